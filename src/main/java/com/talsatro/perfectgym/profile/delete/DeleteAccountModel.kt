/*
 * Gives the delete-account screen one State value and an empty stream of app events, so the screen
 * renders once and the app is never asked to act.
 */
package com.talsatro.perfectgym.profile.delete

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import io.reactivex.Observable

fun deleteAccountModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<DeleteAccount.Event>
): Pair<Observable<DeleteAccount.State>, Observable<out AppEvent>> =
    Observable.just(DeleteAccount.State) to Observable.empty()
