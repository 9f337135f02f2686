package com.talsatro.perfectgym.login

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.password.passwordModelImpl
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPassword.resetPasswordModelImpl
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.login.resetPasswordSuccess.resetPasswordSuccessModelImpl
import com.talsatro.perfectgym.registration.Registration
import com.talsatro.perfectgym.registration.registrationModelImpl
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The models of the password, password reset and registration screens, fed with plain streams.
 */
class LoginScreensModelsTest {

    private val email = "test@example.com"

    @Before
    fun setUp() {
        DI.provideConfig = { PGAppConfig }
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text $textId"
            }
        }
    }

    @Test
    fun passwordLogsInWithTheProvidedEmailAndForgottenLeadsToTheReset() {
        val eventS = PublishRelay.create<Password.Event>()
        val (stateS, appEventS) = passwordModelImpl(Observable.just(email), Observable.just(false), Observable.just(false), eventS)
        stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(Password.Event.PasswordProvided(""))
        eventS.accept(Password.Event.PasswordProvided("Passw0rd!"))
        eventS.accept(Password.Event.PasswordForgotten)

        appEvents.assertValuesOnly(
            AppEvent.User.Auth.Login(email, "Passw0rd!"),
            AppEvent.User.ChooseScreen(Screen.RESET_PASSWORD)
        )
    }

}
