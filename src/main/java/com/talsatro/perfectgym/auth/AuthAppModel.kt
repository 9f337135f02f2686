/*
 * Turns user authentication events into RxJava streams of session state, form state and app
 * commands. Each event kind is split off with ofType and sent to an injected API function:
 * register, login, Facebook login, email verification, resending the confirmation link, or
 * password reset. Failures are caught as result values, so a failing call never ends a stream. The
 * results feed the current-token stream, which in turn resets the password and gates the stored
 * email. Form fields and progress flags are bundled into AuthAppOutput, and notifications, token
 * saves, navigation and browser opening are merged into one command stream by
 * composeAuthAppCommands.
 */
package com.talsatro.perfectgym.auth

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.AuthFailure
import com.talsatro.perfectgym.appresult.AuthResult
import com.talsatro.perfectgym.appresult.AuthSuccess
import com.talsatro.perfectgym.appresult.CallResult
import com.talsatro.perfectgym.appresult.ResendEmailLinkFailure
import com.talsatro.perfectgym.appresult.ResendEmailLinkResult
import com.talsatro.perfectgym.appresult.ResendEmailLinkSuccess
import com.talsatro.perfectgym.appresult.ResetPasswordFailure
import com.talsatro.perfectgym.appresult.ResetPasswordResult
import com.talsatro.perfectgym.appresult.ResetPasswordSuccess
import com.talsatro.perfectgym.appresult.VerifyEmailCallResult
import com.talsatro.perfectgym.appresult.VerifyEmailFailure
import com.talsatro.perfectgym.appresult.VerifyEmailSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.appmodel.paramsErrorOrNull
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.LogLevel.DEBUG
import com.talsatro.perfectgym.util.LogLevel.VERBOSE
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

