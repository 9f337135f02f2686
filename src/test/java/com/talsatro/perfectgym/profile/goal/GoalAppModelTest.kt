/*
 * Runs the goal app model against test inputs: a DataRepo built as a dynamic proxy, a goal load
 * and a create call that each test may replace, and a trampoline scheduler so all work runs
 * synchronously on the test thread. User events go in through a PublishRelay of AppEvent. The
 * tests read the commands the model emits and its after-db-change stream, and count how often the
 * goals fetch was triggered.
 */
package com.talsatro.perfectgym.profile.goal

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy

/** The goal model: creating a goal, goal load failures and the goals refresh. */
class GoalAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    /**
     * One entry per trigger that reached the proxy's fetch stream; JUnit creates a new test
     * instance per test method, so the count starts empty in every test.
     */
    private val fetchTriggers = mutableListOf<Unit>()

    @Before
    fun setUp() {
        // Log calls are swallowed.
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    /**
     * By default the goal load is empty and goal creation answers with id 1; each test replaces
     * only the input it checks.
     */
    private fun model(
        dbLoadGoal: () -> Observable<DbLoadResult<GoalWithProgresses>> = { Observable.just(DbLoadResult.Empty()) },
        apiCreateGoal: (String, CreateGoalParam) -> Single<CreateGoalResponse> = { _, _ -> Single.just(CreateGoalResponse(1)) }
    ) = goalAppModel(
        dataRepo = goalsRepo(),
        eventS = events,
        tokenS = Observable.just(Optional("token")),
        dbLoadGoal = dbLoadGoal,
        dbLoadTrackingServicesWithConfigurations = { Observable.just(DbLoadResult.Success(emptyList<TrackingServiceWithConfigurations>())) },
        dbChangeS = Observable.never(),
        apiCreateGoal = apiCreateGoal,
        apiEndGoal = { _, goalId -> Single.just(EndGoalResponse(goalId)) },
        scheduler = Schedulers.trampoline()
    )

    /** A repo whose goals fetch succeeds once per trigger. */
    private fun goalsRepo(): DataRepo =
        Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, args ->
            assertEquals("fetchGoalsData", method.name)
            // The second argument is the trigger stream; the cast is unchecked because proxy args
            // are untyped, and share() keeps one upstream subscription however often streamS is
            // subscribed, so each trigger is counted once.
            @Suppress("UNCHECKED_CAST")
            val triggerS = (args[1] as Observable<Unit>).doOnNext { fetchTriggers.add(it) }.share()
            object : FetchOutputI<TokenI, FetchDataResult<Unit>> {
                // Every trigger yields one success, which the refresh test expects to surface as
                // one db change.
                override val streamS: Observable<FetchDataResult<Unit>> = triggerS.map { FetchDataResult.Success(Unit) }
                // The fetch never reports loading.
                override val isLoadingS: Observable<Boolean> = Observable.just(false)
            }
        } as DataRepo

    @Test
    fun createGoalCallsTheApiWithTheTokenAndOpensTheGoal() {
        val param = CreateGoalParam("Run more", "Distance", 10000, "Running", 3)
        var sent: Pair<String, CreateGoalParam>? = null
        // The create call records what it was sent and answers with goal id 5.
        val output = model(apiCreateGoal = { token, goal -> sent = token to goal; Single.just(CreateGoalResponse(5)) })
        val commands = output.commandS.test()

        events.accept(AppEvent.User.Goal.Create(param))

        assertEquals("token" to param, sent)
        // A created goal leads to a navigation to the goal screen with the false flag.
        commands.assertValue(Navigate(Screen.GOAL, false))
    }

    @Test
    fun aGoalThatFailsToLoadIsNotified() {
        val failure = IllegalStateException("no goal table")
        val output = model(dbLoadGoal = { Observable.just(DbLoadResult.Failure(failure)) })
        val commands = output.commandS.test()

        // Choosing the goal screen is what makes the model load the goal in this test.
        events.accept(AppEvent.User.ChooseScreen(Screen.GOAL))

        // The failure's message becomes the notification text, with the exception attached.
        commands.assertValue(Notify("no goal table", failure))
    }

    @Test
    fun aGoalsRefreshFetchesTheGoalsAndReportsTheDbChange() {
        val output = model()
        val dbChanges = output.output.afterDbChangeS.test()

        events.accept(AppEvent.User.Refresh(DataType.Goals))
        // A refresh of another data type must not trigger the goals fetch.
        events.accept(AppEvent.User.Refresh(DataType.Referrals))

        // Exactly one trigger and one db change are expected, since only the goals refresh counts.
        assertEquals(1, fetchTriggers.size)
        dbChanges.assertValueCount(1)
    }
}
