/*
 * Runs the whole app under Robolectric and drives it the way a user would. AppStartTest puts the
 * pg.apiUrl system property from StandInBackend in place before Robolectric creates the
 * Application, and calls closeApp after each test so the next test's Application builds its own
 * app model. startApp builds the launcher activity, and followStartedActivities then builds each
 * activity the app asks for, which Robolectric only records, until no new one comes within five
 * seconds. Rx work runs on real threads, so every wait here pumps the main looper and polls in
 * wall-clock time, about every 50 ms.
 */
package com.talsatro.perfectgym

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.util.memoize
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInBackend
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The start command (README): starts the stand-in backend, then the app under Robolectric from its
 * launcher (the Application, then the launcher activity), lets the navigation run, prints the
 * screen it reaches and saves a screenshot of it to target/start-screen.png.
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name keeps it out of the plain `mvn test` run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart : AppStartTest() {

    @Test
    fun start() {
        // startApp returns only after the chain of started activities has settled, so this is the
        // screen the navigation ends on.
        val activity = startApp()
        println("Screen reached: ${activity::class.java.simpleName}")
        // The file path is relative to the working directory, and the absolute path is printed so
        // the screenshot can be found.
        println("Screenshot: ${saveScreenshot(activity, File("target/start-screen.png")).absolutePath}")
    }
}

/**
 * The frame of the tests that start the app: the stand-in backend runs for the class, and the app
 * closes after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
abstract class AppStartTest {

    /**
     * Runs after every test, including failed ones, so a test that broke halfway still leaves
     * nothing behind for the next test in the same process.
     */
    @After
    fun close() = closeApp()

    companion object {
        /**
         * The app reads the server's address when it starts, so the backend runs before Robolectric
         * creates the Application.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The address that StandInBackend.start returns becomes the property the app reads; it
            // is set once for the class and cleared only by stopBackend.
            System.setProperty("pg.apiUrl", StandInBackend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = StandInBackend.stop()
    }
}

/**
 * Launches the app's launcher activity, then follows the activities the app starts (Robolectric
 * only records them) until none follows for a few seconds; returns the last one.
 */
fun startApp(): Activity {
    val application = RuntimeEnvironment.getApplication()
    // The manifest must declare a launcher activity for the package; without one the !! throws
    // here and the test fails before anything starts.
    val launcherIntent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
    // The activity class is taken from the intent's component name, and setup drives it through
    // creation to a resumed, visible state before its navigation is followed.
    return followStartedActivities(Robolectric.buildActivity(
        Class.forName(launcherIntent.component!!.className).asSubclass(Activity::class.java),
        launcherIntent
    ).setup().get())
}

/**
 * Follows the activities the app starts from the given one (after a click, say) until none follows.
 */
fun followStartedActivities(from: Activity): Activity {
    // The activities left behind are never finished: each one stays where it was, and only the
    // most recent is returned.
    var activity = from
    while (true) {
        // Each pass waits up to five seconds for a new intent, so a chain of three screens ends
        // about five seconds after the third one starts.
        val next = waitForStartedActivity() ?: return activity
        // The recorded intent is handed to the activity so that its extras reach the new screen.
        activity = Robolectric.buildActivity(
            Class.forName(next.component!!.className).asSubclass(Activity::class.java),
            next
        ).setup().get()
    }
}

/**
 * The app's timers run on Rx schedulers in real time, so this waits in real time while it runs
 * the main looper's work.
 */
private fun waitForStartedActivity(timeoutMillis: Long = 5_000): Intent? {
    val application = RuntimeEnvironment.getApplication()
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        // Runs every task waiting on the main looper, including those that Rx threads posted,
        // before the check for a started activity.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off Robolectric's queue, so the same intent is
        // never built twice.
        shadowOf(application).nextStartedActivity?.let { return it }
        // Polling every 50 ms over the default 5,000 ms gives about 100 checks before the wait
        // gives up.
        Thread.sleep(50)
    }
    // Null means the navigation has settled, not that something failed.
    return null
}

/**
 * Robolectric keeps one process for many tests, where the app starts once per process: after a test
 * that started the app, this closes its app model and lets the next Application build a new one,
 * with the server's answers no longer throttled.
 */
