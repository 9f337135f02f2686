/*
 * Maps the app's tracking services and busy flag into the integrations State, and maps the
 * screen's events into app events. The first overload only pulls the two streams out of
 * AppModelOutput. The second takes them as plain observables, so it can be driven without an
 * AppModelOutput.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.TrackingService
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun integrationsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Integrations.Event>
): Pair<Observable<Integrations.State>, Observable<out AppEvent>> =
    integrationsModelImpl(eventS, appModelOutput.integrations.trackingServicesS, appModelOutput.integrations.isBusyS)

fun integrationsModelImpl(
    eventS: Observable<Integrations.Event>,
    trackingServicesS: Observable<List<TrackingService>>,
    isBusyS: Observable<Boolean>
): Pair<Observable<Integrations.State>, Observable<out AppEvent>> {
    // No State comes out until both streams have emitted once; after that there is one State per
    // change of either.
    val stateS = Observables.combineLatest(trackingServicesS, isBusyS, Integrations::State)

    // A service with a connection is connected: choosing it opens its details, any other one
    // starts its authorization.
    val appEventS = Observable.merge(
        eventS.ofType<Integrations.Event.ChooseIntegration>()
            .map { AppEvent.User.Integrations.ChooseIntegration(it.trackingService.id, it.trackingService.connectionId != null) },
        eventS.ofType<Integrations.Event.RedirectFromAuthorization>()
            .map { AppEvent.User.Integrations.ConnectIntegration(it.params) }
    )
    return stateS to appEventS
}
