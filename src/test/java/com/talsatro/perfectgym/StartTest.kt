/*
 * Runs startApp inside AppStartTest's frame, with the backend up for the class and the app closed
 * after each test, and accepts either EmailActivity or WelcomeActivity as the screen where the
 * navigation settles.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.welcome.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The start as the start command runs it (AppStart.kt): with no saved login the app goes from the
 * splash to the login or the welcome screen.
 */
class StartTest : AppStartTest() {

    @Test
    fun withNoSavedLoginTheStartReachesTheLoginOrWelcomeScreen() {
        val activity = startApp()
        assertTrue(activity::class.java.simpleName, activity is EmailActivity || activity is WelcomeActivity)
    }
}
