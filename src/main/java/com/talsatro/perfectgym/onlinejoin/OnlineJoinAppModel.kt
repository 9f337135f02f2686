/*
 * Fetches the online join URL from the API on each load event, skipping events when the app is
 * configured for multiple companies. It also tracks a loading flag alongside the result.
 */
package com.talsatro.perfectgym.onlinejoin

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.OnlineJoinRequestFailure
import com.talsatro.perfectgym.appresult.OnlineJoinRequestResult
import com.talsatro.perfectgym.appresult.OnlineJoinRequestSuccess
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.shareStatesForever
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.Single

/**
 * This model is responsible for downloading the online join URL from API.
 */
fun onlineJoinAppModel(
        updateEventS: Observable<AppEvent.System.LoadOnlineJoinUrl>,
        apiOnlineJoinUrl: () -> Single<String>
): OnlineJoinAppModelOutput {

    // Set true before each request and false after each result, so the flag reads false again even
    // when the request failed.
    val isLoadingRelay = PublishRelay.create<Boolean>()
    val isOnlineJoinLoadingS = isLoadingRelay
            .startWith(false)
            .shareStatesForever()

    val onlineJoinS = updateEventS
            .filter { !(DI.config.multiCompany) }
            .doOnNext { isLoadingRelay.put(true) }
            .switchMapSingle {
                // A failed request becomes a failure result, so the stream survives and later
                // events still trigger requests. A newer event cancels a pending request.
                apiOnlineJoinUrl()
                        .map { OnlineJoinRequestSuccess(it) as OnlineJoinRequestResult }
                        .onErrorReturn { OnlineJoinRequestFailure(it.message, it) }
            }
            .doAfterNext { isLoadingRelay.put(false) }
            .startWith(OnlineJoinRequestSuccess(""))
            .shareStatesForever()

    return OnlineJoinAppModelOutput(
            onlineJoinS = onlineJoinS,
            isOnlineJoinLoadingS = isOnlineJoinLoadingS
    )
}
