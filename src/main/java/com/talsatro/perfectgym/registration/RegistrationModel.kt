/*
 * Builds the registration model as a pair of streams, view states and app events, both derived
 * from the view's events. Base states follow the latest busy flag and provided email. Validation
 * states are merged in only from the first Register onward, so field errors stay hidden until a
 * submit attempt. Register events that pass the form checks become Register app events, and
 * ShowTerms maps directly to the app's ShowTerms event.
 */
package com.talsatro.perfectgym.registration

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.util.isValidEmail
import com.talsatro.perfectgym.util.isValidPassword
import com.talsatro.perfectgym.util.isValidText
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.Pair

/**
 * Convenience overload that takes the provided email and busy streams from the app model output.
 */
fun registrationModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Registration.Event>
) = registrationModelImpl(
    providedEmailS = appModelOutput.auth.providedEmailS,
    isBusyS = appModelOutput.isBusyS,
    eventS = eventS
)

fun registrationModelImpl(
    providedEmailS: Observable<String>,
    isBusyS: Observable<Boolean>,
    eventS: Observable<Registration.Event>
): Pair<Observable<Registration.State>, Observable<out AppEvent>> {
    // combineLatest emits nothing until both isBusyS and providedEmailS have emitted once. After
    // that it emits a fresh State on each change of either stream. That State has only progress
    // and email set, with null errors and showInvalid false.
    val observable = Observable.combineLatest(
        isBusyS,
        providedEmailS,
        BiFunction<Boolean, String, Registration.State> { isBusy, email ->
            Registration.State(
                isInProgress = isBusy,
                email = email
            )
        }) //initial state + isBusyS  + providedEmail
    // The first element of the pair is the state stream and the second is the app event stream.
    return observable
        .mergeWith(
            eventS.toValidationStates()
        ) to
            eventS.toAppEvents()
};

private fun Observable<Registration.Event>.toValidationStates(): Observable<Registration.State> {
    val registerEvents = ofType(Registration.Event.Register::class.java)
    val registerStates = registerEvents
        .map {
            newValidationState(
                firstName = it.firstName,
                lastName = it.lastName,
                email = it.email,
                password = it.password,
                showInvalid = !it.isFormValid()
            )
        }

    val validateStates = ofType(Registration.Event.Validate::class.java)
        .map {
            newValidationState(
                firstName = it.firstName,
                lastName = it.lastName,
                email = it.email,
                password = it.password,
                showInvalid = !it.isFormValid()
            )
        }
    // skipUntil drops validation states until a Register event arrives, so typing before the first
    // submit shows no error messages. After that, every Validate event produces a state.
    return Observable.merge(registerStates, validateStates)
        .skipUntil(ofType(Registration.Event.Register::class.java))
}

private fun Observable<Registration.Event>.toAppEvents(): Observable<AppEvent.User> =
    Observable.merge(
        toRegisterAppEvents(),
        toShowTermsAppEvents()
    )

/**
 * Only forms that pass isFormValid reach the app model. An invalid Register still yields a state
 * with showInvalid true through toValidationStates.
 */
private fun Observable<Registration.Event>.toRegisterAppEvents(): Observable<AppEvent.User.Auth.Register> =
    ofType(
        Registration.Event.Register::class.java
    )
        .filter { it.isFormValid() }
        .map {
            AppEvent.User.Auth.Register(
                firstName = it.firstName,
                lastName = it.lastName,
                email = it.email,
                password = it.password
            )
        }

/**
 * Names are checked only when DI.config.multiCompany is true, while email and password are always
 * checked. For example, with multiCompany false, blank names with a valid email and password give
 * true, yet newValidationState still reports name errors.
 */
private fun Registration.Event.Register.isFormValid() =
    (!DI.config.multiCompany || firstName.isValidText() && lastName.isValidText()) &&
            email.isValidEmail() &&
            password.isValidPassword()

private fun Registration.Event.Validate.isFormValid() =
    (!DI.config.multiCompany || firstName.isValidText() && lastName.isValidText()) &&
            email.isValidEmail() &&
            password.isValidPassword()

private fun Observable<Registration.Event>.toShowTermsAppEvents(): Observable<AppEvent.User.ShowTerms> =
    ofType(
        Registration.Event.ShowTerms::class.java
    )
        .map { AppEvent.User.ShowTerms }

/**
 * isInProgress is always false here, so a validation state overrides the busy flag until the busy
 * stream emits again.
 */
private fun newValidationState(
    firstName: String,
    lastName: String,
    email: String,
    password: String,
    showInvalid: Boolean
): Registration.State {
    return Registration.State(
        firstName = firstName,
        lastName = lastName,
        email = email,
        password = password,
        firstNameError = firstName.toNameError(),
        lastNameError = lastName.toNameError(),
        emailError = email.toEmailError(),
        passwordError = password.toPasswordError(),
        isInProgress = false,
        showInvalid = showInvalid
    )
}

private fun String.toNameError(): String? {
    if (!isValidText()) return DI.translate(R.string.android_registration_empty_name)
    return null
}

/**
 * The blank check runs first, so an empty email gets the empty message rather than the invalid
 * one.
 */
private fun String.toEmailError(): String? {
    if (!isValidText()) return DI.translate(R.string.android_registration_empty_email)
    if (!isValidEmail()) return DI.translate(R.string.android_registration_invalid_email)
    return null
}

private fun String.toPasswordError(): String? {
    if (!isValidText()) return DI.translate(R.string.android_registration_empty_password)
    if (!isValidPassword()) return DI.translate(R.string.android_registration_short_password)
    return null
}
