/*
 * Runs the personal training journeys of the app under Robolectric. Each test starts from a fresh
 * login with logInFromTheStart and moves between screens by clicking views and following the
 * activity each click started. openTrainer is the shared path into a trainer's profile: home tile,
 * trainers list, club filter, first club, then the trainer's row. Views fill asynchronously, so
 * every list or dialog is polled with waitUntil or waitFor before it is clicked or checked.
 * Bookings are checked on StandInBackend itself, as a count before and after the action for
 * MEMBER, so a test does not depend on how many bookings earlier tests left.
 */
package com.talsatro.perfectgym.pt

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.confirmDialog
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.pt.booked.BookedTrainingsActivity
import com.talsatro.perfectgym.pt.trainer.TrainerActivity
import com.talsatro.perfectgym.rows
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInBackend

/**
 * Personal trainings driven from the start with the seeded member against the stand-in backend,
 * which keeps its state across the tests of the class.
 */
class PtJourneysTest : AppStartTest() {

    @Test
    fun theTrainersOfTheChosenClubAndATrainersProfileWithItsFavouriteToggle() {
        val trainer = openTrainer("Ben T.")
        // The profile fills its views after it opens, so the name is polled instead of read once.
        waitUntil { trainer.findViewById<TextView>(R.id.trainerName)!!.text == "Ben T." }
        val favourite = trainer.findViewById<ImageView>(R.id.favouriteButton)!!
        favourite.performClick()
        // Robolectric's drawable shadow records the resource a drawable was built from. The check
        // passes once the button shows the full heart, which holds only if the trainer was not a
        // favourite before the click.
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.drawable.ic_heart_full }
    }

    @Test
    fun booksATrainingInAFreeSlot() {
        val trainer = openTrainer("Anna C.")
        // Taken before booking so the final check is relative. personalTrainingBookingIds lists
        // only the member's bookings that are neither cancelled nor deleted.
        val bookings = StandInBackend.personalTrainingBookingIds(MEMBER)
        rows(trainer.findViewById<RecyclerView>(R.id.daysView)!!)[1].performClick()
        val slots = trainer.findViewById<RecyclerView>(R.id.slotsList)!!
        // Elvis binds tighter than the comparison, so this reads (itemCount ?: 0) > 0, and a list
        // without an adapter yet counts as empty.
        waitUntil { slots.adapter?.itemCount ?: 0 > 0 }
        rows(slots)[0].performClick()
        confirmDialog()
        // Success is recognised by the latest dialog's title matching the translated success
        // string.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleView)?.text == DI.translate(R.string.android_pt_booking_success) }
        assertEquals(bookings.size + 1, StandInBackend.personalTrainingBookingIds(MEMBER).size)
    }

    @Test
    fun aSlotOverlappingABookedClassIsBookedOnlyOnBookAnyway() {
        val trainer = openTrainer("Anna C.")
        DI.provideAppModel().eventS.accept(AppEvent.User.Classes.Book(1010))
        // The class is booked through the app model before a slot is picked. blockingFirst reads
        // the upcoming classes as they stand at each poll.
        waitUntil { DI.provideAppModel().output.classes.upcomingClassesS.blockingFirst().any { it.details.id == 1010L } }
        val bookings = StandInBackend.personalTrainingBookingIds(MEMBER)
        rows(trainer.findViewById<RecyclerView>(R.id.daysView)!!)[3].performClick()
        val slots = trainer.findViewById<RecyclerView>(R.id.slotsList)!!
        waitUntil { slots.adapter?.itemCount ?: 0 > 0 }
        rows(slots)[0].performClick()
        // Only a dialog that is showing and whose content container is visible passes, so a dialog
        // without that content is not taken for the overlap one.
        val overlapping = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.contentContainer)!!.isShown } }
        val box = overlapping.findViewById<ViewGroup>(R.id.contentContainer)!!.getChildAt(0) as ViewGroup
        assertTrue((box.getChildAt(0) as TextView).text.startsWith("Spinning "))
        // Cancelling here must not book: the same slot is then picked again, and the final count
        // may rise by exactly one.
        overlapping.findViewById<View>(R.id.cancelButton)!!.performClick()
        rows(slots)[0].performClick()
        confirmDialog() // Book anyway
        confirmDialog() // the booking's confirmation
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleView)?.text == DI.translate(R.string.android_pt_booking_success) }
        assertEquals(bookings.size + 1, StandInBackend.personalTrainingBookingIds(MEMBER).size)
    }

    @Test
    fun cancelsABookedTraining() {
        val home = logInFromTheStart()
        val upcoming = home.findViewById<RecyclerView>(R.id.upcomingPtRecycler)!!
        waitUntil { upcoming.adapter?.itemCount ?: 0 > 0 }
        // A RecyclerView creates child views only when laid out, so the list is laid out before
        // its first child is read.
        layOut(upcoming).getChildAt(0)!!.performClick()
        // The activity's class name is the assertion message, so a failure shows which screen
        // opened instead.
        val booked = followStartedActivities(home).also { assertTrue(it::class.java.simpleName, it is BookedTrainingsActivity) }
        waitFor { trainingRow(booked, "Ben T.") }.findViewById<View>(R.id.cancelBookingButton)!!.performClick()
        confirmDialog()
        waitUntil { trainingRow(booked, "Ben T.") == null }
        // The test takes 471 as the id of the Ben T. booking, which must no longer be among the
        // non-cancelled ids.
        assertTrue(471L !in StandInBackend.personalTrainingBookingIds(MEMBER))
    }

    /**
     * Returns null while no row shows that trainer. This lets it serve both to wait for a row to
     * appear and to wait for it to go.
     */
    private fun trainingRow(booked: Activity, trainerName: String): View? =
        rows(booked.findViewById<RecyclerView>(R.id.bookedTrainingsList)!!).firstOrNull { it.findViewById<TextView>(R.id.trainerNameView)?.text == trainerName }

    /**
     * Opens the trainers of the first club chosen for personal trainings, then the trainer's profile.
     */
    private fun openTrainer(name: String): Activity {
        val home = logInFromTheStart()
        // The tile is found by its view tag anywhere under the window's decor view.
        waitFor { home.window.decorView.findViewWithTag<View>("PERSONAL_TRAININGS") }.performClick()
        val trainers = followStartedActivities(home)
        trainers.findViewById<View>(R.id.chooseClubButton)!!.performClick()
        val filter = followStartedActivities(trainers)
        val clubs = filter.findViewById<RecyclerView>(R.id.clubListViewRecyclerView)!!
        waitUntil { clubs.adapter?.itemCount ?: 0 > 0 }
        // No new activity is followed after choosing the club: the trainers list is read from the
        // trainers screen opened earlier.
        layOut(clubs, 4000).getChildAt(0)!!.performClick()
        val list = trainers.findViewById<RecyclerView>(R.id.trainersList)!!
        waitFor { rows(list).firstOrNull { it.findViewById<TextView>(R.id.trainerName)?.text == name } }.performClick()
        return followStartedActivities(trainers).also { assertTrue(it::class.java.simpleName, it is TrainerActivity) }
    }

    private companion object {
        /**
         * The email StandInBackend uses to find the member's account, compared case-insensitively.
         */
        const val MEMBER = "test@example.com"
    }
}
