/*
 * Builds the e-mail login screen and the no-password screen directly under Robolectric, renders
 * one state into each, works their views and checks what their eventS streams emit. Each test
 * subscribes to eventS before rendering or clicking, so every event from the clicks is recorded,
 * and assertValuesOnly also proves nothing else came out.
 */
package com.talsatro.perfectgym.login

import android.view.ContextThemeWrapper
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.login.email.EmailScreen
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.login.noPassword.NoPasswordScreen
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.util.AndroidTranslator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The login screen and the first-password screen as the member uses them.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensViewsTest {

    /**
     * The screens are inflated with the Robolectric application wrapped in R.style.AppTheme, so
     * the Material TextInputLayout in the layouts has a theme to inflate with.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Before
    fun setUp() {
        DI.provideApplication = { RuntimeEnvironment.getApplication() }
        DI.provideTranslator = { AndroidTranslator }
    }

    @Test
    fun loginShowsTheErrorOfAWrongEmailAndSendsTheTypedEmail() {
        val screen = EmailScreen(context)
        val events = screen.eventS.test()

        screen.render(Login.State(isInProgress = false, errorText = "Wrong e-mail"))
        // The rendered errorText is expected on the TextInputLayout's error, not on the EditText
        // inside it.
        assertEquals("Wrong e-mail", screen.findViewById<TextInputLayout>(R.id.emailLayout)!!.error)
        screen.findViewById<EditText>(R.id.emailEditText)!!.setText("test@example.com")
        screen.findViewById<Button>(R.id.loginButton)!!.performClick()

        events.assertValuesOnly(Login.Event.EmailProvided("test@example.com"))
    }

    @Test
    fun firstPasswordSendsTheLinkToTheEmailGivenAtLogin() {
        val screen = NoPasswordScreen(context)
        val events = screen.eventS.test()

        // Nothing is typed on this screen: the click must emit the email that arrived with the
        // rendered state.
        screen.render(ResetPassword.State(isInProgress = false, email = "test@example.com", errorText = null))
        screen.findViewById<Button>(R.id.noPasswordSendLinkButton)!!.performClick()

        events.assertValuesOnly(ResetPassword.Event.EmailProvided("test@example.com"))
    }
}
