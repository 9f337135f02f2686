/*
 * Tests login, registration and logout in the auth app model. Before each test, the logger is
 * silenced and the translator returns "text" followed by the id. model() supplies a login that
 * records every email and password pair and answers with a fixed token, and a register call that
 * never answers unless overridden. Every other API call succeeds at once. Each test subscribes to
 * commandS and userTokenS before pushing events through the relay, then checks the SaveToken or
 * Notify commands and the latest token.
 */
package com.talsatro.perfectgym.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class AuthAppModelTest {

    private val events = PublishRelay.create<AppEvent.User.Auth>()
    /**
     * Each login call appends its email and password here, so tests can see exactly what reached
     * the API.
     */
    private val logins = mutableListOf<Pair<String, String>>()

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text $textId"
            }
        }
    }

    /**
     * The default login answers with "new-token", state LogIn and true. The default register never
     * emits, and oldToken defaults to null.
     */
    private fun model(
        login: (String, String) -> Single<AuthorizeResponse> = { email, password ->
            logins += email to password
            Single.just(AuthorizeResponse("new-token", "LogIn", true))
        },
        register: (String, String, String, String) -> Single<AuthorizeResponse> = { _, _, _, _ -> Single.never() },
        oldToken: String? = null
    ) = authAppModel(
        authEventS = events,
        dbAccountS = Observable.just(Optional<DbAccount>(null)),
        apiResetPassword = { Single.just(EmptyResponse) },
        resendEmailConfirmationLink = { Single.just(EmptyResponse) },
        apiVerifyEmail = { Single.just(VerifyEmailGoApiDto.Action.LOG_IN) },
        apiRegister = register,
        apiLogin = login,
        apiLoginWithFb = { Single.never() },
        getFBToken = { Maybe.empty() },
        oldToken = oldToken
    )

    @Test
    fun loginCallsTheApiAndSavesTheToken() {
        val output = model()
        val commands = output.commandS.test()
        val tokens = output.userTokenS.test()

        // One login must reach the API once, save the returned token with a single command, and
        // make it the current token.
        events.accept(AppEvent.User.Auth.Login("anna@gym.com", "secret1"))

        assertEquals(listOf("anna@gym.com" to "secret1"), logins)
        commands.assertValuesOnly(SaveToken("new-token"))
        assertEquals(Optional("new-token"), tokens.values().last())
    }

    @Test
    fun aLoginAfterALogoutSavesTheTokenAgainWhenTheServerGivesTheSameOne() {
        val output = model()
        val commands = output.commandS.test()
        val tokens = output.userTokenS.test()

        events.accept(AppEvent.User.Auth.Login("anna@gym.com", "secret1"))
        events.accept(AppEvent.User.Auth.Logout)
        events.accept(AppEvent.User.Auth.Login("anna@gym.com", "secret1"))

        // Logout saves null between the two logins. The second SaveToken holds the same value as
        // the first, yet it must still be sent, giving three commands in all.
        commands.assertValuesOnly(SaveToken("new-token"), SaveToken(null), SaveToken("new-token"))
        assertEquals(Optional("new-token"), tokens.values().last())
    }

    @Test
    fun aFailedLoginIsNotifiedAndSavesNoToken() {
        val error = IllegalStateException("wrong password")
        val output = model(login = { _, _ -> Single.error(error) })
        val commands = output.commandS.test()

        events.accept(AppEvent.User.Auth.Login("anna@gym.com", "secret1"))

        // A failed login sends only a Notify holding the error's message and the error itself,
        // with no SaveToken.
        commands.assertValuesOnly(Notify("wrong password", error))
    }

    @Test
    fun aRegistrationWaitingForEmailConfirmationGivesNoToken() {
        // The server answers the registration with WaitingForEmailConfirmation and false. The
        // token must then stay empty: no command is sent, and only the initial empty Optional is
        // seen.
        val output = model(register = { _, _, _, _ ->
            Single.just(AuthorizeResponse("unconfirmed", "WaitingForEmailConfirmation", false))
        })
        val commands = output.commandS.test()
        val tokens = output.userTokenS.test()

        events.accept(AppEvent.User.Auth.Register("Anna", "Nowak", "anna@gym.com", "secret1"))

        commands.assertNoValues()
        tokens.assertValuesOnly(Optional(null))
    }

    @Test
    fun logoutClearsTheStoredToken() {
        // With an old token present, Logout sends a single SaveToken holding null.
        val output = model(oldToken = "old-token")
        val commands = output.commandS.test()

        events.accept(AppEvent.User.Auth.Logout)

        commands.assertValuesOnly(SaveToken(null))
    }
}
