package com.talsatro.perfectgym

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.talsatro.perfectgym.util.memoize
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInBackend
import java.io.File

/**
 * The start command (README): starts the stand-in backend, then the app under Robolectric from its
 * launcher (the Application, then the launcher activity), lets the navigation run, prints the
 * screen it reaches and saves a screenshot of it to target/start-screen.png.
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name keeps it out of the plain `mvn test` run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PerfectGymApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        val activity = startApp()
        println("Screen reached: ${activity::class.java.simpleName}")
        println("Screenshot: ${saveScreenshot(activity, File("target/start-screen.png")).absolutePath}")
    }

    companion object {
        /**
         * The app reads the server's address when it starts, so the backend runs before Robolectric
         * creates the Application.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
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
    val launcherIntent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
    return followStartedActivities(Robolectric.buildActivity(
        Class.forName(launcherIntent.component!!.className).asSubclass(Activity::class.java),
        launcherIntent
    ).setup().get())
}

/**
 * Follows the activities the app starts from the given one (after a click, say) until none follows.
 */
fun followStartedActivities(from: Activity): Activity {
    var activity = from
    while (true) {
        val next = waitForStartedActivity() ?: return activity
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
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(application).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/**
 * Robolectric keeps one process for many tests, where the app starts once per process: after a test
 * that started the app, this closes its app model and lets the next Application build a new one,
 * with the server's answers no longer throttled.
 */
fun closeApp() {
    DI.provideAppModel().close()
    DI.providePerfectGymApi().resetThrottle()
    val createAppModel = DI::class.java.getDeclaredMethod("createAppModel", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
    DI.provideAppModel = memoize { createAppModel.invoke(DI, true) as PGAppModel }
}

fun saveScreenshot(activity: Activity, file: File): File {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Starts the app and logs the seeded member in through LOGIN and LOGIN_PASSWORD; returns the screen
 * the navigation chooses after the login.
 */
fun logInFromTheStart(email: String = "test@example.com", password: String = "Passw0rd!"): Activity {
    val login = startApp()
    login.findViewById<EditText>(R.id.emailEditText)!!.setText(email)
    login.findViewById<View>(R.id.loginButton)!!.performClick()
    val passwordScreen = followStartedActivities(login)
    passwordScreen.findViewById<EditText>(R.id.passwordEditText)!!.setText(password)
    passwordScreen.findViewById<View>(R.id.loginButton)!!.performClick()
    // The app leaves the password screen once the login's data is in, which a busy machine may take
    // longer than one wait for.
    val end = System.currentTimeMillis() + 60_000
    var screen = followStartedActivities(passwordScreen)
    while (screen === passwordScreen && System.currentTimeMillis() < end) screen = followStartedActivities(passwordScreen)
    return screen
}
