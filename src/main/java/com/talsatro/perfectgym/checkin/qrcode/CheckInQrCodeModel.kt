/*
 * Builds the check-in code model from the app model's check-in output. The state pairs the latest
 * code data, which may be absent, with whether a generation runs. A regenerate request becomes a
 * check-in app event for the latest known club.
 */
package com.talsatro.perfectgym.checkin.qrcode

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.util.filterNotNull
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun checkInQrCodeModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<CheckInQrCode.Event>
): Pair<Observable<CheckInQrCode.State>, Observable<out AppEvent>> {
    val checkIn = appModelOutput.checkIn
    val stateS = Observables.combineLatest(
        checkIn.qrCodeDataS,
        checkIn.generateQrCodeInProgressS
    ) { qrCodeData, isGenerating -> CheckInQrCode.State(qrCodeData.value, isGenerating) }

    // withLatestFrom drops requests made before any non-null club id has arrived; they are not
    // sent later.
    val appEventS = eventS.ofType<CheckInQrCode.Event.GenerateNewCode>()
        .withLatestFrom(checkIn.clubIdS.filterNotNull()) { _, clubId -> AppEvent.User.CheckIn(clubId, generateNewCode = true) }
    return stateS to appEventS
}
