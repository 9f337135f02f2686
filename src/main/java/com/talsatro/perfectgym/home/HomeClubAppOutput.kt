/*
 * Holds the stream of optional home club details for the home screen.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

data class HomeClubAppOutput(val homeClubInfoS: Observable<Optional<HomeClubInfo>>)
