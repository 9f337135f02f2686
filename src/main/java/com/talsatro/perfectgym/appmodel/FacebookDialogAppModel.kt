/*
 * Decides when to show the Facebook-disabled dialog and when to save that it was clicked. Screen
 * creation events form a trigger that is gated by the stored shown flag and the config
 * availability. A dialog click becomes a save command, and both kinds of command merge into one
 * stream.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.SaveFacebookLoginDialogShown
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.or
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom

fun facebookDisabledDialogAppModel(
    eventS: Observable<AppEvent>,
    facebookDisabledDialogShown: Boolean? = null
): FacebookDisabledDialogAppModelOutput {
    // Fixed once this function is called: a null flag counts as not shown, and a later save
    // command does not feed back into it.
    val furtherShowingNotAllowed: Observable<Boolean> =
        Observable.just(facebookDisabledDialogShown ?: false).shareStatesForever()
    val loginViaFacebookAvailable: Observable<Boolean> =
            Observable.just(DI.config.isLoginWithFacebookAvailable).shareStatesForever()
    // true only on the first creation of the screen
    val loginScreenCreation = eventS.ofLifecycle(Screen.LOGIN, LifecycleCallbackType.CREATE)
            .map { 1 }.scan(0) { aggr, curr -> aggr + curr }.map { it == 1 }.distinctUntilChanged()
    // The seed 0 is emitted first, so CREATE events give counts 0, 1, 2, 3 and values false, true,
    // false, false; distinctUntilChanged reduces this to false, true, false.
    val homeScreenCreation = eventS.ofLifecycle(Screen.HOME, LifecycleCallbackType.CREATE)
            .map { 1 }.scan(0) { aggr, curr -> aggr + curr }.map { it == 1 }.distinctUntilChanged()
    val trigger: Observable<Boolean> =
            or(loginScreenCreation, homeScreenCreation)
                    .startWith(false).distinctUntilChanged()
    // Only trigger emissions drive this check, while the two flags are merely sampled. A true
    // trigger passes only if the dialog was not shown before and Facebook login is available.
    val showDialog: Observable<ShowDialog.FacebookDisabled> =
            trigger.withLatestFrom(furtherShowingNotAllowed, loginViaFacebookAvailable).map { (dialogShown, furtherNotShowing, loginAvailable) ->
                (dialogShown &&
                        !furtherNotShowing &&
                        loginAvailable)
            }.filter { it }.map { ShowDialog.FacebookDisabled }.shareEventsForever()
    val saveFlagInPrefs = eventS.ofType(AppEvent.User.FacebookDisabledDialogClicked::class.java).map { SaveFacebookLoginDialogShown(true) }
    val outputS = Observable.merge<AppCommand>(showDialog, saveFlagInPrefs)
    return FacebookDisabledDialogAppModelOutput(outputS)
}