@Suppress("TooManyFunctions")
fun authAppModel(
    authEventS: Observable<AppEvent.User.Auth>,
    dbAccountS: Observable<Optional<DbAccount>>,
    apiResetPassword: (String) -> Single<EmptyResponse>,
    resendEmailConfirmationLink: (String) -> Single<EmptyResponse>,
    apiVerifyEmail: (String) -> Single<VerifyEmailGoApiDto.Action>,
    apiRegister: (String, String, String, String) -> Single<AuthorizeResponse>,
    apiLogin: (String, String) -> Single<AuthorizeResponse>,
    apiLoginWithFb: (String) -> Single<AuthorizeResponse>,
    getFBToken: () -> Maybe<String>,
    oldToken: String?
): AuthAppModelOutput {
    // Password reset is wired on its own and returns both its results and its own busy flag, which
    // is merged with authInProgressS further down.
    val (resetPasswordResultS, resetPasswordInProgressS) = resetPasswordInProgress(
        authEventS,
        apiResetPassword
    )

    val registerRequestS = authEventS.ofType<AppEvent.User.Auth.Register>()
    val loginRequestS = authEventS.ofType<AppEvent.User.Auth.Login>()
    // switchMap drops a pending token request when a newer RequestFacebookToken arrives.
    // materialize wraps the value, completion and error as notifications, so a failed token fetch
    // does not end this stream. The two streams below split them into success and failure; an
    // empty Maybe gives only onComplete, which neither of them passes.
    val newFacebookTokenNotificationS = authEventS
        .ofType<AppEvent.User.Auth.RequestFacebookToken>()
        .switchMap { getFBToken().toObservable().materialize() }
        .shareEventsForever()
    // Only onNext notifications carry a value, so the !! here never sees null.
    val newFacebookTokenS = newFacebookTokenNotificationS
        .filter { it.isOnNext }
        .map { it.value!! }
        .logAny("auth.newFacebookTokenS", level = VERBOSE)
        .shareEventsForever()

    val authorizeResultS = authorize(
        registerRequestS,
        loginRequestS,
        newFacebookTokenS,
        apiRegister,
        apiLogin,
        apiLoginWithFb
    ).shareEventsForever()

    // A failure with code "AccountNotFound" becomes a plain signal for the caller. The command
    // composer drops the same code from its error notifications, so it is reported only here.
    val registerEmailNotFoundS = authorizeResultS
        .ofType<AuthFailure>()
        .filter { it.code == "AccountNotFound" }
        .map { }

    // Logout is used twice: here it empties the token, and below it separately clears the email
    // taken from the stored account.
    val logoutS = authEventS.ofType<AppEvent.User.Auth.Logout>().map { Unit }
        .logAny("auth.logoutS", level = DEBUG)
        .shareStatesForever()

    val authSuccessS = authorizeResultS.ofType<AuthSuccess>()

    // Tokens whose action is waitingForEmailConfirmation are dropped, so an unconfirmed
    // registration never becomes the current token. The stream starts from oldToken and logout
    // pushes an empty value, so subscribers always see a current state; a login after a logout
    // gives its token again, even the same one.
    val userTokenS = authSuccessS
        .filter { it.action != AccountAuthorizationGoApiDto.Action.waitingForEmailConfirmation.value }
        .map { it.token.optional }
        .mergeWith(logoutS.map { null.optional })
        .distinctUntilChanged()
        .startWith(oldToken.optional)
        .logAny("auth.userTokenS", level = DEBUG)
        .shareStatesForever()

    // Holds the password from the last register request until the token stream next emits. Any
    // emission, including the initial oldToken value, a new login or a logout, sets it back to
    // empty.
    val passwordS = registerRequestS.map { it.password.optional }
        .mergeWith(userTokenS.map { null.optional })
        .startWith(null.optional)
        .shareStatesForever()

    // Takes the flag from every successful authorization, including the waiting-for-confirmation
    // ones that userTokenS drops.
    val isEmailConfirmedS = authSuccessS
        .map { it.isEmailConfirmed.optional }
        .startWith(null.optional)
        .shareEventsForever()

    val resendEmailS = authEventS.ofType<AppEvent.User.Auth.ResendConfirmationLink>()
    // A resend request is paired with the latest non-empty token; requests made before any token
    // exists are dropped by withLatestFrom. A newer request cancels the pending call, and errors
    // come back as ResendEmailLinkFailure values.
    val resendResultS = resendEmailS
        .withLatestFrom(userTokenS.filterNotNull())
        .switchMap { (_, token) ->
            resendEmailConfirmationLink(token)
                .map<CallResult> { ResendEmailLinkSuccess }
                .toObservable()
                .onErrorReturn { e -> ResendEmailLinkFailure(e.message, e, e.code) }
        }
        .shareEventsForever()

    // Token fetch errors are reshaped as AuthFailure, so they reach the user through the same
    // notification path as login errors.
    val newFacebookTokenFailureS = newFacebookTokenNotificationS
        .filter { it.isOnError }
        .map { it.error!! }
        .map { AuthFailure(it.message, it, it.code) }
        .shareEventsForever()

    // Holds the typed address, and empties it when a Facebook token is requested, so the Facebook
    // flow does not keep an earlier typed email.
    val addressProvidedS = authEventS.ofType<AppEvent.User.Auth.EmailProvided>().map { it.email.optional }
        .mergeWith(authEventS.ofType<AppEvent.User.Auth.RequestFacebookToken>().map { null.optional })
        .startWith(null.optional)
        .shareStatesForever()

    // The stored account email is used only while nothing was typed in and a user is logged in
    val emailFromDbS = dbAccountS.map { it.value?.email.optional }
        .filterByOther(addressProvidedS.map { it.value == null })
        .filterByOther(userTokenS.map { it.value != null })
        .mergeWith(authEventS.ofType<AppEvent.User.Auth.Logout>().map { null.optional })
        .shareStatesForever()

    // Merges the typed address with the stored one; empty values are filtered out, so clearing
    // either source never empties this field.
    val emailS = addressProvidedS
        .mergeWith(emailFromDbS)
        .filterNotNull()
        .shareStatesForever()

    // Every typed address is checked against the API. switchMapSingle cancels an older check when
    // a newer address arrives, so only the latest one can produce a result.
    val verifyEmailResultS = addressProvidedS.filterNotNull()
        .switchMapSingle { email ->
            apiVerifyEmail(email)
                .map<VerifyEmailCallResult> { VerifyEmailSuccess(it.action) }
                .onErrorReturn { VerifyEmailFailure(it.message, it, it.code) }
        }
        .shareStatesForever()

    // True only while the latest successful check returned the PASSWORD_FB action; it starts as
    // false.
    val isFbSignUpS = verifyEmailResultS.ofType<VerifyEmailSuccess>()
        .map { it.action == VerifyEmailGoApiDto.Action.PASSWORD_FB.action }
        .startWith(false)
        .shareStatesForever()

    // Every verification failure maps to the same translated message, whatever its cause.
    val verifyEmailErrorS = verifyEmailResultS.ofType<VerifyEmailFailure>()
        .map { DI.translate(R.string.android_no_email_address) }
        .startWith("")
        .shareEventsForever()

    // Each request pushes true and each result pushes false, so the flag follows the latest event
    // and does not count pending calls. For example, login then its result gives true, false.
    val sourcesInProgress = listOf(
        registerRequestS.map { true },
        loginRequestS.map { true },
        addressProvidedS.filterNotNull().map { true },
        newFacebookTokenS.map { true },
        authorizeResultS.map { false },
        resendEmailS.map { true },
        resendResultS.map { false },
        verifyEmailResultS.map { false }
    )

    // distinctUntilChanged collapses repeats, so a true, true, false sequence is emitted as true,
    // false.
    val authInProgressS = Observable.mergeArray(*sourcesInProgress.toTypedArray())
        .startWith(false)
        .distinctUntilChanged()
        .logAny("auth.authInProgressS", level = VERBOSE)
        .shareStatesForever()

    val openBrowserS = authEventS.ofType<AppEvent.User.Auth.JoinOnline>()
        .map { it.url }
        .shareEventsForever()

    val verifyEmailSuccessS = verifyEmailResultS
        .ofType<VerifyEmailSuccess>()

    // Both busy flags pass through unchanged, so the merged value is whichever flag emitted last.
    val inProgressS = Observable.merge(
        resetPasswordInProgressS,
        authInProgressS
    )

    // The AccountNotFound failures are removed from authFailureS because registerEmailNotFoundS
    // already carries them. Facebook token errors are added to the same failure stream.
    val authAppModelOutput = AuthAppModelOutput(
        userTokenS,
        logoutS,
        verifyEmailSuccessS,
        registerEmailNotFoundS,
        isEmailConfirmedS,
        AuthAppOutput(
            inProgressS,
            emailS,
            passwordS,
            isFbSignUpS,
            verifyEmailErrorS
        ),
        composeAuthAppCommands(
            passwordResendSuccessS = resetPasswordResultS.ofType(),
            verifyEmailFailureS = verifyEmailResultS.ofType(),
            resendConfirmationEmailResultS = resendResultS.ofType(),
            resetPasswordFailureS = resetPasswordResultS.ofType(),
            authFailureS = authorizeResultS.ofType<AuthFailure>()
                .filter { it.code != "AccountNotFound" }
                .mergeWith(newFacebookTokenFailureS),
            tokenS = userTokenS,
            joinOnlineS = openBrowserS
        )
    )
    return authAppModelOutput
}

