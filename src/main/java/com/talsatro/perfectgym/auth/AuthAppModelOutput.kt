/*
 * Bundles the streams an auth model exposes: user token, logout, email verification and
 * confirmation state, missing-account events, plus a combined output and a stream of app commands.
 */
package com.talsatro.perfectgym.auth

import com.talsatro.perfectgym.appresult.VerifyEmailSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

data class AuthAppModelOutput(
    val userTokenS: Observable<Optional<String>>,
    val logoutS: Observable<Unit>,
    val verifyEmailActionS: Observable<VerifyEmailSuccess>,
    val authAccNotFoundS: Observable<Unit>,
    val isEmailConfirmed: Observable<Optional<Boolean>>,
    val output: AuthAppOutput,
    val commandS: Observable<AppCommand>
)
