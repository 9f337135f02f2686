package com.talsatro.perfectgym

import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.welcome.WelcomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInBackend

/**
 * The start as the start command runs it (AppStart.kt): with no saved login the app goes from the
 * splash to the login or the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withNoSavedLoginTheStartReachesTheLoginOrWelcomeScreen() {
        val activity = startApp()
        assertTrue(activity::class.java.simpleName, activity is EmailActivity || activity is WelcomeActivity)
    }

    companion object {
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
