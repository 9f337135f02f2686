package com.talsatro.perfectgym

import android.view.View
import android.widget.EditText
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.password.PasswordActivity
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

    @Test
    fun theSeededMembersEmailOnLoginLeadsToThePassword() {
        val login = startApp() as EmailActivity
        login.findViewById<EditText>(R.id.emailEditText)!!.setText("test@example.com")
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        val next = followStartedActivities(login)
        assertTrue(next::class.java.simpleName, next is PasswordActivity)
    }
}
