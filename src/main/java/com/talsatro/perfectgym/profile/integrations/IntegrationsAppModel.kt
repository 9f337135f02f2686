/*
 * Turns the user's tracking-service integration events into screen state and app commands using
 * RxJava streams. Choosing a not-connected service while logged in looks the service up in the
 * stored list. For OAuth 1 it first requests a token and builds the authorization URL from it; for
 * OAuth 2 it takes the service's URL as stored; either way the URL becomes an authorize command. A
 * later ConnectIntegration event calls the connect API for the most recently chosen id, and a
 * success loads that service with its configurations and navigates to its details. Disconnect and
 * configuration-switch events call their APIs. Each request/result pair drives an in-progress
 * flag, and every result triggers a refetch of the service list.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.IntegrationsAppOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.ConnectIntegrationFailure
import com.talsatro.perfectgym.appresult.ConnectIntegrationResult
import com.talsatro.perfectgym.appresult.ConnectIntegrationSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DisconnectIntegrationFailure
import com.talsatro.perfectgym.appresult.DisconnectIntegrationResult
import com.talsatro.perfectgym.appresult.DisconnectIntegrationSuccess
import com.talsatro.perfectgym.appresult.LoadTrackingServiceWithConfigurationsFailure
import com.talsatro.perfectgym.appresult.LoadTrackingServiceWithConfigurationsResult
import com.talsatro.perfectgym.appresult.LoadTrackingServiceWithConfigurationsSuccess
import com.talsatro.perfectgym.appresult.RequestTokenFailure
import com.talsatro.perfectgym.appresult.RequestTokenResult
import com.talsatro.perfectgym.appresult.RequestTokenSuccess
import com.talsatro.perfectgym.appresult.SwitchConfigurationFailure
import com.talsatro.perfectgym.appresult.SwitchConfigurationResult
import com.talsatro.perfectgym.appresult.SwitchConfigurationSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AuthorizeIntegration
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceConnectionDetailsGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.distinctIdentity
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.ofType

/**
 * Builds every stream once from the injected database loaders, API calls and event source. Nothing
 * runs until the returned streams are subscribed. All network calls take the user token as their
 * first argument and the service or configuration id next.
 */
