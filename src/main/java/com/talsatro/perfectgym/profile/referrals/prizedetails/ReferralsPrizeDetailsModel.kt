/*
 * Derives the prize details state from the app's referrals data by looking up the selected prize
 * id among the referral prizes. No app events are produced, so the second element of the returned
 * pair is always empty.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails.Event
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails.State
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun referralPrizeDetailsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<State>, Observable<out AppEvent>> {
    return referralPrizeDetailsModelImpl(
        appModelOutput.referrals.referralsDetailsS,
        appModelOutput.referrals.referralPrizeIdS,
        eventS
    )
}

fun referralPrizeDetailsModelImpl(referralsS: Observable<ReferralsDetails>,
                                  selectedPrizeIdS: Observable<Optional<Long>>,
                                  eventS: Observable<Event>): Pair<Observable<State>, Observable<out AppEvent>> {
    // combineLatest emits only after both streams have emitted, and then rebuilds the state
    // whenever either one changes.
    val stateS: Observable<State> = Observables
        .combineLatest(referralsS, selectedPrizeIdS) { referralsDetails, prizeId ->
            val prize = referralsDetails.prizes.find { it.id == prizeId.value }
            State(prize)
        }
    return stateS to Observable.empty()
}
