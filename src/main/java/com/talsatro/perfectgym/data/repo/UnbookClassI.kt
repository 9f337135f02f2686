/*
 * Adds a stream of Long pairs, used for unbooking, to the token and trigger inputs.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

interface UnbookClassI : TokenI {
  val unbookIdS: Observable<Pair<Long, Long>>
}
