/*
 * Builds the referrals model: the state joins the referral details with the generating flag, and
 * each screen event maps to one app event.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.ReferralsDetails
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Feeds the overload below with the app's referral details and generating flag.
 */
fun referralsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Referrals.Event>
): Pair<Observable<Referrals.State>, Observable<out AppEvent>> =
    referralsModelImpl(
        eventS,
        appModelOutput.referrals.referralsDetailsS,
        appModelOutput.referrals.generateReferralInProgressS
    )

/**
 * combineLatest below waits until both the details and the flag have a value; details with no
 * rules give a null rule.
 */
fun referralsModelImpl(
    eventS: Observable<Referrals.Event>,
    referralsDetailsS: Observable<ReferralsDetails>,
    isGeneratingS: Observable<Boolean>
): Pair<Observable<Referrals.State>, Observable<out AppEvent>> {
    // The programme has one set of rules; the first one is shown.
    val stateS = Observables.combineLatest(referralsDetailsS, isGeneratingS) { details, isGenerating ->
        Referrals.State(details.prizes, details.rules.firstOrNull(), isGenerating)
    }

    // Each event kind maps one to one: generate a referral, open the clicked prize's details by
    // its id, or refresh the referrals data.
    val appEventS = Observable.merge(
        eventS.ofType<Referrals.Event.GenerateReferral>().map { AppEvent.User.Referrals.Generate },
        eventS.ofType<Referrals.Event.PrizeClick>().map { AppEvent.User.Referrals.ChooseReferralPrizeDetails(it.id) },
        eventS.ofType<Referrals.Event.Refresh>().map { AppEvent.User.Refresh(DataType.Referrals) }
    )
    return stateS to appEventS
}