fun integrationsAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    userTokenS: Observable<Optional<String>>,
    dbLoadTrackingServices: () -> Observable<DbLoadResult<List<TrackingService>>>,
    dbLoadTrackingServiceWithConfigurations: (Long) -> Observable<DbLoadResult<TrackingServiceWithConfigurations>>,
    apiRequestToken: (String, Long) -> Single<RequestTokenResponse>,
    apiConnectOAuth1Integration: (String, Long, String, String) -> Single<ConnectIntegrationResponse>,
    apiConnectOAuth2Integration: (String, Long, String) -> Single<ConnectIntegrationResponse>,
    apiDisconnectTrackingService: (String, Long) -> Single<EmptyResponse>,
    apiUpdateActivityConfiguration: (String, Long, Boolean) -> Single<EmptyResponse>,
    dbChangeS: Observable<Unit>,
    scheduler: Scheduler
): IntegrationsAppModelOutput {

    // Every choice, connected or not and logged in or not; the streams below split it by
    // isConnected and by token.
    val chooseIntegrationS = eventS.ofType<AppEvent.User.Integrations.ChooseIntegration>()

    // startWith(Unit) loads the list once before any database change arrives, and switchMap drops
    // a load still running when a newer change comes. Only successful loads pass; failures and
    // empty loads leave the last list in place. Services with a null authMethod are removed here,
    // so they can never be found by the authorize path below.
    val trackingServicesS = dbChangeS
        .startWith(Unit)
        .switchMap { dbLoadTrackingServices() }
        .ofType<DbLoadResult.Success<List<TrackingService>>>()
        .map { it.data }
        .distinctIdentity()
        .map { services -> services.filter { it.authMethod != null } }
        .logAny("integrations.trackingServicesS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // The token test here is the negation of the one in notLoggedInS, so the same not-connected
    // choice feeds either this authorize path or the not-logged-in notice.
    val chooseAvailableIntegrationS = chooseIntegrationS
        .filterByOther(userTokenS) { it.value != null }
        .filter { !it.isConnected }

    // The chosen id is matched against the latest filtered list. For example, choosing id 5 while
    // the list holds ids 3 and 5 yields service 5. If 5 is missing, nothing is emitted: no
    // authorize command and no error.
    val availableIntegrationS = chooseAvailableIntegrationS
        .pairWithLatestFrom(trackingServicesS)
        .map { withTrackingServices(it) }
        .map { it.optional }
        .filterNotNull()

    // OAuth 1 needs a request token from the backend before the authorization URL can be built.
    val chooseOAuth1IntegrationS = availableIntegrationS
        .filter { isOAuth1(it) }

    val requestTokenRequestS = chooseOAuth1IntegrationS
        .map { it.id }

    // Its results feed the in-progress flag, the authorize URL and the failure notices.
    val requestTokenResultS = requestToken(
        requestTokenRequestS,
        userTokenS,
        apiRequestToken,
        scheduler
    ).shareEventsForever()

    // Set true as soon as an OAuth 1 service is chosen, and false on the request-token result. A
    // second choice while one request is pending replaces it through switchMapSingle, so only one
    // result clears the flag.
    val requestTokenInProgressS = Observable.merge(
        chooseOAuth1IntegrationS.map { true },
        requestTokenResultS.map { false })
        .startWith(false)
        .distinctUntilChanged()
        .logAny("integrations.requestTokenInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    val requestTokenSuccessS = requestTokenResultS.ofType<RequestTokenSuccess>()

    // Pairs each request token with the latest chosen OAuth 1 service. Because switchMapSingle
    // discards responses to superseded requests, this is the service the token was requested for.
    val authorizeOAuth1IntegrationS = requestTokenSuccessS.withLatestFrom(
        chooseOAuth1IntegrationS, BiFunction<RequestTokenSuccess, TrackingService, String> { success, chosenTrackingService ->
            formatAuthUrl(chosenTrackingService, success.requestToken)
        })

    // OAuth 2 needs no round trip: the stored authUrl is the authorization page.
    val authorizeOAuth2UrlS = availableIntegrationS
        .filter { isOAuth2(it) }
        .map { it.authUrl.optional }

    // A chosen OAuth 2 service with a null authUrl produces no command.
    val authorizeOAuth2IntegrationS = authorizeOAuth2UrlS.filterNotNull()

    // Both paths end as plain URL strings that become AuthorizeIntegration commands.
    val authorizeIntegrationS = Observable.merge(
        authorizeOAuth1IntegrationS,
        authorizeOAuth2IntegrationS
    )

    // The connect call uses the id of the latest choice of any kind, so a choice made between
    // authorizing and connecting changes which service is connected.
    val chosenIntegrationIdS = chooseIntegrationS.map { chosenIntegrationId(it) }

    val connectIntegrationRequestS = eventS.ofType<AppEvent.User.Integrations.ConnectIntegration>()

    // Consumed by the in-progress flag, the details load, the refetch trigger and the commands.
    val connectIntegrationResultS = connectIntegration(
        chosenIntegrationIdS,
        connectIntegrationRequestS,
        userTokenS,
        apiConnectOAuth1Integration,
        apiConnectOAuth2Integration,
        scheduler
    ).shareEventsForever()

    // true on each ConnectIntegration event, false on each result, including the immediate
    // failures built without a network call.
    val connectIntegrationInProgressChangesS = Observable.merge(
        connectIntegrationRequestS.map { true },
        connectIntegrationResultS.map { false })

    // Starts false so the screen has a value before any event, and repeated values are dropped.
    val connectIntegrationInProgressS = connectIntegrationInProgressChangesS
        .startWith(false)
        .distinctUntilChanged()
        .shareStatesForever()

    // A success carries no id; the loader pairs it with the latest not-connected choice.
    val connectIntegrationSuccessS = connectIntegrationResultS.ofType<ConnectIntegrationSuccess>()

    val disconnectIntegrationRequestS = eventS.ofType<AppEvent.User.Integrations.DisconnectIntegration>()

    // Consumed by the in-progress flag, the refetch trigger and the commands.
    val disconnectIntegrationResultS = disconnectIntegration(
        disconnectIntegrationRequestS,
        userTokenS,
        apiDisconnectTrackingService,
        scheduler
    ).shareEventsForever()

    // Same true-on-request, false-on-result pattern as connect.
    val disconnectIntegrationInProgressChangesS = Observable.merge(
        disconnectIntegrationRequestS.map { true },
        disconnectIntegrationResultS.map { false })

    val disconnectIntegrationInProgressS = disconnectIntegrationInProgressChangesS
        .startWith(false)
        .distinctUntilChanged()
        .logAny("integrations.disconnectIntegrationInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Each event names a configuration id and whether to turn it on.
    val switchConfigurationRequestS = eventS.ofType<AppEvent.User.Integrations.SwitchConfiguration>()

    // Its failures become notifications; every result also triggers a refetch.
    val switchConfigurationResultS = switchConfiguration(
        switchConfigurationRequestS,
        userTokenS,
        apiUpdateActivityConfiguration,
        scheduler
    ).shareEventsForever()

    // Same true-on-request, false-on-result pattern as connect.
    val switchConfigurationInProgressChangesS = Observable.merge(
        switchConfigurationRequestS.map { true },
        switchConfigurationResultS.map { false })

    val switchConfigurationInProgressS = switchConfigurationInProgressChangesS
        .startWith(false)
        .distinctUntilChanged()
        .logAny("integrations.switchConfigurationInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Loads the details of the service being shown. Failures turn into notifications through
    // composeIntegrationsAppCommands.
    val loadTrackingServiceResultS = loadTrackingServiceWithConfigurations(
        chooseIntegrationS,
        connectIntegrationSuccessS,
        dbLoadTrackingServiceWithConfigurations,
        dbChangeS
    ).shareEventsForever()

    // Only successful loads change the selection; a failure leaves the previous service selected.
    val loadTrackingServiceSuccessS = loadTrackingServiceResultS.ofType<LoadTrackingServiceWithConfigurationsSuccess>()

    // Starts with null so subscribers see "nothing selected" before the first load.
    val selectedTrackingServiceS = loadTrackingServiceSuccessS
        .map { it.trackingServiceWithConfigurations }
        .startWithNull()
        .logAny("integrations.selectedTrackingServiceS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Only refreshes of the TrackingServices data type start a refetch; other Refresh events are
    // ignored here.
    val refreshS = eventS.ofType<AppEvent.User.Refresh>()
        .filter { isRefreshType(it) }
        .cast(AppEvent.User.Refresh::class.java)

    // Every connect, disconnect or switch result triggers a refetch, whether it succeeded or
    // failed; so does opening a screen that shows the tracking services (or their colours and logos).
    val refreshRequestS = Observable.mergeArray(
        refreshS.shareEventsForever(),
        eventS.ofType<AppEvent.User.ChooseScreen>().filter { it.screen in setOf(Screen.INTEGRATIONS, Screen.GOAL, Screen.GOAL_WIZARD, Screen.ACTIVITIES) },
        connectIntegrationResultS,
        disconnectIntegrationResultS,
        switchConfigurationResultS
    ).map { Unit }

    // Busy from each refetch until its result arrives, success or failure.
    val fetchTrackingServicesInProgressS = dataRepo.fetchTrackingServices(userTokenS, refreshRequestS.shareEventsForever())
        .isLoadingS
        .startWith(false)
        .shareStatesForever()

    // A not-connected choice is either authorized or, without a token, answered with a notice.
    val notConnectedChooseIntegrationS = chooseIntegrationS.filter { !it.isConnected }

    // Emits when a not-connected service is chosen while the latest token value is null.
    val notLoggedInS = notConnectedChooseIntegrationS
        .filterByOther(userTokenS) { it.value == null }
        .map { Unit }

    // The arguments are positional and several are Boolean in-progress streams of the same type.
    // Reordering them would swap flags without any compile error.
    val integrationsAppOuput = IntegrationsAppOutput(
        trackingServicesS,
        selectedTrackingServiceS,
        requestTokenInProgressS,
        connectIntegrationInProgressS,
        disconnectIntegrationInProgressS,
        switchConfigurationInProgressS,
        fetchTrackingServicesInProgressS
    )

    // Connect and disconnect failures are not extracted here because the full results are passed
    // on: their successes also drive navigation.
    val requestTokenFailureS = requestTokenResultS.ofType<RequestTokenFailure>()
    val loadTrackingServiceFailureS = loadTrackingServiceResultS.ofType<LoadTrackingServiceWithConfigurationsFailure>()
    val switchConfigurationFailureS = switchConfigurationResultS.ofType<SwitchConfigurationFailure>()

    // Merges navigation, authorize, failure and not-logged-in commands into the one command stream
    // returned.
    val commandS: Observable<AppCommand> = composeIntegrationsAppCommands(
        eventS,
        authorizeIntegrationS,
        requestTokenFailureS,
        connectIntegrationResultS,
        disconnectIntegrationResultS,
        loadTrackingServiceFailureS,
        switchConfigurationFailureS,
        notLoggedInS
    )

    // Pairs the screen state with the command stream.
    return IntegrationsAppModelOutput(
        integrationsAppOuput,
        commandS
    )
}

/**
 * Maps results and events to commands. Details navigation comes from a connect success or from
 * choosing a connected service. Authorize URLs become AuthorizeIntegration commands. Every failure
 * kind becomes a notification. A not-logged-in choice gets a translated notice, and a disconnect
 * success navigates back.
 */
fun composeIntegrationsAppCommands(
    integrationsEventS: Observable<AppEvent>,
    authorizeIntegrationS: Observable<String>,
    requestTokenFailureS: Observable<RequestTokenFailure>,
    connectIntegrationResultS: Observable<ConnectIntegrationResult>,
    disconnectIntegrationResultS: Observable<DisconnectIntegrationResult>,
    loadTrackingServiceWithConfigurationsFailureS: Observable<LoadTrackingServiceWithConfigurationsFailure>,
    switchConfigurationFailureS: Observable<SwitchConfigurationFailure>,
    notLoggedInS: Observable<Unit>
): Observable<AppCommand> {
    val connectSuccessS = connectIntegrationResultS.ofType<ConnectIntegrationSuccess>()

    // Re-derived from the raw events so this function depends only on its parameters.
    val chooseIntegrationS = integrationsEventS.ofType<AppEvent.User.Integrations.ChooseIntegration>()

    // Mixes two payload types, hence the Any parameter of integrationDetailsNavigate; the payload
    // is ignored.
    val integrationDetailsNavigateS = Observable.merge(
        connectSuccessS,
        chooseIntegrationS.filter { isNavigableToDetails(it) }
    ).map { integrationDetailsNavigate(it) }

    // All five failure kinds go through the same mapping to notification commands.
    val failureS = Observable.mergeArray(
        requestTokenFailureS,
        connectIntegrationResultS.ofType<ConnectIntegrationFailure>(),
        disconnectIntegrationResultS.ofType<DisconnectIntegrationFailure>(),
        loadTrackingServiceWithConfigurationsFailureS,
        switchConfigurationFailureS
    ).mapToNotifyAppCommandS()

    val notLoggedInNotificationS = notLoggedInS.map { notLoggedInNotification(it) }

    // Leaves the details screen once the service is disconnected.
    val navigateS = disconnectIntegrationResultS.ofType<DisconnectIntegrationSuccess>().map {
        Navigate(BACK, false)
    }

    // Order in mergeArray does not decide emission order; commands come out as their sources emit.
    val commandS: Observable<AppCommand> = Observable.mergeArray(
        integrationDetailsNavigateS,
        authorizeIntegrationS.map { authorizeCommand(it) },
        failureS,
        notLoggedInNotificationS,
        navigateS
    )

    return commandS
}

/**
 * Requests an OAuth 1 request token for a service id. switchMapSingle cancels a pending request
 * when a newer id arrives. A null token, or a response without a request token, gives a failure
 * with the not-logged-in message. A network error becomes a failure that carries the throwable.
 */
fun requestToken(
    requestTokenRequestS: Observable<Long>,
    tokenS: Observable<Optional<String>>,
    apiRequestToken: (String, Long) -> Single<RequestTokenResponse>,
    scheduler: Scheduler
): Observable<RequestTokenResult> {
    // Each id is paired with the latest token value at the time the request arrives.
    val requestTokenS = requestTokenRequestS
        .pairWithLatestFrom(tokenS)
        .switchMapSingle { (trackingServiceId, userToken) ->
            userToken.value?.let { value ->
                apiRequestToken(
                    value,
                    trackingServiceId
                )
                    .map { it.requestToken?.let { RequestTokenSuccess(it) } ?: RequestTokenFailure(DI.translate(R.string.android_error_not_logged)) }
                    .onErrorReturn { RequestTokenFailure(it) }
            } ?: Single.just(RequestTokenFailure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        }
    return requestTokenS
}

/**
 * Connects the chosen service using the OAuth parameters carried by a ConnectIntegration event.
 * Only the latest request's result is kept, because switchMapSingle drops earlier pending calls.
 */
fun connectIntegration(
    chosenIntegrationIdS: Observable<Long>,
    connectIntegrationRequestS: Observable<AppEvent.User.Integrations.ConnectIntegration>,
    tokenS: Observable<Optional<String>>,
    apiConnectOAuth1Integration: (String, Long, String, String) -> Single<ConnectIntegrationResponse>,
    apiConnectOAuth2Integration: (String, Long, String) -> Single<ConnectIntegrationResponse>,
    scheduler: Scheduler
): Observable<ConnectIntegrationResult> {
    // withLatestFrom needs the token stream to have emitted. A ConnectIntegration event that
    // arrives before any ChooseIntegration ends in a failure result, so the in-progress flag set
    // from connectIntegrationRequestS is cleared.
    val connectIntegrationS = connectIntegrationRequestS
        .withLatestFrom(tokenS, chosenIntegrationIdS.map { it.optional }.startWith(null.optional),
            Function3<AppEvent.User.Integrations.ConnectIntegration, Optional<String>, Optional<Long>, Triple<AppEvent.User.Integrations.ConnectIntegration, Optional<String>, Optional<Long>>> { connectIntegration, oAuthToken, trackingServiceId ->
                Triple(connectIntegration, oAuthToken, trackingServiceId)
            }
        )
        .switchMapSingle { (connectIntegration, oAuthToken, chosenTrackingServiceId) ->
            val trackingServiceId = chosenTrackingServiceId.value
                ?: return@switchMapSingle Single.just(ConnectIntegrationFailure(DI.translate(R.string.android_error_authentication))).observeOn(scheduler)
            // The when is used as a value, so it compiles only while OAuth1 and OAuth2 cover every
            // OAuthParameter; any new kind needs a branch here. Errors keep their message,
            // throwable and code for the notification.
            oAuthToken.value?.let { value ->
                when (val oAuthParameter = connectIntegration.params) {
                    is OAuthParameter.OAuth1 -> apiConnectOAuth1Integration(
                        value,
                        trackingServiceId,
                        oAuthParameter.oauthToken,
                        oAuthParameter.oauthVerifier
                    )
                    is OAuthParameter.OAuth2 -> apiConnectOAuth2Integration(
                        value,
                        trackingServiceId,
                        oAuthParameter.oauthCode
                    )
                }.map { it.getAsResult() }
                    .onErrorReturn { ConnectIntegrationFailure(it.message, it, it.code) }
            } ?: Single.just(ConnectIntegrationFailure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        }
    // A missing token fails with the not-logged-in message, delivered on scheduler like the
    // missing-id failure.
    return connectIntegrationS
}

/**
 * A response that is not successful becomes an authentication failure instead of an error, so the
 * stream keeps running.
 */
private fun ConnectIntegrationResponse.getAsResult(): ConnectIntegrationResult = when {
    isSuccess -> ConnectIntegrationSuccess
    else -> ConnectIntegrationFailure(DI.translate(R.string.android_error_authentication))
}

/**
 * Disconnects using the event's connection id; only the latest pending call is kept.
 */
fun disconnectIntegration(
    disconnectIntegrationRequestS: Observable<AppEvent.User.Integrations.DisconnectIntegration>,
    tokenS: Observable<Optional<String>>,
    apiDisconnectTrackingService: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Observable<DisconnectIntegrationResult> {
    val disconnectIntegrationS = disconnectIntegrationRequestS
        .withLatestFrom(
            tokenS,
            BiFunction<AppEvent.User.Integrations.DisconnectIntegration, Optional<String>, Pair<AppEvent.User.Integrations.DisconnectIntegration, String?>> { disconnectIntegration, oAuthToken ->
                disconnectIntegration to oAuthToken.value
            }
        ).switchMapSingle { (disconnectIntegration, oAuthToken) ->
            oAuthToken?.let {
                // Uses trackingServiceConnectionId, not the service id used by connect and
                // request-token. The body of the response is ignored.
                apiDisconnectTrackingService(
                    oAuthToken,
                    disconnectIntegration.trackingServiceConnectionId
                ).map<DisconnectIntegrationResult> { DisconnectIntegrationSuccess }
                    .onErrorReturn { DisconnectIntegrationFailure(it.message, it, it.code) }
            } ?: Single.just(DisconnectIntegrationFailure(DI.translate(R.string.android_error_not_logged)))
                .observeOn(scheduler)
        }
    // A null token fails with the not-logged-in message on scheduler; network errors keep their
    // message, throwable and code.
    return disconnectIntegrationS
}

/**
 * Chooses which service to load in detail and follows its database result. switchMap drops the
 * load of the previously chosen service.
 */
fun loadTrackingServiceWithConfigurations(
    chooseIntegrationS: Observable<AppEvent.User.Integrations.ChooseIntegration>,
    connectIntegrationSuccessS: Observable<ConnectIntegrationSuccess>,
    dbLoadTrackingServiceWithConfigurations: (Long) -> Observable<DbLoadResult<TrackingServiceWithConfigurations>>,
    dbChangeS: Observable<Unit>
): Observable<LoadTrackingServiceWithConfigurationsResult> {
    // Split by connection state, because connected services load at once and unconnected ones only
    // after connecting.
    val chooseAvailableIntegrationS = chooseIntegrationS.filter { !it.isConnected }
    val chooseConnectedIntegrationS = chooseIntegrationS.filter { it.isConnected }

    // Three triggers. A connect success reloads the latest not-connected choice; for example,
    // choosing unconnected id 7 and connecting loads 7. Choosing a connected service loads it
    // directly. A database change reloads the latest choice of either kind.
    val trackingServiceIdToLoadS = Observable.merge(
        connectIntegrationSuccessS.mapToLatestFrom(chooseAvailableIntegrationS),
        chooseConnectedIntegrationS,
        dbChangeS.mapToLatestFrom(chooseIntegrationS)
    ).map {
        // Every trigger resolves to a ChooseIntegration, so the id is always the chosen one.
        trackingServiceIdToLoad(
            it
        )
    }

    return trackingServiceIdToLoadS
        .switchMap { trackingServiceId ->
            // A service that is not stored gives no result.
            dbLoadTrackingServiceWithConfigurations(trackingServiceId)
                .flatMap<LoadTrackingServiceWithConfigurationsResult> {
                    // Empty emits nothing, so selectedTrackingServiceS keeps what it last held.
                    when (it) {
                        is DbLoadResult.Success -> Observable.just(LoadTrackingServiceWithConfigurationsSuccess(it.data))
                        is DbLoadResult.Failure -> Observable.just(LoadTrackingServiceWithConfigurationsFailure(it.message, it.throwable))
                        is DbLoadResult.Empty -> Observable.empty()
                    }
                }
        }
}

/**
 * Sends the on/off flag for one configuration id; only the latest pending call is kept.
 */
fun switchConfiguration(
    switchConfigurationRequestS: Observable<AppEvent.User.Integrations.SwitchConfiguration>,
    tokenS: Observable<Optional<String>>,
    apiSwitchConfiguration: (String, Long, Boolean) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Observable<SwitchConfigurationResult> {
    // Pairs each request with the latest token. A null token fails with the not-logged-in message
    // on scheduler.
    val switchConfigurationS = switchConfigurationRequestS
        .withLatestFrom(
            tokenS,
            BiFunction<AppEvent.User.Integrations.SwitchConfiguration, Optional<String>, Pair<AppEvent.User.Integrations.SwitchConfiguration, String?>> { switchConfiguration, oAuthToken ->
                switchConfiguration to oAuthToken.value
            }
        ).switchMapSingle { (switchConfiguration, oAuthToken) ->
            oAuthToken?.let {
                // The response body is ignored; success carries no data. Errors keep their
                // message, throwable and code.
                apiSwitchConfiguration(
                    oAuthToken,
                    switchConfiguration.id,
                    switchConfiguration.turnOn
                ).map<SwitchConfigurationResult> { SwitchConfigurationSuccess }
                    .onErrorReturn { SwitchConfigurationFailure(it.message, it, it.code) }
            } ?: Single.just(SwitchConfigurationFailure(DI.translate(R.string.android_error_not_logged)))
                .observeOn(scheduler)
        }
    return switchConfigurationS
}

/**
 * The chosen service as it stands in the current list; null when the list does not have it.
 */
private fun withTrackingServices(chosenWithServices: Pair<AppEvent.User.Integrations.ChooseIntegration, List<TrackingService>>): TrackingService? =
    chosenWithServices.let { (chosen, trackingServices) -> trackingServices.firstOrNull { it.id == chosen.id } }

/**
 * authMethod is compared as a string with the API enum's value. A service whose method matches
 * neither OAuth 1 nor OAuth 2 is found but produces no authorize command.
 */
private fun isOAuth1(trackingService: TrackingService): Boolean = trackingService.authMethod == TrackingServiceConnectionDetailsGoApiDto.AuthMethod.oAuth1.value

private fun isOAuth2(trackingService: TrackingService): Boolean = trackingService.authMethod == TrackingServiceConnectionDetailsGoApiDto.AuthMethod.oAuth2.value

/**
 * The service's authorization page with the OAuth 1 request token as oauth_token.
 */
private fun formatAuthUrl(trackingService: TrackingService, requestToken: String): String {
    // A null authUrl becomes empty, giving just "?oauth_token=" followed by the token.
    val authUrl = trackingService.authUrl.orEmpty()
    // "host/auth" gets "?oauth_token=abc" and "host/auth?a=1" gets "&oauth_token=abc". The token
    // is appended unencoded.
    val separator = if (authUrl.contains('?')) '&' else '?'
    return "$authUrl${separator}oauth_token=$requestToken"
}

private fun chosenIntegrationId(chooseIntegration: AppEvent.User.Integrations.ChooseIntegration): Long = chooseIntegration.id

/**
 * Only connected services open the details screen directly; unconnected ones go through
 * authorization.
 */
private fun isNavigableToDetails(chooseIntegration: AppEvent.User.Integrations.ChooseIntegration): Boolean = chooseIntegration.isConnected

/**
 * Same command for both sources: a connect success and a choice of a connected service.
 */
private fun integrationDetailsNavigate(connectedOrChosen: Any): AppCommand = Navigate(Screen.INTEGRATION_DETAILS)

private fun authorizeCommand(authUrl: String): AppCommand = AuthorizeIntegration(authUrl)

/**
 * The Unit argument only lets this be passed to map.
 */
private fun notLoggedInNotification(notLoggedIn: Unit): AppCommand =
    Notify(DI.translate(R.string.android_error_not_logged))

/**
 * The id loaded for the details screen is the one carried by the choice.
 */
private fun trackingServiceIdToLoad(chooseIntegration: AppEvent.User.Integrations.ChooseIntegration): Long = chooseIntegration.id

/**
 * Only Refresh events of the TrackingServices type trigger a refetch.
 */
private fun isRefreshType(refresh: AppEvent.User.Refresh): Boolean = refresh.type is DataType.TrackingServices
