/*
 * Renders the activities list screen and the activity details screen inside a Robolectric
 * activity, then reads and clicks their views to check the text shown and the events sent. Each
 * test renders a State, idles the main looper so the RecyclerView lays out its rows, and then
 * inspects the first child. The translator reads the app's real string resources, with the UK
 * locale and the UTC zone, so the expected texts are the app's own formatting.
 */
package com.talsatro.perfectgym.profile.activities

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails
import com.talsatro.perfectgym.profile.activities.details.ActivityDetailsScreen
import com.talsatro.perfectgym.util.Translator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

/** The activities screens show their activities and send the user's taps. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesScreensTest {

    /**
     * A host activity taken through its lifecycle with setup(), so the screens can be attached
     * with setContentView.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The item's date-time is one day before the details test's today, which is why it reads as
     * yesterday; the raw stat value 5200 is expected to show as 5.2 km.
     */
    private val run = ActivityItem(
        1402, ActivityType.RUNNING, "Running", LocalDateTime.of(2026, 12, 13, 6, 45), null, "#FC4C02",
        listOf(ActivityStatItem("Distance", "5200"))
    )

    @Before
    fun setUp() {
        DI.provideTranslator = {
            object : Translator {
                /**
                 * Format args are passed through, so strings with placeholders are filled in just
                 * as the app fills them.
                 */
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any): String = activity.getString(textId, *formatArgs)
            }
        }
        DI.provideLocale = { Locale.UK }
        DI.provideTimeZoneId = { ZoneOffset.UTC }
    }

    @Test
    fun theListShowsAnActivityAndATapOpensIt() {
        val screen = ActivitiesScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        screen.render(Activities.State(listOf(run)))
        // Idling the main looper runs the posted layout pass; without it the RecyclerView has no
        // children and getChildAt(0) returns null.
        shadowOf(Looper.getMainLooper()).idle()

        val row = screen.requireViewById<RecyclerView>(R.id.activitiesRecycler).getChildAt(0)
        assertEquals("Running", row.requireViewById<TextView>(android.R.id.text1).text.toString())
        // A click on the row must yield exactly one event carrying the item's id.
        row.performClick()
        events.assertValues(Activities.Event.ChooseActivityDetails(1402))
    }

    @Test
    fun theDetailsShowTheStatsAndTheRemoveButtonAsksFirst() {
        val screen = ActivityDetailsScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        // Today is set one day after the activity's date, which turns the date label into the
        // relative "Yesterday" form with the 24-hour time.
        screen.render(ActivityDetails.State(activity = run, today = LocalDate.of(2026, 12, 14)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Yesterday, 06:45", screen.requireViewById<TextView>(R.id.activityDetailsActivityDate).text.toString())
        val stat = screen.requireViewById<RecyclerView>(R.id.activityDetailsStatsRecycler).getChildAt(0)
        assertEquals("5.2 km", stat.requireViewById<TextView>(R.id.activityStatItemValue).text.toString())
        // The remove button only asks: it sends the start event, never a delete.
        screen.requireViewById<android.view.View>(R.id.activityDetailsRemoveButton).performClick()
        events.assertValues(ActivityDetails.Event.DeleteActivityStart)
    }
}
