package com.talsatro.perfectgym.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.resetPassword.ResetPasswordActivity
import com.talsatro.perfectgym.login.resetPasswordFacebook.ResetPasswordFacebookActivity
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccessActivity
import com.talsatro.perfectgym.membership.MembershipActivity
import com.talsatro.perfectgym.registration.RegistrationActivity
import com.talsatro.perfectgym.startApp
import com.talsatro.perfectgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login jobs, each driven from the start against the stand-in backend: a wrong e-mail, the
 * seeded member's login, a password reset, a Facebook account's password, the registration and its
 * terms.
 */
class LoginJourneysTest : AppStartTest() {

    @Test
    fun aWrongEmailShowsTheErrorAndStaysOnLogin() {
        // The app opens on the e-mail login screen.
        val login = startApp() as EmailActivity
        login.findViewById<EditText>(R.id.emailEditText)!!.setText("not-an-email")
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        // The identity check shows that no other screen was started.
        assertTrue(followStartedActivities(login) === login)
        assertNotNull(login.findViewById<TextInputLayout>(R.id.emailLayout)!!.error)
    }

    @Test
    fun theSeededMemberLogsInAndReachesHome() {
        val reached = logInFromTheStart()
        assertTrue(reached::class.java.simpleName, reached is HomeActivity)
    }

    @Test
    fun theSeededMemberAsksForAPasswordReset() {
        // The seeded member's e-mail leads to the password screen, which offers the reset.
        val password = enterEmail("test@example.com")
        password.findViewById<View>(R.id.resetPasswordButton)!!.performClick()
        val reset = followStartedActivities(password)
        assertTrue(reset::class.java.simpleName, reset is ResetPasswordActivity)
        sendsThePasswordEmail(reset, "test@example.com")
    }

    @Test
    fun aNewUserRegistersAndReachesTheMembershipScreen() {
        // An e-mail the backend does not know leads to registration.
        val registration = enterEmail("new@example.com")
        assertTrue(registration::class.java.simpleName, registration is RegistrationActivity)
        registration.findViewById<EditText>(R.id.firstNameEditText)!!.setText("Nora")
        registration.findViewById<EditText>(R.id.lastNameEditText)!!.setText("New")
        registration.findViewById<EditText>(R.id.passwordEditText)!!.setText("Passw0rd!")
        registration.findViewById<EditText>(R.id.emailEditText)!!.setText("new@example.com")
        registration.findViewById<View>(R.id.registerButton)!!.performClick()
        // A completed registration moves on to the membership screen.
        val next = followStartedActivities(registration)
        assertTrue(next::class.java.simpleName, next is MembershipActivity)
    }

    @Test
    fun aFacebookAccountAsksForItsPasswordLink() {
        // This e-mail leads straight to the Facebook variant of the reset screen.
        val reset = enterEmail("facebook@example.com")
        assertTrue(reset::class.java.simpleName, reset is ResetPasswordFacebookActivity)
        sendsThePasswordEmail(reset, "facebook@example.com")
    }

    @Test
    fun theRegistrationTermsOpenInTheBrowser() {
        val registration = enterEmail("terms@example.com")
        registration.findViewById<View>(R.id.termsView)!!.performClick()
        // waitFor keeps polling until a started intent is recorded.
        val browser = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString, browser.dataString!!.endsWith("/terms"))
    }

    /** Both reset screens send the password e-mail from the same form. */
    private fun sendsThePasswordEmail(reset: Activity, email: String) {
        reset.findViewById<EditText>(R.id.resendPasswordEmail)!!.setText(email)
        reset.findViewById<View>(R.id.resendPasswordResendButton)!!.performClick()
        val success = followStartedActivities(reset)
        assertTrue(success::class.java.simpleName, success is ResetPasswordSuccessActivity)
    }

    /**
     * The screen returned depends on which account the backend holds for the e-mail.
     */
    private fun enterEmail(email: String): Activity {
        val login = startApp()
        login.findViewById<EditText>(R.id.emailEditText)!!.setText(email)
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        return followStartedActivities(login)
    }
}
