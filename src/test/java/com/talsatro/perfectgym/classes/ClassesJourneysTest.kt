/*
 * Drives the classes screens under Robolectric, from login to each screen, against seeded data.
 * The seeded data defines class ids 1001 to 1010, clubs 11 and 12, and the class names. Each test
 * starts with logInFromTheStart and opens a screen by tapping a view. It follows the activity that
 * the tap started, then polls with waitFor or waitUntil until views or adapters reach the expected
 * state. waitFor retries until its block returns a non-null value, which is why many blocks end in
 * takeIf. The view helpers throw when an id is missing, so a wrong layout fails at once.
 */
package com.talsatro.perfectgym.classes

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.confirmDialog
import com.talsatro.perfectgym.classes.details.ClassesDetailsActivity
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipantsActivity
import com.talsatro.perfectgym.classes.filter.ClassesFilterActivity
import com.talsatro.perfectgym.classes.list.ClassesAdapter
import com.talsatro.perfectgym.classes.list.ClassesItem
import com.talsatro.perfectgym.classes.rating.RateClassActivity
import com.talsatro.perfectgym.classes.signup.ClassSignupActivity
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.rows
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The classes jobs driven from the start with the seeded member against the stand-in backend, which
 * starts once for the class and keeps its state across the tests (each uses its own rows).
 */
class ClassesJourneysTest : AppStartTest() {

    /**
     * Day 2 is selected so that the list holds classes from more than one date.
     */
    @Test
    fun browsesTwoDaysOfClasses() {
        val classes = openClasses()
        selectDay(classes, 2)
        // At least two distinct dates must appear before the ids are checked.
        val items = waitFor { classItems(classes).takeIf { items -> items.map { it.date }.distinct().size >= 2 } }
        assertTrue(items.map { it.classesDetails.details.id }.containsAll(listOf(1001L, 1002L, 1003L)))
    }

    @Test
    fun booksAClassWithAFreePlace() {
        // After a successful booking, the member's booking row offers a cancel button.
        val signup = confirmOnSignup(1003, R.id.signUpForClassesButton, R.id.signUpInfoBookButton, R.string.android_dialog_booking_success_sign_up_title)
        waitFor { signup.view<View>(R.id.userBookingInfo).view<View>(R.id.signUpInfoCancelButton).takeIf { it.isShown } }
    }

    @Test
    fun aFullClassGoesToTheStandbyList() {
        // Booking the full class 1002 must end with the reservation summary title, not the sign-up
        // one.
        confirmOnSignup(1002, R.id.signUpForClassesButton, R.id.signUpInfoBookButton, R.string.android_dialog_booking_success_reservation_title)
    }

    @Test
    fun cancelsABooking() {
        // After the cancellation, the member's row offers the book button again.
        val signup = confirmOnSignup(1001, R.id.cancelBookingButton, R.id.signUpInfoCancelButton, R.string.android_dialog_booking_success_cancellation_title)
        waitFor { signup.view<View>(R.id.userBookingInfo).view<View>(R.id.signUpInfoBookButton).takeIf { it.isShown } }
    }

    @Test
    fun opensAClassAndItsParticipants() {
        val classes = openClasses()
        // classRow needs the class to be in the list already, so the test waits for it first.
        waitFor { classItems(classes).firstOrNull { it.id == 1002L } }
        classRow(classes, 1002).performClick()
        val details = followStartedActivities(classes)
        assertTrue(details::class.java.simpleName, details is ClassesDetailsActivity)
        waitFor { details.view<View>(R.id.participantsIcons).takeIf { it.isShown } }.performClick()
        val participants = followStartedActivities(details)
        assertTrue(participants::class.java.simpleName, participants is ClassesParticipantsActivity)
        // The participants list must show at least two rows.
        waitFor { participants.view<RecyclerView>(R.id.classesParticipantsRecycler).adapter?.takeIf { it.itemCount >= 2 } }
    }

