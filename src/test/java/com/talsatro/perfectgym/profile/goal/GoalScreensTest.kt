/*
 * Tests the goal screen model, the goal screen view, the goal wizard model and the wizard view.
 * Models are built from just() streams and driven by a PublishRelay of their own Event type, with
 * the outputs collected through test() before any event is accepted. View tests render a State in
 * a Robolectric activity and then type into or click views found by id. The translator reads the
 * real string and plural resources in the US locale and the UTC zone, so the visible texts are the
 * app's own.
 */
package com.talsatro.perfectgym.profile.goal

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.profile.goal.wizard.GoalType
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard
import com.talsatro.perfectgym.profile.goal.wizard.goalWizardModelImpl
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/**
 * The goal screen's confirmations and dashboard, and the goal wizard's steps, checks and the goal
 * it creates.
 */
@RunWith(RobolectricTestRunner::class)
class GoalScreensTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * One tracking service, id 3, with two activity configurations, DailyActivity and ClubVisit;
     * the wizard tests rely on both being present.
     */
    private val fitbit = TrackingServiceWithConfigurations(
        TrackingService(3, "Fitbit", "", "#000000", "https://example.com/fitbit.png", "", null, null, null, 8),
        listOf(ActivityConfiguration(1, "DailyActivity", true, 3, 1), ActivityConfiguration(2, "ClubVisit", true, 3, 2))
    )

    /**
     * Goal 7, named and typed as the wizard test creates it, with target 10000, configuration
     * DailyActivity and service 3, plus two progress rows.
     */
    private val runningGoal = GoalWithProgresses(
        DbGoal(7, 0, false, 1, "Walk daily", "Active", "Steps", "Daily", 10000, "2026-12-01T00:00:00Z", null, "DailyActivity", 3),
        listOf(DbGoalProgress(1, 0, false, 1, 7, 2, 2500), DbGoalProgress(2, 0, false, 1, 7, 1, 12000))
    )

    @Before
    fun translateFromResources() {
        DI.provideLocale = { Locale.US }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        // Plural texts also receive their args, so counts are filled into the output.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any): String =
                    if (quantity == null) activity.getString(textId, *formatArgs)
                    else activity.resources.getQuantityString(textId, quantity, *formatArgs)
            }
        }
    }

    /**
     * The goal is wrapped in Optional, so passing null models a user without a goal.
     */
    private fun goalModel(events: Observable<Goal.Event>, goal: GoalWithProgresses?) = goalModelImpl(
        eventS = events,
        goalS = Observable.just(Optional(goal)),
        unitsS = Observable.just(Units()),
        currentTimeS = Observable.just(Instant.parse("2026-12-02T12:00:00Z")),
        isInProgressS = Observable.just(false),
        companiesS = Observable.just(emptyList()),
        remoteAccountsS = Observable.just(emptyList()),
        trackingServicesS = Observable.just(listOf(fitbit))
    )

    @Test
    fun withoutAGoalSetGoalOpensTheWizardAndAConfirmedEndEndsTheShownGoal() {
        val events = PublishRelay.create<Goal.Event>()
        // With no goal, SetGoal opens the wizard; the outputs are subscribed before accept because
        // the relay does not replay.
        val noGoalEvents = goalModel(events, null).second.test()
        events.accept(Goal.Event.SetGoal)
        assertEquals(listOf(AppEvent.User.ChooseScreen(Screen.GOAL_WIZARD, false)), noGoalEvents.values())

        val goalEvents = PublishRelay.create<Goal.Event>()
        val (stateS, appEventS) = goalModel(goalEvents, runningGoal)
        val states = stateS.test()
        val appEvents = appEventS.test()
        // EndGoal only asks; the confirm answer then ends goal 7, so a single End event is
        // expected.
        goalEvents.accept(Goal.Event.EndGoal)
        goalEvents.accept(Goal.Event.Answer(ConfirmDialogEvent))
        assertEquals(listOf(AppEvent.User.Goal.End(7)), appEvents.values())
        // The goal's own tracking service comes with the state, for the dashboard's icon.
        assertEquals(fitbit.trackingService, states.values().last().trackingService)
    }

    @Test
    fun goalScreenShowsTheRunningGoalAndItsEndButtonAsksToEndIt() {
        // The state is rendered with the goal, a current time and its tracking service, so the
        // dashboard can show.
        val screen = GoalScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        screen.render(Goal.State(goal = runningGoal, currentTime = Instant.parse("2026-12-02T12:00:00Z"), trackingService = fitbit.trackingService))

        val dashboard = screen.findViewById<View>(R.id.goalDashboard)!!
        // Visibility is checked on the dashboard's grandparent, which must be shown while a goal
        // is running.
        assertEquals(View.VISIBLE, (dashboard.parent.parent as View).visibility)
        assertEquals("Walk daily", screen.findViewById<android.widget.TextView>(R.id.dashboardTitle)!!.text.toString())
        // With a goal running, the dashboard's action button asks to end it.
        screen.findViewById<View>(R.id.dashboardActionButton)!!.performClick()
        events.assertValue(Goal.Event.EndGoal)
    }

    @Test
    fun wizardCreatesAStepsGoalWithTheChosenAppAndChecksTheForm() {
        val events = PublishRelay.create<GoalWizard.Event>()
        val (stateS, appEventS) = goalWizardModelImpl(Observable.just(listOf(fitbit)), Observable.just(Units()), events, Observable.just(false))
        val states = stateS.test()
        val appEvents = appEventS.test()

        events.accept(GoalWizard.Event.Select.SelectGoalType(GoalType.STEPS))
        // An empty name, a zero target and no chosen service are all flagged at once, and nothing
        // is created.
        events.accept(GoalWizard.Event.SetGoal("", "0"))
        assertEquals(GoalWizard.State.Errors(goalName = true, target = true, trackingApp = true), states.values().last().errors)

        // Once service 3 is chosen, a valid name and target pass the checks, and Create is sent
        // with the steps type and the DailyActivity configuration.
        events.accept(GoalWizard.Event.Select.SelectTrackingService(3))
        events.accept(GoalWizard.Event.SetGoal("Walk daily", "10000"))
        assertEquals(listOf(AppEvent.User.Goal.Create(CreateGoalParam("Walk daily", "Steps", 10000, "DailyActivity", 3))), appEvents.values())
    }

    @Test
    fun wizardPicksTheClubVisitServiceItselfAndCancelOnTheFirstStepLeaves() {
        val events = PublishRelay.create<GoalWizard.Event>()
        val (stateS, appEventS) = goalWizardModelImpl(Observable.just(listOf(fitbit)), Observable.just(Units()), events, Observable.just(false))
        val states = stateS.test()
        val appEvents = appEventS.test()

        // With club visit chosen, the service id becomes 3 without any SelectTrackingService
        // event.
        events.accept(GoalWizard.Event.Select.SelectGoalType(GoalType.CLUB_VISIT))
        assertEquals(3L, states.values().last().goalData.trackingServiceId)

        // The first cancel steps back within the wizard without an app event; the second, on the
        // first step, leaves for the goal screen.
        events.accept(GoalWizard.Event.Navigation.Cancel)
        events.accept(GoalWizard.Event.Navigation.Cancel)
        assertEquals(listOf(AppEvent.User.ChooseScreen(Screen.GOAL, false)), appEvents.values())
    }

    @Test
    fun wizardScreenShowsTheDetailsOfAChosenTypeAndSendsTheForm() {
        val screen = com.talsatro.perfectgym.profile.goal.wizard.GoalWizardScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        // A state with the steps type and service 3 already chosen and no errors puts the wizard
        // on its details step.
        screen.render(GoalWizard.State(GoalWizard.GoalData(type = GoalType.STEPS, trackingServiceId = 3), listOf(fitbit), Units(), false, GoalWizard.State.Errors()))

        assertEquals(View.VISIBLE, (screen.findViewById<View>(R.id.goalWizardDetails)!!.parent.parent as View).visibility)
        screen.findViewById<android.widget.EditText>(R.id.goalDetailsGoalNameEditText)!!.setText("Walk daily")
        screen.findViewById<android.widget.EditText>(R.id.goalDetailsTargetEditText)!!.setText("10000")
        // The button sends the typed texts exactly as entered; checking them is left to the model.
        screen.findViewById<View>(R.id.goalWizardSetGoalButton)!!.performClick()
        events.assertValue(GoalWizard.Event.SetGoal("Walk daily", "10000"))
    }
}
