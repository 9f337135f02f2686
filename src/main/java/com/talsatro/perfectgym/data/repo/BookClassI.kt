/*
 * Adds the class and relation ids to book to the token input.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

interface BookClassI : TokenI {
    val classAndRelationIdS: Observable<ClassWithRelationIds>
}
