package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * What the login, registration and password screens show while the user signs in.
 */
data class AuthAppOutput(
    val authInProgressS: Observable<Boolean>,
    val providedEmailS: Observable<String>,
    val providedPasswordS: Observable<Optional<String>>,
    val isFbSignUpS: Observable<Boolean>,
    val emailErrorS: Observable<String>
)
