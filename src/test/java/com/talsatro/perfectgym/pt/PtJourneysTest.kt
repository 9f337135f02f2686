package com.talsatro.perfectgym.pt

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.membership.MembershipActivity
import com.talsatro.perfectgym.pt.booked.BookedTrainingsActivity
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import standin.StandInBackend

/**
 * Personal trainings driven from the start with the seeded member against the stand-in backend,
 * which keeps its state across the tests of the class (each uses its own trainer's bookings).
 */
class PtJourneysTest : AppStartTest() {

    @Test
    fun cancelsABookedTraining() {
        val booked = openBookedTrainings()
        waitFor { trainingRow(booked, "Ben T.") }.findViewById<View>(R.id.cancelBookingButton)!!.performClick()
        confirmDialog()
        confirmDialog()
        waitUntil { trainingRow(booked, "Ben T.") == null }
        assertTrue(471L !in StandInBackend.personalTrainingBookingIds(MEMBER))
    }

    private fun openBookedTrainings(): Activity {
        val home = logInToHome()
        val upcoming = home.findViewById<RecyclerView>(R.id.upcomingPtRecycler)!!
        waitUntil { upcoming.adapter?.itemCount ?: 0 > 0 }
        layOut(upcoming).getChildAt(0)!!.performClick()
        return followStartedActivities(home).also { assertTrue(it::class.java.simpleName, it is BookedTrainingsActivity) }
    }

    /**
     * On a busy machine the navigation may rest on MEMBERSHIP with the member's one membership found:
     * the member starts with it there.
     */
    private fun logInToHome(): Activity {
        var screen = logInFromTheStart()
        if (screen is MembershipActivity) {
            waitFor { screen.findViewById<View>(R.id.membershipFoundStartNowButton)?.takeIf { it.isShown } }.performClick()
            val end = System.currentTimeMillis() + 60_000
            while (screen !is HomeActivity && System.currentTimeMillis() < end) screen = followStartedActivities(screen)
        }
        return screen.also { assertTrue(it::class.java.simpleName, it is HomeActivity) }
    }

    private fun trainingRow(booked: Activity, trainerName: String): View? =
        rows(booked.findViewById<RecyclerView>(R.id.bookedTrainingsList)!!).firstOrNull { it.findViewById<TextView>(R.id.trainerNameView)?.text == trainerName }

    @Suppress("UNCHECKED_CAST")
    private fun rows(recycler: RecyclerView): List<View> {
        val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /**
     * Taps the positive button of the next alert on screen (a confirmation, then a summary); returns
     * the alert's title.
     */
    private fun confirmDialog(): String {
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.isShown == true } }
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        return title
    }

    private companion object {
        const val MEMBER = "test@example.com"
    }
}