fun closeApp() {
    // The model that the finished test used is closed first, before its streams are cut off below.
    DI.provideAppModel().close()
    // The messaging service's relays are static: the closed app's streams stop hearing its pushes
    // and tokens (they would sync with a token the next backend does not know, and log out).
    listOf("refreshRelay", "pushRelay").forEach { name ->
        val relay = PerfectGymFirebaseMessagingService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
        val subscribers = PublishRelay::class.java.getDeclaredField("subscribers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (subscribers.get(relay) as AtomicReference<Any>).set(PublishRelay::class.java.getDeclaredField("EMPTY").apply { isAccessible = true }.get(null))
    }
    DI.providePerfectGymApi().resetThrottle()
    // createAppModel is private to DI, so it is looked up by reflection, and the parameter has to
    // be the primitive boolean or getDeclaredMethod throws NoSuchMethodException.
    val createAppModel = DI::class.java.getDeclaredMethod("createAppModel", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
    // The call sits inside the lambda, so no model is built here; the next provideAppModel call
    // goes through memoize to create one.
    DI.provideAppModel = memoize { createAppModel.invoke(DI, true) as PGAppModel }
}

/**
 * Rx work runs on real threads: this runs the main looper's work until the value is there (not null).
 */
fun <T : Any> waitFor(timeoutMillis: Long = 20_000, value: () -> T?): T {
    // The value is checked after each pass of main-looper work and before the deadline, so a value
    // that arrives on the last pass still counts; 20,000 ms at 50 ms a pass is about 400 tries.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        // An AssertionError makes JUnit report a test failure rather than an error.
        if (System.currentTimeMillis() > end) throw AssertionError("Not reached in $timeoutMillis ms")
        Thread.sleep(50)
    }
}

fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    // takeIf turns false into null, so waitFor keeps polling until the condition holds, and
    // Unit-like true is thrown away.
    waitFor(timeoutMillis) { condition().takeIf { it } }
}

/**
 * Measures and lays a view out as on a phone's screen, so that a list binds its rows.
 */
fun <T : View> layOut(view: T, height: Int = 1920): T = view.apply {
    // Both specs are EXACTLY, so the view takes 1080 px by the given height whatever its layout
    // params ask for.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
}

/**
 * A list's rows, each bound by its adapter (a list lays out only the rows that fit its height).
 */
@Suppress("UNCHECKED_CAST")
fun rows(recycler: RecyclerView): List<View> {
    // The unchecked cast lets createViewHolder and bindViewHolder accept holders of any of the
    // adapter's view types.
    val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Each position gets a new holder that is never attached to the list, so rows below the
    // visible height are bound too; an empty adapter gives an empty list.
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }
}

/**
 * Answers the dialog on top with its confirm button (the app's dialogs show a DialogView).
 */
fun confirmDialog() {
    // Waits for the newest dialog that is showing and whose confirmButton is visible, so a dialog
    // that is still opening or already dismissed is not tapped.
    val confirm = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.confirmButton)?.takeIf { it.isShown } }
    waitOutClickThrottle() // a screen's dialogs share one button
    confirm.performClick()
}

/**
 * The app's views take one click in 300 ms (util/ViewUtils.kt's throttledClicks): a test waits this
 * out, with a margin for the throttle's timer thread, before it taps the same view again.
 */
fun waitOutClickThrottle() = Thread.sleep(400)

fun saveScreenshot(activity: Activity, file: File): File {
    // The decor view must already be laid out, because Bitmap.createBitmap throws
    // IllegalArgumentException when the width or height is zero.
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    // PNG is lossless, so the quality of 100 has no effect on the output; use closes the stream
    // even if compress fails.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Opens PROFILE from the bottom bar of [home], then the screen that the given button of the profile opens.
 */
fun openFromProfile(button: Int, home: Activity = logInFromTheStart()): Activity {
    // The bottom bar's entry is found by its view tag and waited for, because the home screen may
    // fill the bar only after its data arrives.
    waitFor { home.window.decorView.findViewWithTag<View>("PROFILE") }.performClick()
    val profile = followStartedActivities(home)
    // The message is the reached class's name, so a failure shows which screen came up in place of
    // the profile.
    assertTrue(profile::class.java.simpleName, profile is ProfileActivity)
    // button is a view id in the profile's layout; !! fails the test when the profile has no such
    // view.
    profile.findViewById<View>(button)!!.performClick()
    return followStartedActivities(profile)
}

/**
 * Starts the app and logs the seeded member in through LOGIN and LOGIN_PASSWORD; returns the screen
 * the navigation chooses after the login.
 */
fun logInFromTheStart(email: String = "test@example.com", password: String = "Passw0rd!"): Activity {
    // The login screen is expected to be what startApp settles on, with no saved login.
    val login = startApp()
    login.findViewById<EditText>(R.id.emailEditText)!!.setText(email)
    login.findViewById<View>(R.id.loginButton)!!.performClick()
    // The email step has to lead to the password screen before the password can be entered.
    val passwordScreen = followStartedActivities(login)
    passwordScreen.findViewById<EditText>(R.id.passwordEditText)!!.setText(password)
    passwordScreen.findViewById<View>(R.id.loginButton)!!.performClick()
    // The app leaves the password screen once the login's data is in, which a busy machine may take
    // longer than one wait for.
    val end = System.currentTimeMillis() + 60_000
    // Each round itself waits five seconds for a new activity, so the 60-second limit allows about
    // twelve rounds.
    var screen = followStartedActivities(passwordScreen)
    // The loop stops at the first round that reaches any other screen, so the screen returned is
    // whatever the navigation chose, not always home.
    while (screen === passwordScreen && System.currentTimeMillis() < end) screen = followStartedActivities(passwordScreen)
    return screen
}
