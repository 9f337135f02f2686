package com.talsatro.perfectgym.home

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.RemoteMessage
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.classes.reminder.ClassReminderReceiver
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.home.notifications.NotificationsHistoryActivity
import com.talsatro.perfectgym.home.notifications.details.NotificationDetailsActivity
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend

/**
 * HOME and what it leads to, driven from the start with the seeded member logged in.
 */
class HomeJourneysTest : AppStartTest() {

    private val application get() = RuntimeEnvironment.getApplication()

    @Test
    fun homeShowsTheMembersUpcomingClassAndTheOtherTiles() {
        val home = logInFromTheStart()
        assertTrue(home::class.java.simpleName, home is HomeActivity)
        // Each list is expected to hold exactly one row from the seeded data.
        waitUntil { home.find<RecyclerView>(R.id.upcomingClassesRecycler).adapter?.itemCount == 1 }
        waitUntil { home.find<RecyclerView>(R.id.upcomingPtRecycler).adapter?.itemCount == 1 }
        waitUntil { home.text(R.id.homePerfectScore).contains("42") }
        // The resource name labels the failure when a tile is hidden.
        listOf(R.id.homeGoal, R.id.classesRatingTile, R.id.homeBanner, R.id.homeClubName, R.id.homeCheckInButton, R.id.homeProductsButton)
            .forEach { assertTrue(home.resources.getResourceName(it), home.find<View>(it).isVisible()) }
    }

    @Test
    fun eachTileAndTabOpensItsScreen() {
        val home = logInFromTheStart()
        // The button's visibility shows that HOME has loaded before anything is clicked.
        waitUntil { home.find<View>(R.id.homeCheckInButton).isVisible() }
        // The banner, the facility and the course booking open pages in the browser.
        listOf(R.id.homeBanner, R.id.homeFacilityBookingButton, R.id.homeCourseBookingButton)
            .forEach { assertEquals(home.resources.getResourceName(it), "android.intent.action.VIEW", startedIntentAfterClicking(home.find<View>(it))?.action) }
        val bottomBar = home.find<View>(R.id.bottomNavigation)
        // All the views are looked up before the first click and are then clicked in map order.
        // Each click must start the activity whose short class name is paired with it. The list
        // rows need layOut to have a child to click, and the bottom bar items are found by tags
        // that equal the module names.
        mapOf(
            home.find<View>(R.id.homeNotificationsButton) to "NotificationsHistoryActivity",
            home.find<View>(R.id.homeAddMembershipButton) to "FindMembershipCompaniesActivity",
            home.find<View>(R.id.homeClubName) to "ClubDetailsActivity",
            home.find<View>(R.id.rateButton) to "RateClassActivity",
            home.find<View>(R.id.homeGoal) to "GoalWizardActivity",
            home.find<View>(R.id.homePerfectScore) to "PerfectScoreActivity",
            home.find<View>(R.id.homeCheckInButton) to "CheckInSelectionActivity",
            home.find<View>(R.id.homeProductsButton) to "ProductsActivity",
            home.find<View>(R.id.homeMembershipsButton) to "ContractsActivity",
            home.find<View>(R.id.homeReferralsButton) to "ReferralsActivity",
            layOut(home.find<RecyclerView>(R.id.upcomingClassesRecycler)).getChildAt(0)!! to "ClassesDetailsActivity",
            layOut(home.find<RecyclerView>(R.id.upcomingPtRecycler)).getChildAt(0)!! to "BookedTrainingsActivity",
            bottomBar.findViewWithTag<View>("CLASSES")!! to "ClassesActivity",
            bottomBar.findViewWithTag<View>("PERSONAL_TRAININGS")!! to "PtTrainersActivity",
            bottomBar.findViewWithTag<View>("CLUBS")!! to "ClubsActivity",
            bottomBar.findViewWithTag<View>("PROFILE")!! to "ProfileActivity",
        ).forEach { (view, screen) -> assertEquals(screen, screen, startedAfterClicking(view)) }
    }

