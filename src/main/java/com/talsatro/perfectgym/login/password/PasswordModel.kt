/*
 * Builds the password step of login as reactive streams: password submissions and the provided
 * email make up the screen state, while validated submissions, reset-password requests and back
 * presses become app events. One password stream feeds both the state and the login events; it
 * starts empty and is cleared each time a new email arrives. The state shows progress whenever the
 * app is busy or authentication runs.
 */
package com.talsatro.perfectgym.login.password

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.paramsErrorOrNull
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun passwordModelImpl(
    appModelOutput: AppModelOutput, eventS: Observable<Password.Event>
): Pair<Observable<Password.State>, Observable<out AppEvent>> =
    passwordModelImpl(
        appModelOutput.auth.providedEmailS,
        appModelOutput.isBusyS,
        appModelOutput.auth.authInProgressS,
        eventS
    )

fun passwordModelImpl(
    providedEmailS: Observable<String>, isBusyS: Observable<Boolean>,
    authInProgressS: Observable<Boolean>, eventS: Observable<Password.Event>
): Pair<Observable<Password.State>, Observable<out AppEvent>> {
    data class CredentialsWithError(val email: String, val password: String, val error: String?)

    val pwdS = eventS.ofType<Password.Event.PasswordProvided>().map { it.password.optional }
        .mergeWith(providedEmailS.map<Optional<String>> { null.optional })
        .startWith(null.optional)
    // Until a password is submitted, the state carries an empty password and no error; a submitted
    // password carries the login parameters' validation error, if any.
    val emailWithErrorS = Observables.combineLatest(
        pwdS,
        providedEmailS
    ) { optionalPwd, providedEmail ->
        val pwd = optionalPwd.component1()
        if (pwd != null) CredentialsWithError(
            providedEmail,
            pwd,
            AppEvent.User.Auth.Login(providedEmail, pwd).paramsErrorOrNull
        )
        else CredentialsWithError(providedEmail, "", null)
    }
    val stateS = Observables.combineLatest(
        Observables.combineLatest(
            isBusyS,
            authInProgressS
        ) { isBusy, isInProgress -> isBusy or isInProgress },
        emailWithErrorS
    ) { isInProgress, credentials -> Password.State(isInProgress, credentials.component1(), credentials.component2(), credentials.component3()) }
        .shareStatesForever()
    // getError turns a valid non-empty password into "" and an empty one into null, so only ""
    // passes the filter below. An empty submission is dropped, while "abc" with no params error
    // becomes a Login event. Submissions made before any email has arrived are dropped by
    // withLatestFrom.
    val eventAppS = pwdS.filterNotNull()
        .withLatestFrom(providedEmailS) { password, email ->
            CredentialsWithError(
                email,
                password,
                getError(email, password)
            )
        }
        // an empty error means the credentials passed validation
        .filter { (_, _, error) -> error?.isEmpty() ?: false }
        .map { (email, password) -> AppEvent.User.Auth.Login(email, password) }
    // Reset and back presses only switch screens and skip validation.
    val eventResetPwdS =
        eventS.ofType<Password.Event.PasswordForgotten>().map { AppEvent.User.ChooseScreen(Screen.RESET_PASSWORD) }
    val eventBackS =
        eventS.ofType<Password.Event.Back>().map { AppEvent.User.ChooseScreen(BACK) }
    return stateS to Observable.merge<AppEvent>(
        eventBackS,
        eventAppS,
        eventResetPwdS
    )
}

private fun getError(email: String, password: String): String? {
    val error = AppEvent.User.Auth.Login(email, password).paramsErrorOrNull ?: ""
    return if (password.length > 0) error else null
}
