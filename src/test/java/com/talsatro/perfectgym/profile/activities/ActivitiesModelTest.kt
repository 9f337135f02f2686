/*
 * Drives the activities list model and the activity details model with fixed Rx inputs and a
 * PublishRelay of user events, then checks the states and app events they emit. Each test
 * subscribes to the outputs with test() before pushing events, because a PublishRelay does not
 * replay and earlier events would be lost. The setUp hooks fix the text, time zone and locale, so
 * dates and labels come out the same on every machine.
 */
package com.talsatro.perfectgym.profile.activities

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails
import com.talsatro.perfectgym.profile.activities.details.activityDetailsModelImpl
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale

/** The activities list opens an activity's details and the filter; the details remove an activity only once confirmed. */
class ActivitiesModelTest {

    /**
     * One running activity, id 1402, with a single distance stat; it carries 1302, the id of the
     * tracking service below, and the details test expects that service's colour on the activity.
     */
    private val run = TimelineActivityWithStats(
        TimelineActivityDetails(DbTimelineActivity(1402, 0, false, 1, "Running", 1302, "2026-12-11T06:45:00Z"), null),
        listOf(DbTimelineActivityStat(1412, 0, false, 1, 1402, "Distance", "5200", "Int"))
    )
    private val strava = TrackingService(1302, "Strava", "", "#FC4C02", "", "https://files.example/strava-logo.png", "OAuth2", null, null, null)

    @Before
    fun setUp() {
        // Every text id translates to the same word, so these tests check ids, dates and event
        // flow rather than wording.
        DI.provideTranslator = { object : Translator { override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text" } }
        // With the zone at UTC, the activity's UTC morning timestamp stays on the calendar day
        // that the date assertion below expects.
        DI.provideTimeZoneId = { ZoneOffset.UTC }
        DI.provideLocale = { Locale.UK }
    }

    @Test
    fun theListShowsTheActivitiesAndOpensDetailsAndTheFilter() {
        val eventS = PublishRelay.create<Activities.Event>()
        // The model returns its state stream and its app-event stream as a pair; the inputs are
        // just() streams, so the list and the false flag arrive as soon as they are subscribed.
        val (stateS, appEventS) = activitiesModelImpl(Observable.just(listOf(run)), Observable.just(false), eventS)
        // map<AppEvent> widens the element type so that assertValues can compare against AppEvent
        // values of different subtypes.
        val appEvents = appEventS.map<AppEvent> { it }.test()

        // The state is read before any user event, so the assertions on it cover only what the
        // input list produced.
        val state = stateS.test().values().last()
        eventS.accept(Activities.Event.ChooseActivityDetails(1402))
        eventS.accept(Activities.Event.OpenFilter)

        assertEquals(listOf(1402L), state.activities.map { it.id })
        assertEquals(LocalDate.of(2026, 12, 11), state.activities.single().date)
        // Choosing details passes the activity id through unchanged, while opening the filter
        // becomes a generic screen choice for the filter screen.
        appEvents.assertValues(AppEvent.User.Activities.ChooseActivityDetails(1402), AppEvent.User.ChooseScreen(Screen.ACTIVITIES_FILTER))
    }

    @Test
    fun detailsShowTheServiceColourAndRemoveTheActivityOnlyWhenConfirmed() {
        val eventS = PublishRelay.create<ActivityDetails.Event>()
        // Inputs are the activity wrapped in Optional, the service list, a false flag, default
        // units and a fixed current instant three days after the activity.
        val (stateS, appEventS) = activityDetailsModelImpl(
            Observable.just(Optional(run)), Observable.just(listOf(strava)), Observable.just(false),
            Observable.just(Units()), Observable.just(Instant.parse("2026-12-14T08:00:00Z")), eventS
        )
        val states = stateS.test()
        val appEvents = appEventS.map<AppEvent> { it }.test()

        // Start shows the confirmation, cancel hides it again, and only the second start followed
        // by confirm sends the delete.
        eventS.accept(ActivityDetails.Event.DeleteActivityStart)
        eventS.accept(ActivityDetails.Event.DeleteActivityCancel)
        eventS.accept(ActivityDetails.Event.DeleteActivityStart)
        eventS.accept(ActivityDetails.Event.DeleteActivityConfirm)

        assertEquals("#FC4C02", states.values().first().activity?.serviceColor)
        // One visibility value per state: the initial false, then one per event, five in total;
        // the cancelled start sends no app event.
        assertEquals(listOf(false, true, false, true, false), states.values().map { it.isDeleteConfirmationVisible })
        appEvents.assertValues(AppEvent.User.Activities.Delete(1402))
    }
}