/**
 * Gives the reset results together with a busy flag: false at start, true on each request, false
 * on each result.
 */
private fun resetPasswordInProgress(
    authEventS: Observable<AppEvent.User.Auth>,
    apiResetPassword: (String) -> Single<EmptyResponse>
): Pair<Observable<ResetPasswordResult>, Observable<Boolean>> {
    val passwordResetSendS = authEventS.ofType<AppEvent.User.Auth.ResetPassword>()
    val resetPasswordResultS = resetPassword(passwordResetSendS, apiResetPassword)
        .shareEventsForever()
    val resetPasswordInProgressS = Observable.merge(
        passwordResetSendS.map { true },
        resetPasswordResultS.map { false }
    )
        .startWith(false)
        .distinctUntilChanged()
        .logAny("auth.resetPasswordInProgressS", level = VERBOSE)
        .shareStatesForever()
    return resetPasswordResultS to resetPasswordInProgressS
}

/**
 * Each request either fails at once on a parameter error, without calling the API, or becomes the
 * API outcome. Because of switchMap, a newer request cancels the call still in flight.
 */
fun resetPassword(
    requestS: Observable<AppEvent.User.Auth.ResetPassword>,
    apiResetPassword: (String) -> Single<EmptyResponse>
): Observable<ResetPasswordResult> =
    requestS.switchMap {
        // A non-null paramsErrorOrNull is used directly as the failure message, with no throwable
        // attached.
        it.paramsErrorOrNull?.let {
            Observable.just(ResetPasswordFailure(it, null))
        } ?: apiResetPassword(it.email)
            .map<ResetPasswordResult> { ResetPasswordSuccess }
            .toObservable()
            .onErrorReturn { ResetPasswordFailure(it.message, it, it.code) }
    }