    @Test
    fun notificationsListRefreshesMarksAllReadAndOpensTheDetails() {
        val notifications = openNotifications()
        val recycler = notifications.find<RecyclerView>(R.id.notificationsRecycler)
        // The list first matches the count the backend holds for the member.
        waitUntil { recycler.adapter?.itemCount == StandInBackend.pushNotificationsCount(MEMBER) }
        StandInBackend.sendPush(MEMBER, "Pool closed", "The pool is closed on Sunday.")
        Thread.sleep(7_500) // the app reads the same list from the server at most every 7 s
        // The refresh must come after the pause, or the app would reuse its recent list and miss
        // the new push.
        notifications.find<SwipeRefreshLayout>(R.id.notificationsSwipeToRefresh).refresh()
        // The new push raises the backend's count, and the list must catch up to it.
        waitUntil { recycler.adapter?.itemCount == StandInBackend.pushNotificationsCount(MEMBER) }
        // Once everything is marked read, the mark-as-read button hides.
        notifications.find<View>(R.id.markAsReadButton).performClick()
        waitUntil { !notifications.find<View>(R.id.markAsReadButton).isVisible() }
        layOut(recycler).getChildAt(0).performClick()
        val details = followStartedActivities(notifications)
        assertTrue(details::class.java.simpleName, details is NotificationDetailsActivity)
        waitUntil { details.text(R.id.notificationTitle).isNotEmpty() }
    }

    @Test
    fun aPushAppearsInTheNotificationsAndAsASystemNotification() {
        val home = logInFromTheStart()
        Thread.sleep(7_500) // the app reads the same list from the server at most every 7 s
        StandInBackend.sendPush(MEMBER, "Gym closed", "The gym is closed tomorrow.")
        // The message is delivered straight to the service. Its shouldSyncData flag makes the app
        // sync, so the push that the backend already holds can reach the list.
        PerfectGymFirebaseMessagingService().onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("message", "The gym is closed tomorrow.").addData("shouldSyncData", "true").build()
        )
        val notificationManager = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil { notificationManager.allNotifications.any { it.channelId == "PushNotifications" } }
        val recycler = openNotifications(home).find<RecyclerView>(R.id.notificationsRecycler)
        // Rows are laid out first so their titles can be searched for the new push.
        waitUntil { (0 until layOut(recycler).childCount).any { recycler.getChildAt(it).find<TextView>(R.id.notificationTitle).text == "Gym closed" } }
    }

    @Test
    fun aNewDeviceTokenRegistersTheDevice() {
        logInFromTheStart()
        PerfectGymFirebaseMessagingService().onNewToken("device-token-9200")
        // The new token is sent for registration, and the id the app stores afterwards is expected
        // to start with "registration-".
        waitUntil { DI.providePerfectGymDataStore().deviceTokenRegistrationId?.startsWith("registration-") == true }
    }

    @Test
    fun bookingAClassSchedulesItsReminderWhichShowsANotification() {
        logInFromTheStart()
        val alarmManager = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The booking is sent as an app event rather than through the screens.
        DI.provideAppModel().eventS.accept(AppEvent.User.Classes.Book(1002))
        // Reads the intent saved in each scheduled alarm and picks the one whose classes id extra
        // is 1002. Alarms without that extra read as 0 and are skipped.
        val reminderOf1002 = { alarmManager.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.firstOrNull { it.getLongExtra(ClassReminderReceiver.EXTRA_CLASSES_ID, 0) == 1002L } }
        waitUntil(20_000) { reminderOf1002() != null }
        // The reminder is delivered to the receiver by hand instead of waiting for the alarm to
        // fire.
        ClassReminderReceiver().onReceive(application, reminderOf1002()!!)
        val notificationManager = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(notificationManager.allNotifications.any { it.channelId == "ClassReminders" })
    }

    /**
     * Logs in first unless a HOME activity is passed, then follows the screen that the
     * notifications button starts.
     */
    private fun openNotifications(home: Activity = logInFromTheStart()): Activity {
        home.find<View>(R.id.homeNotificationsButton).performClick()
        return followStartedActivities(home).also { assertTrue(it::class.java.simpleName, it is NotificationsHistoryActivity) }
    }

    /**
     * The class name of the activity the click starts (Robolectric only records it).
     */
    private fun startedAfterClicking(view: View): String? = startedIntentAfterClicking(view)?.component?.shortClassName?.substringAfterLast('.')

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each recorded start is
     * read only once. This keeps one click's intent from being seen again by the next click.
     */
    private fun startedIntentAfterClicking(view: View): android.content.Intent? {
        view.performClick()
        var intent: android.content.Intent? = null
        waitUntil(5_000) { shadowOf(application).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    private fun Activity.text(id: Int) = find<TextView>(id).text.toString()

    /**
     * The !! turns a missing view into a failure at the lookup itself.
     */
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * isShown also requires every ancestor to be visible and the view to be attached to a window.
     */
    private fun View.isVisible(): Boolean = isShown


    /**
     * Swipe-to-refresh has no public way to start a refresh as the gesture does: this calls its listener.
     */
    private fun SwipeRefreshLayout.refresh() {
        // Reads the private listener field by reflection and calls it. If no listener has been
        // set, the cast of null throws.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Rx work runs on real threads: runs the main looper's work until the condition holds.
     */

    companion object {
        private const val MEMBER = "test@example.com"

    }
}
