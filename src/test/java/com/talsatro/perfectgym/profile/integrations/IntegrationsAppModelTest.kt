/*
 * Drives the integrations app model with three services: one using OAuth 2 (1302), one using OAuth
 * 1 (1303), and a connected one with no auth method (1301, connection 1341). The DataRepo is a
 * dynamic proxy whose services fetch succeeds once per trigger. The request-token call returns a
 * SingleSubject that the test completes by hand, and the other API calls succeed at once. Most
 * tests use a trampoline scheduler for synchronous work; the connect-callback test passes a
 * TestScheduler and runs its queued actions explicitly. Outcomes are read from the command stream
 * and from the model's output streams.
 */
package com.talsatro.perfectgym.profile.integrations

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AuthorizeIntegration
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy

/** The integrations model: authorizing OAuth 1 and OAuth 2 services, a connected service's details, disconnecting. */
class IntegrationsAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    /**
     * Every request-token call, recorded as user token and service id.
     */
    private val requestedTokens = mutableListOf<Pair<String, Long>>()
    /**
     * Stays pending until a test calls onSuccess, so the OAuth 1 flow can be observed when the
     * token arrives.
     */
    private val requestTokenResponse = SingleSubject.create<RequestTokenResponse>()
    private val strava = trackingService(1302, "OAuth2", "https://strava.example/authorize", connectionId = null)
    private val polar = trackingService(1303, "OAuth1", "https://polar.example/authorize", connectionId = null)
    /**
     * Connected: it has a connection id but no auth method or URL.
     */
    private val perfectGym = trackingService(1301, null, null, connectionId = 1341)

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    /**
     * Only the id, auth method, auth URL and connection id vary; the type name is built from the
     * id.
     */
    private fun trackingService(id: Long, authMethod: String?, authUrl: String?, connectionId: Long?) =
        TrackingService(id, "Type$id", "", "#000000", "", "", authMethod, authUrl, null, connectionId)

    private fun model(scheduler: Scheduler = Schedulers.trampoline()) = integrationsAppModel(
        dataRepo = trackingServicesRepo(),
        eventS = events,
        userTokenS = Observable.just(Optional("token")),
        dbLoadTrackingServices = { Observable.just(DbLoadResult.Success(listOf(perfectGym, strava, polar))) },
        dbLoadTrackingServiceWithConfigurations = { id ->
            Observable.just(DbLoadResult.Success(TrackingServiceWithConfigurations(listOf(perfectGym, strava, polar).first { it.id == id }, emptyList())))
        },
        apiRequestToken = { token, id -> requestedTokens.add(token to id); requestTokenResponse },
        apiConnectOAuth1Integration = { _, _, _, _ -> Single.just(ConnectIntegrationResponse(true)) },
        apiConnectOAuth2Integration = { _, _, _ -> Single.just(ConnectIntegrationResponse(true)) },
        apiDisconnectTrackingService = { _, _ -> Single.just(EmptyResponse) },
        apiUpdateActivityConfiguration = { _, _, _ -> Single.just(EmptyResponse) },
        dbChangeS = Observable.never(),
        scheduler = scheduler
    )

    /** A repo whose tracking services fetch succeeds once per trigger. */
    private fun trackingServicesRepo(): DataRepo =
        Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, args ->
            assertEquals("fetchTrackingServices", method.name)
            // share() gives streamS and isLoadingS one subscription to the trigger stream, so a
            // single trigger produces both a success and a true.
            @Suppress("UNCHECKED_CAST")
            val triggerS = (args[1] as Observable<Unit>).share()
            object : FetchOutputI<TokenI, FetchDataResult<Unit>> {
                override val streamS: Observable<FetchDataResult<Unit>> = triggerS.map { FetchDataResult.Success(Unit) }
                // Each trigger reports loading as true; nothing here ever reports false.
                override val isLoadingS: Observable<Boolean> = triggerS.map { true }
            }
        } as DataRepo

    @Test
    fun choosingAnOAuth2ServiceOpensItsAuthorizationPage() {
        val commands = model().commandS.test()

        // An OAuth 2 service needs no token request: its authorization URL is opened as it is.
        events.accept(AppEvent.User.Integrations.ChooseIntegration(1302, isConnected = false))

        commands.assertValue(AuthorizeIntegration("https://strava.example/authorize"))
    }

    @Test
    fun choosingAnOAuth1ServiceAuthorizesItsRequestToken() {
        val commands = model().commandS.test()

        events.accept(AppEvent.User.Integrations.ChooseIntegration(1303, isConnected = false))
        // Completing the request token after the choice is what lets the model build the URL.
        requestTokenResponse.onSuccess(RequestTokenResponse("request-token"))

        assertEquals(listOf("token" to 1303L), requestedTokens)
        // The request token is appended to the OAuth 1 authorization URL as the oauth_token query
        // parameter.
        commands.assertValue(AuthorizeIntegration("https://polar.example/authorize?oauth_token=request-token"))
    }

    @Test
    fun choosingAConnectedServiceOpensItsDetails() {
        val output = model()
        val commands = output.commandS.test()
        val selected = output.output.selectedTrackingServiceS.test()

        // A connected service skips authorization and opens the details screen, and the selection
        // holds that service with its configurations.
        events.accept(AppEvent.User.Integrations.ChooseIntegration(1301, isConnected = true))

        commands.assertValue(Navigate(Screen.INTEGRATION_DETAILS))
        assertEquals(Optional(TrackingServiceWithConfigurations(perfectGym, emptyList())), selected.values().last())
    }

    @Test
    fun aConnectCallbackBeforeAnyChoiceEndsTheConnectProgress() {
        // Every text lookup returns the same fixed message.
        DI.provideTranslator = { object : Translator { override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "Authentication failed." } }
        val scheduler = TestScheduler()
        val connecting = model(scheduler).output.connectIntegrationInProgressS.test()

        // An OAuth 2 callback arrives with no service chosen beforehand.
        events.accept(AppEvent.User.Integrations.ConnectIntegration(OAuthParameter.OAuth2("code")))
        // Work queued on the TestScheduler runs only when triggered here.
        scheduler.triggerActions()

        // Whatever values came earlier, the last one must show the connect progress as ended.
        assertEquals(false, connecting.values().last())
    }

    @Test
    fun disconnectingGoesBackAndRefetchesTheServices() {
        val output = model()
        val commands = output.commandS.test()
        val busy = output.output.isBusyS.test()

        // 1341 is the connected service's connection id.
        events.accept(AppEvent.User.Integrations.DisconnectIntegration(1341))

        // Disconnecting navigates back with the false flag.
        commands.assertValue(Navigate(BACK, false))
        // Busy starts false, then the refetch trigger makes it true; the proxy never reports
        // loading as false afterwards.
        busy.assertValues(false, true)
    }
}