/**
 * Maps the auth results to commands: every failure kind becomes a notification, and token changes,
 * resend success, reset success and join-online requests each become their own command. All of
 * them are merged into one stream.
 */
fun composeAuthAppCommands(
    passwordResendSuccessS: Observable<ResetPasswordSuccess>,
    verifyEmailFailureS: Observable<VerifyEmailFailure>,
    resendConfirmationEmailResultS: Observable<ResendEmailLinkResult>,
    resetPasswordFailureS: Observable<ResetPasswordFailure>,
    authFailureS: Observable<AuthFailure>,
    tokenS: Observable<Optional<String>>,
    joinOnlineS: Observable<String>
): Observable<AppCommand> {
    // The four failure kinds share a single mapping to notify commands.
    val appErrorS = Observable.merge(
        resetPasswordFailureS,
        authFailureS,
        verifyEmailFailureS,
        resendConfirmationEmailResultS.ofType<ResendEmailLinkFailure>()
    ).mapToNotifyAppCommandS()

    // The first token is skipped because it is the startWith(oldToken) replay; saving it again
    // would only rewrite what is already stored. Every later change, including the empty value on
    // logout (a null token, which clears the stored one), is saved.
    val saveTokenS = tokenS.skip(1)
        .map<AppCommand> { SaveToken(it.value) }

    val resendEmailSuccessS =
        resendConfirmationEmailResultS.ofType<ResendEmailLinkSuccess>()
            .map {
                Notify(DI.translate(R.string.android_resend_email_succeded))
            }

    // withLatestFrom holds back a reset success until tokenS has emitted once. In authAppModel,
    // userTokenS emits its start value on subscribe, so this is met from the start.
    val resetPasswordSuccess = passwordResendSuccessS
        .ofType<ResetPasswordSuccess>()
        .withLatestFrom(tokenS)
        .map { Navigate(Screen.RESET_PASSWORD_SUCCESS, true, false) }

    // Each JoinOnline url becomes one OpenBrowser command.
    val openBrowserS = joinOnlineS.map(::OpenBrowser)

    return Observable.mergeArray<AppCommand>(
        appErrorS,
        saveTokenS,
        resendEmailSuccessS,
        resetPasswordSuccess,
        openBrowserS
    )
}

/**
 * Runs three independent branches and merges their outcomes. Within each branch a newer request
 * cancels the older call, but a request in one branch never cancels a call in another.
 */
fun authorize(
    registerRequestS: Observable<AppEvent.User.Auth.Register>,
    loginRequestS: Observable<AppEvent.User.Auth.Login>,
    newFacebookTokenS: Observable<String>,
    register: (String, String, String, String) -> Single<AuthorizeResponse>,
    login: (String, String) -> Single<AuthorizeResponse>,
    loginWithFb: (String) -> Single<AuthorizeResponse>
): Observable<AuthResult> {
    val registerResultS = registerRequestS.switchMap {
        // A non-null parameter error fails the registration without calling register.
        it.paramsErrorOrNull?.let {
            Observable.just(AuthFailure(it, null))
        } ?: register(it.firstName, it.lastName, it.email, it.password)
            .toObservable()
            .map { it.toAuthSuccess() as AuthResult }
            .onErrorReturn { AuthFailure(it.message, it, it.code) }
    }

    val loginResultS = loginRequestS.switchMap {
        it.paramsErrorOrNull?.let {
            Observable.just(AuthFailure(it, null))
        } ?: login(it.email, it.password)
            .toObservable()
            .map { it.toAuthSuccess() as AuthResult }
            .onErrorReturn { AuthFailure(it.message, it, it.code) }
    }

    // Facebook tokens get no local parameter check and go straight to loginWithFb.
    val loginWithFbResultS = newFacebookTokenS
        .switchMap {
            loginWithFb(it)
                .toObservable()
                .map { it.toAuthSuccess() as AuthResult }
                .onErrorReturn { AuthFailure(it.message, it, it.code) }
        }

    // The merged results carry no mark of which branch produced them, so downstream filters can
    // tell them apart only by their fields.
    val authorizeResponseS = Observable.merge(
        registerResultS,
        loginResultS,
        loginWithFbResultS
    )
    return authorizeResponseS
}

/**
 * A missing action becomes an empty string; token and isEmailConfirmed are passed through as they
 * are.
 */
private fun AuthorizeResponse.toAuthSuccess() =
    AuthSuccess(token, action.orEmpty(), isEmailConfirmed)
