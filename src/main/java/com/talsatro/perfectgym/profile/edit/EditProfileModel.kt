/*
 * Turns the account streams into the edit form's state, and turns Save and PickPhoto into app
 * events. Save adds the latest picked photo file.
 */
package com.talsatro.perfectgym.profile.edit

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun editProfileModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<EditProfile.Event>
): Pair<Observable<EditProfile.State>, Observable<out AppEvent>> {
    val account = appModelOutput.account
    // combineLatest emits nothing until all three streams have emitted, then emits one State per
    // change of any of them.
    val stateS = Observables.combineLatest(
        account.userAccountS,
        account.pickedPhotoS,
        account.updateAccountInProgressS
    ) { userAccount, photo, isBusy -> EditProfile.State(userAccount.value, photo.value?.file?.name, isBusy) }

    val appEventS = Observable.merge(
        eventS.ofType<EditProfile.Event.Save>()
            .withLatestFrom(account.pickedPhotoS.startWith(Optional(null))) { save, photo ->
                AppEvent.User.Account.UpdateAccount(save.params, photo.value?.file)
            },
        eventS.ofType<EditProfile.Event.PickPhoto>().map { AppEvent.User.PickPhoto(it.source) }
    )
    return stateS to appEventS
}
