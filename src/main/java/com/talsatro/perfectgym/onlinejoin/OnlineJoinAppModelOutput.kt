/*
 * Holds the online join result stream and its loading-flag stream together.
 */
package com.talsatro.perfectgym.onlinejoin

import com.talsatro.perfectgym.appresult.OnlineJoinRequestResult

import io.reactivex.Observable

class OnlineJoinAppModelOutput(
        val onlineJoinS: Observable<OnlineJoinRequestResult>,
        val isOnlineJoinLoadingS: Observable<Boolean>
)
