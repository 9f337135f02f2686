/*
 * Builds the goal screen's model from Rx streams. The first overload picks the inputs out of
 * AppModelOutput, and the second combines them into a Goal.State stream and a stream of AppEvents.
 * SetGoal and EndGoal events set a pending confirmation. A confirming dialog answer is paired with
 * that confirmation to open the goal wizard or end the goal. Refresh becomes a goals refresh
 * request.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.appmodel.account.mapToSelectedCompanyId
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.profile.goal.Goal.Confirmation.END_GOAL
import com.talsatro.perfectgym.profile.goal.Goal.Confirmation.SET_GOAL
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.time.Instant

fun goalModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Goal.Event>) =
    goalModelImpl(
        eventS = eventS,
        goalS = appModelOutput.goals.goalS,
        unitsS = appModelOutput.unitsS,
        currentTimeS = appModelOutput.currentTimeTenMinutesS,
        isInProgressS = appModelOutput.goals.goalInProgressS,
        companiesS = appModelOutput.companies.visibleCompaniesS,
        remoteAccountsS = appModelOutput.account.activeRemoteAccountsS,
        trackingServicesS = appModelOutput.goals.trackingServicesS
    )

fun goalModelImpl(
    eventS: Observable<Goal.Event>,
    goalS: Observable<Optional<GoalWithProgresses>>,
    unitsS: Observable<Units>,
    currentTimeS: Observable<Instant>,
    isInProgressS: Observable<Boolean>,
    companiesS: Observable<List<DbCompany>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    trackingServicesS: Observable<List<TrackingServiceWithConfigurations>>
): Pair<Observable<Goal.State>, Observable<out AppEvent>> {
    // Pending confirmation is only tracked while a goal exists; an answer clears it
    val confirmationS = Observable.merge(
        eventS.ofType<Goal.Event.SetGoal>().map { SET_GOAL.getOptional() },
        eventS.ofType<Goal.Event.EndGoal>().map { END_GOAL.getOptional() },
        eventS.ofType<Goal.Event.Answer>().map { Optional(null) }
    ).filterByOther(goalS) { it.isNotNull() }
        .startWith(Optional(null))
    val refreshS = eventS.ofType<Goal.Event.Refresh>().map { AppEvent.User.Refresh(DataType.Goals) }
    // The nulls are filtered out first because the same Answer also pushes an empty confirmation
    // into confirmationS. Without the filter, the latest value could already be cleared when the
    // answer is read.
    val confirmationDialogS = eventS.ofType<Goal.Event.Answer>()
        .filter { it.dialogEvent == ConfirmDialogEvent }
        .mapToLatestFrom(confirmationS.filterNotNull())
    // Stays empty when no company is selected. In that case companyId.value is null, matches no
    // company id, and the state's company stays null.
    val companyS: Observable<Optional<Long>> =
        remoteAccountsS.mapToSelectedCompanyId()
    // startWith lets the state emit before the companies and accounts streams have produced
    // anything.
    val companyInfoS =
        Observables.combineLatest(companiesS, companyS) { companies, companyId ->
            companies.firstOrNull { companyId.value == it.id }.getOptional()
        }.startWith(Optional(null)).shareStatesForever()
    // The service that tracks the goal, found by the goal's tracking service id.
    val trackingServiceS =
        Observables.combineLatest(goalS, trackingServicesS) { goal, trackingServices ->
            trackingServices.firstOrNull { it.trackingService.id == goal.value?.goal?.trackingServiceId }?.trackingService.getOptional()
        }.startWith(Optional(null))

    // combineLatest waits until all seven sources have a value. Confirmation, company and tracking
    // service start empty, so goal, time, units and in-progress decide when the first state
    // appears.
    val stateS = Observables.combineLatest(
        goalS,
        currentTimeS,
        unitsS,
        confirmationS,
        isInProgressS,
        companyInfoS,
        trackingServiceS
    ) { goal, instant, units, confirm, isInProgressS, company, trackingService ->
        Goal.State(goal.value, confirm.value, units, instant, isInProgressS, company.value, trackingService.value)
    }
    // Example: with a goal present, EndGoal sets END_GOAL and a confirming answer then emits
    // Goal.End with the latest goal's id. If the goal is gone by then, filterNotNull drops the
    // event.
    return stateS to Observable.merge(
        // Opens the wizard directly when there is no goal, otherwise after a confirmed SET_GOAL
        eventS.ofType<Goal.Event.SetGoal>()
            .filterByOther(goalS) { it.isNull() }
            .cast(Any::class.java)
            .mergeWith(
                confirmationDialogS.filter { it == SET_GOAL }
            ).map { AppEvent.User.ChooseScreen(Screen.GOAL_WIZARD, false) },
        confirmationDialogS.filter { it == END_GOAL }
            .mapToLatestFrom(goalS)
            .filterNotNull()
            .map { AppEvent.User.Goal.End(it.goal.id) },
        refreshS
    )
}
