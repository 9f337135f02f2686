/*
 * Tests the models of the welcome, login, password, reset and registration screens as pure stream
 * functions. Each builder takes input Observables and a PublishRelay of screen events, and returns
 * a pair of state stream and app-event stream. The app events are cast to AppEvent so they can be
 * compared with assertValuesOnly, which also fails on any extra event, error or completion. setUp
 * supplies the config and a translator, so error texts are non-null strings without Android
 * resources.
 */
package com.talsatro.perfectgym.login

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.OnlineJoinRequestSuccess
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.login.email.emailModelImpl
import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.password.passwordModelImpl
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPassword.resetPasswordModelImpl
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.login.resetPasswordSuccess.resetPasswordSuccessModelImpl
import com.talsatro.perfectgym.registration.Registration
import com.talsatro.perfectgym.registration.registrationModelImpl
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.welcome.Welcome
import com.talsatro.perfectgym.welcome.welcomeModelImpl
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The models of the welcome, login, password, password reset and registration screens, fed with plain streams.
 */
class LoginScreensModelsTest {

    private val email = "test@example.com"

    @Before
    fun setUp() {
        DI.provideConfig = { PGAppConfig }
        DI.provideTranslator = {
            object : Translator {
                /**
                 * Every text becomes "text " plus its id, which is enough to check whether an
                 * error is set.
                 */
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text $textId"
            }
        }
    }

    @Test
    fun welcomeShowsRegisterOnceTheJoinUrlLoadsAndLeadsToLoginOrTheJoinPage() {
        val eventS = PublishRelay.create<Welcome.Event>()
        // The relay starts loading, so the test can switch it off and watch the state respond.
        val isLoadingS = BehaviorRelay.createDefault(true)
        val (stateS, appEventS) = welcomeModelImpl(
            Observable.just(OnlineJoinRequestSuccess("https://join.example.com")), isLoadingS, eventS
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        isLoadingS.accept(false)
        // Once loading ends, the latest state carries the join URL and asks the spinner to fade
        // out.
        val loaded = states.values().last()
        assertEquals("https://join.example.com", loaded.url)
        assertTrue(loaded.fadeOutSpinner)
        eventS.accept(Welcome.Event.ChooseLogin)
        eventS.accept(Welcome.Event.JoinOnline("https://join.example.com"))

        // Each screen event maps to exactly one app event, in order.
        appEvents.assertValuesOnly(
            AppEvent.User.ChooseScreen(Screen.LOGIN),
            AppEvent.User.Auth.JoinOnline("https://join.example.com")
        )
    }

    @Test
    fun emailShowsTheErrorOfAWrongEmailAndSendsAValidOneWithTheJoinOnlineUrlInTheState() {
        val eventS = PublishRelay.create<Login.Event>()
        // The two false booleans and the two never-emitting streams hold the other inputs still,
        // so only the join URL and the typed e-mails change the state.
        val (stateS, appEventS) = emailModelImpl(
            Observable.just(false), Observable.just(false),
            Observable.just(OnlineJoinRequestSuccess("https://join.example.com")),
            Observable.never(), Observable.never(), eventS
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(Login.Event.EmailProvided("not an email"))
        // An invalid e-mail sets the error and produces no app event.
        assertNotNull(states.values().last().errorText)
        eventS.accept(Login.Event.EmailProvided(email))

        assertNull(states.values().last().errorText)
        assertEquals("https://join.example.com", states.values().last().url)
        // Only the valid e-mail reaches the app.
        appEvents.assertValuesOnly(AppEvent.User.Auth.EmailProvided(email))
    }

    @Test
    fun passwordLogsInWithTheProvidedEmailAndForgottenLeadsToTheReset() {
        val eventS = PublishRelay.create<Password.Event>()
        val (stateS, appEventS) = passwordModelImpl(Observable.just(email), Observable.just(false), Observable.just(false), eventS)
        // The state is subscribed as the screen would subscribe it, but it is not checked.
        stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // An empty password produces no login event.
        eventS.accept(Password.Event.PasswordProvided(""))
        eventS.accept(Password.Event.PasswordProvided("Passw0rd!"))
        eventS.accept(Password.Event.PasswordForgotten)

        appEvents.assertValuesOnly(
            AppEvent.User.Auth.Login(email, "Passw0rd!"),
            AppEvent.User.ChooseScreen(Screen.RESET_PASSWORD)
        )
    }

    @Test
    fun resetPasswordSendsOnlyAValidEmailAndShowsTheErrorOtherwise() {
        val eventS = PublishRelay.create<ResetPassword.Event>()
        // The provided e-mail stream pre-fills the form, while each typed e-mail is checked on its
        // own.
        val (stateS, appEventS) = resetPasswordModelImpl(Observable.just(email), Observable.just(false), eventS)
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(ResetPassword.Event.EmailProvided("not an email"))
        assertNotNull(states.values().last().errorText)
        eventS.accept(ResetPassword.Event.EmailProvided(email))

        assertNull(states.values().last().errorText)
        appEvents.assertValuesOnly(AppEvent.User.Auth.ResetPassword(email))
    }

    @Test
    fun resetPasswordSuccessResendsToTheProvidedEmailAndBackClearsToLogin() {
        val eventS = PublishRelay.create<ResetPasswordSuccess.Event>()
        // The relay holds the e-mail, so the resend goes to that address.
        val (_, appEventS) = resetPasswordSuccessModelImpl(BehaviorRelay.createDefault(email), Observable.just(false), eventS)
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(ResetPasswordSuccess.Event.ResendMagicLink)
        eventS.accept(ResetPasswordSuccess.Event.OpenEmailClient)
        eventS.accept(ResetPasswordSuccess.Event.BackButtonClick)

        appEvents.assertValuesOnly(
            AppEvent.User.Auth.ResetPassword(email),
            AppEvent.System.OpenEmailClient,
            AppEvent.User.ChooseScreen(Screen.LOGIN, true, true)
        )
    }

    @Test
    fun registrationShowsFieldErrorsOnlyAfterASubmitAndRegistersAValidForm() {
        val eventS = PublishRelay.create<Registration.Event>()
        val (stateS, appEventS) = registrationModelImpl(Observable.just(email), Observable.just(false), eventS)
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // A check before any submit emits no new state, so only the initial state exists and no
        // error is shown.
        eventS.accept(Registration.Event.Validate("", "", email, "short"))
        assertEquals(1, states.valueCount())
        eventS.accept(Registration.Event.Register("Ann", "Lee", email, "short"))
        // After a submit with the five-character password, the form shows its errors, including
        // one for the password.
        val invalid = states.values().last()
        assertTrue(invalid.showInvalid)
        assertNotNull(invalid.passwordError)
        eventS.accept(Registration.Event.Register("Ann", "Lee", email, "Passw0rd!"))

        // Only the valid submit registers. The rejected submit sent nothing to the app.
        appEvents.assertValuesOnly(AppEvent.User.Auth.Register("Ann", "Lee", email, "Passw0rd!"))
    }
}
