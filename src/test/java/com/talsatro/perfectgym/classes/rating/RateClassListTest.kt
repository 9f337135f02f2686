/*
 * Renders one unrated class into RateClassList, measures and lays the view out at a fixed size so
 * its RecyclerView attaches rows, then taps the fourth star and the confirm button of that row. It
 * checks that the star tap and the confirm tap each emit an event for class 7 with rating 4, in
 * that order.
 */
package com.talsatro.perfectgym.classes.rating

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.ClassesTag
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/** Rating a class on the rating list: the stars the member taps are what confirm sends. */
@RunWith(RobolectricTestRunner::class)
class RateClassListTest {

    @Before
    fun setUp() {
        // Locale and zone are pinned before the view is built, so anything read from DI while
        // rendering gives the same result on every machine.
        DI.provideLocale = { Locale.UK }
        DI.provideTimeZoneId = { ZoneId.of("Europe/Warsaw") }
    }

    @Test
    fun confirmSendsTheTappedRatingForThatClass() {
        val list = RateClassList(RuntimeEnvironment.getApplication())
        val events = list.eventS.test()
        val pending = RateClass.ClassRating(
            id = 7,
            classTagType = ClassesTag.getTag("Yoga"),
            title = "Morning yoga",
            startDate = Instant.parse("2024-05-06T07:00:00Z"),
            clubName = "City club",
            rating = 0
        )
        list.render(RateClass.State(listOf(pending), isInProgress = false))
        // Without an exact measure and a layout pass the RecyclerView attaches no children, and
        // the getChildAt call below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val recycler = list.findViewById<RecyclerView>(R.id.rateClassRecycler)!!
        val row = recycler.getChildAt(1)
        val stars = row.findViewById<ScaleRatingBar>(R.id.classRatingBar)!!
        // Child 3 of the bar is the fourth star, which is why both events carry rating 4.
        stars.getChildAt(3).performClick()
        row.findViewById<View>(R.id.classRateConfirm)!!.performClick()

        events.assertValues(RateClass.Event.ClassRatingChanged(7, 4), RateClass.Event.RateClass(7, 4))
        assertEquals(2, recycler.childCount)
    }
}
