/*
 * Drives navigationAppModel with a TestScheduler, so its waits run only when a test moves virtual
 * time forward. model() builds a fresh model with every in-progress stream idle except refresh,
 * which tests toggle through a relay, and takes authorization, remote-account selection and
 * company activity as parameters. Tests send lifecycle and user events through the shared events
 * relay, then assert what navigateS emitted. A Logger that drops everything and the PGAppConfig
 * are assigned before each test.
 */
package com.talsatro.perfectgym.navigation

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

class NavigationAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    private val logout = PublishRelay.create<Unit>()
    private val refreshInProgress = PublishRelay.create<Boolean>()
    /**
     * Nothing scheduled on the TestScheduler runs until advanceTimeBy, so waits in the model cost
     * no real time.
     */
    private val scheduler = TestScheduler()

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
        DI.provideConfig = { PGAppConfig }
    }

    private fun model(isAuthorized: Boolean = false, isRemoteAccountSelected: Boolean = false, isCompanyActive: Boolean = true): NavigationAppModelOutput {
        val idle = Observable.just(false)
        return navigationAppModel(
            eventS = events,
            verifyEmailActionS = Observable.never(),
            isUserAuthorizedS = Observable.just(isAuthorized),
            isRemoteAccountSelectedS = Observable.just(isRemoteAccountSelected),
            selectedRemoteAccountChangedS = Observable.never(),
            isEmailConfirmedS = Observable.just(Optional(true)),
            refreshInProgressS = refreshInProgress.startWith(false),
            authInProgressS = idle,
            updateAccountInProgressS = idle,
            updateRemoteAccountsInProgress = idle,
            selectRemoteAccountInProgressS = idle,
            bookingInProgressS = idle,
            joinGameInProgressS = idle,
            dropChallengeInProgressS = idle,
            leaveCompetitionInProgressS = idle,
            deleteActivityInProgressS = idle,
            connectIntegrationInProgressS = idle,
            disconnectIntegrationInProgressS = idle,
            switchConfigurationInProgressS = idle,
            createGoalInProgressS = idle,
            refreshDataResultS = Observable.never(),
            logoutS = logout,
            isCompanyActiveS = Observable.just(isCompanyActive),
            isCompanyVisibleInUniversalS = Observable.just(true),
            isUniversalS = Observable.just(true),
            isPersonalTrainingInProgressS = idle,
            isFacilityBookingInProgressS = idle,
            isFavouriteClassesInProgress = idle,
            isFamilyBookingInProgressS = idle,
            isBuyContractInProgress = idle,
            scheduler = scheduler,
            delayAfter = 100
        )
    }

    private fun splashShown() {
        events.accept(AppEvent.System.Lifecycle(Screen.SPLASH, LifecycleCallbackType.RESUME))
        // Two seconds of virtual time are moved past the SPLASH resume, enough for the navigations
        // these tests expect to come out.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
    }

    @Test
    fun afterTheSplashASignedOutUserOfTheUniversalAppLogsIn() {
        val navigations = model().navigateS.test()

        splashShown()

        // A user who is not authorized is sent to LOGIN with the back stack cleared.
        navigations.assertValuesOnly(Navigate(Screen.LOGIN, stack = false, clear = true))
    }

    @Test
    fun afterTheSplashAMemberGoesHomeAndAUserWithoutMembershipChoosesOne() {
        // Both models share the events relay and the scheduler; home is asserted before the second
        // splash, which reaches both models.
        val home = model(isAuthorized = true, isRemoteAccountSelected = true).navigateS.test()
        splashShown()
        home.assertValuesOnly(Navigate(Screen.HOME, stack = false, clear = true))

        val membership = model(isAuthorized = true).navigateS.test()
        splashShown()
        membership.assertValuesOnly(Navigate(Screen.MEMBERSHIP, stack = false, clear = true))
    }

    @Test
    fun anInactiveCompanyKeepsTheSplash() {
        // A selected remote account at an inactive company gets no navigation at all, even after
        // the splash wait.
        val navigations = model(isRemoteAccountSelected = true, isCompanyActive = false).navigateS.test()

        splashShown()

        navigations.assertNoValues()
    }

    @Test
    fun theStartWaitsUntilTheAppIsIdle() {
        val output = model()
        val navigations = output.navigateS.test()
        // Refresh is busy before the splash, so the navigation is held back and isAppBusyS reports
        // true.
        refreshInProgress.accept(true)

        splashShown()
        navigations.assertNoValues()
        assertEquals(true, output.isAppBusyS.test().values().last())

        // Once refresh is idle, one more second of virtual time releases the held LOGIN
        // navigation.
        refreshInProgress.accept(false)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        navigations.assertValuesOnly(Navigate(Screen.LOGIN, stack = false, clear = true))
    }

    @Test
    fun logoutStartsOverAtTheLogin() {
        val navigations = model().navigateS.test()

        // Logout alone, with no splash event, leads to LOGIN with a cleared stack once time moves
        // on.
        logout.accept(Unit)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        navigations.assertValuesOnly(Navigate(Screen.LOGIN, stack = false, clear = true))
    }

    @Test
    fun aBottomBarSectionReplacesTheScreenAndClubGamesHaveNone() {
        val navigations = model().navigateS.test()

        // Of the two modules, only PERSONAL_TRAININGS navigates: it replaces the screen with
        // PT_TRAINERS without stacking, and CLUB_GAMES emits nothing.
        events.accept(AppEvent.User.ChooseModule(Module.CLUB_GAMES))
        events.accept(AppEvent.User.ChooseModule(Module.PERSONAL_TRAININGS))

        navigations.assertValuesOnly(Navigate(Screen.PT_TRAINERS, stack = false))
    }
}