    @Test
    fun filtersByAClub() {
        val classes = openClasses()
        // The test waits until a club-11 class is listed, so there is something for the filter to
        // remove.
        waitFor { classItems(classes).takeIf { items -> items.any { it.classesDetails.details.clubId == 11L } } }
        shadowOf(classes).clickMenuItem(R.id.show_classes_filter_action)
        val filter = followStartedActivities(classes)
        assertTrue(filter::class.java.simpleName, filter is ClassesFilterActivity)
        val clubs = filter.view<RecyclerView>(R.id.classesFilterRecycler)
        waitFor { clubs.adapter?.takeIf { it.itemCount > 0 } }
        // The main looper is idled after the all-clubs tap, so the club rows are rebound before
        // one club's checkbox is tapped.
        filter.view<View>(R.id.allClubsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rows(clubs).first { it.view<TextView>(R.id.clubNameView).text == "Gym One North" }
            .view<View>(R.id.checkboxView).performClick()
        filter.view<View>(R.id.saveFiltersBtn).performClick()
        selectDay(classes, 2)
        // After saving the filter, every class listed for day 2 must belong to club 12.
        waitFor { classItems(classes).takeIf { items -> items.isNotEmpty() && items.all { it.classesDetails.details.clubId == 12L } } }
    }

    @Test
    fun signsAFamilyMemberUp() {
        val signup = openSignup(openClasses(), 1004, R.id.signUpForClassesButton)
        val family = signup.view<ViewGroup>(R.id.familyBookingInfoLay)
        // The test waits for exactly one family-member row and taps that row's own book button.
        waitFor { family.takeIf { it.childCount == 1 } }.getChildAt(0).view<View>(R.id.signUpInfoBookButton).performClick()
        confirmDialog()
        waitFor { dialogShows(DI.translate(R.string.android_dialog_booking_success_sign_up_title)) }
        waitFor { family.getChildAt(0)?.findViewById<View>(R.id.signUpInfoCancelButton)?.takeIf { it.isShown } }
    }

    @Test
    fun bookingAClassAtTheTimeOfABookedOneShowsTheOverlap() {
        val signup = openSignup(openClasses(), 1010, R.id.signUpForClassesButton)
        // Class 1004 is booked by sending the event straight to the app model, without using the
        // UI.
        DI.provideAppModel().eventS.accept(AppEvent.User.Classes.Book(1004))
        // The test waits until the upcoming classes show 1004 with a booking that has no
        // accountRelationId.
        waitUntil { DI.provideAppModel().output.classes.upcomingClassesS.blockingFirst().any { it.details.id == 1004L && it.bookings.any { booking -> booking.accountRelationId == null } } }
        signup.view<View>(R.id.userBookingInfo).view<View>(R.id.signUpInfoBookButton).performClick()
        confirmDialog()
        waitFor { dialogShows(DI.translate(R.string.android_dialog_overlapping_sessions_title)) }
        // A dialog must also show a text that starts with "Morning Yoga ".
        assertTrue(dialogShows("Morning Yoga ") == true)
    }

    @Test
    fun ratesAPastClass() {
        val rating = openRating()
        val row = waitFor { ratingRow(rating, "Morning Yoga") }
        // The rating is set directly on the bar before the confirm tap.
        row.view<com.willy.ratingbar.ScaleRatingBar>(R.id.classRatingBar).rating = 4f
        row.view<View>(R.id.classRateConfirm).performClick()
        // The row disappears once the rating has been sent.
        waitUntil { ratingRow(rating, "Morning Yoga") == null }
    }

    @Test
    fun dismissesAPastClass() {
        val rating = openRating()
        waitFor { ratingRow(rating, "Cardio Blast") }.view<View>(R.id.classRateDismiss).performClick()
        waitUntil { ratingRow(rating, "Cardio Blast") == null }
    }

    private fun openClasses(): Activity {
        val home = logInFromTheStart()
        // The home screen marks the classes tile with the tag "CLASSES".
        waitFor { home.window.decorView.findViewWithTag<View>("CLASSES") }.performClick()
        return followStartedActivities(home).also { assertTrue(it::class.java.simpleName, it is ClassesActivity) }
    }

    private fun openRating(): Activity {
        val home = logInFromTheStart()
        // The rate button is tapped only after the rating tile is shown.
        waitFor { home.view<View>(R.id.classesRatingTile).takeIf { it.isShown } }
            .view<View>(R.id.rateButton).performClick()
        return followStartedActivities(home).also { assertTrue(it::class.java.simpleName, it is RateClassActivity) }
    }

    /**
     * The sign-up always opens from day 2 of the calendar.
     */
    private fun openSignup(classes: Activity, classId: Long, buttonId: Int): Activity {
        selectDay(classes, 2)
        waitFor { classItems(classes).firstOrNull { it.id == classId } }
        classRow(classes, classId).view<View>(buttonId).performClick()
        return followStartedActivities(classes).also { assertTrue(it::class.java.simpleName, it is ClassSignupActivity) }
    }

    /**
     * Opens the class's sign-up from the list's button, taps the member's booking button, confirms
     * and waits for the summary with the title.
     */
    private fun confirmOnSignup(classId: Long, listButtonId: Int, bookingButtonId: Int, titleId: Int): Activity {
        val signup = openSignup(openClasses(), classId, listButtonId)
        signup.view<View>(R.id.userBookingInfo).view<View>(bookingButtonId).performClick()
        confirmDialog()
        waitFor { dialogShows(DI.translate(titleId)) }
        return signup
    }

    /**
     * Returns null when no row shows the title, which is how the tests detect that a row was
     * removed.
     */
    private fun ratingRow(rating: Activity, title: String): View? =
        rows(rating.view(R.id.rateClassRecycler)).firstOrNull { it.findViewById<TextView>(R.id.classRateClassTitle)?.text == title }

    /**
     * Taps the calendar's day so many days from today, which loads that day's classes.
     */
    private fun selectDay(classes: Activity, daysFromToday: Int) {
        // The row index is meaningful only once all 14 day rows are bound.
        waitFor { classes.view<RecyclerView>(R.id.daysView).adapter?.takeIf { it.itemCount == 14 } }
        rows(classes.view(R.id.daysView))[daysFromToday].performClick()
    }

    /**
     * Keeps only the class items from the adapter's list and drops every other item type.
     */
    private fun classItems(activity: Activity): List<ClassesItem> =
        (activity.view<RecyclerView>(R.id.classesRecyclerView).adapter as ClassesAdapter).currentList.filterIsInstance<ClassesItem>()

    /**
     * The row the list shows for the class, bound as the list binds it.
     */
    private fun classRow(activity: Activity, classId: Long): View {
        val recycler = activity.view<RecyclerView>(R.id.classesRecyclerView)
        // Callers wait for the class first, because an absent id gives index -1.
        return rows(recycler)[(recycler.adapter as ClassesAdapter).currentList.indexOfFirst { it.id == classId }]
    }



    /**
     * Whether a dialog on screen shows a text that starts with the text (the class reminder offer may
     * show over the summary).
     */
    private fun dialogShows(text: String): Boolean? =
        ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).any { shown -> shown.startsWith(text) } }.takeIf { it }

    /**
     * Collects the texts of all TextViews under the view depth-first, and any other view adds
     * nothing.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Both view helpers fail immediately on a missing id instead of returning null.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

}
