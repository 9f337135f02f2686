/*
 * Extends the app's event stream with lifecycle filters and with a timer that fires once a screen
 * has stayed resumed long enough. It also merges class ids picked by the user with those carried
 * by class pushes into one stream. The validation getters turn login, registration and
 * password-reset events into one translated error message. Each getter checks fields in a fixed
 * order and returns the first message found, or null when every field passes.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI.config
import com.talsatro.perfectgym.DI.translate
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isValidEmail
import com.talsatro.perfectgym.util.isValidPassword
import com.talsatro.perfectgym.util.isValidText
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * A null screen or type matches any value, so calling this with no arguments passes every
 * lifecycle event.
 */
fun <T : AppEvent> Observable<T>.ofLifecycle(
        screen: Screen? = null,
        type: LifecycleCallbackType? = null) = this
        .ofType(AppEvent.System.Lifecycle::class.java)
        .filter { (screen == null || it.screen == screen) && (type == null || it.type == type) }

/**
 * Here the screen is not checked and the type is required.
 */
fun <T : AppEvent> Observable<T>.ofLifecycle(type: LifecycleCallbackType) = this
        .ofType(AppEvent.System.Lifecycle::class.java)
        .filter { it.type == type }

/**
 * Each RESUME of the screen starts a fresh timer, and switchMap drops the previous one; a PAUSE of
 * that screen ends it. With millis = 3000, a pause after 2 s emits nothing, while staying 3 s
 * emits one Unit.
 */
fun <T : AppEvent> Observable<T>.afterTimeSpentOnScreen(millis: Long, screen: Screen, scheduler: Scheduler = Schedulers.computation()) =
        this.ofLifecycle(screen, LifecycleCallbackType.RESUME)
                .switchMap { Observable.timer(millis, TimeUnit.MILLISECONDS, scheduler).takeUntil(this.ofLifecycle(screen, LifecycleCallbackType.PAUSE)) }
                .map { Unit }

fun Observable<AppEvent>.ofSelectedClasses(): Observable<Long> =
        this.ofType(AppEvent.User.Classes.ChooseClassesDetails::class.java)
                .map(AppEvent.User.Classes.ChooseClassesDetails::classesId)
                .mergeWith(ofFirebaseSelectedClasses())

/**
 * Only pushes whose object type equals the classes marker pass, and their object id is read as the
 * class id.
 */
private fun Observable<AppEvent>.ofFirebaseSelectedClasses(): Observable<Long> =
        this.ofType(AppEvent.System.FirebasePush::class.java)
                .filter { it.isClassesPush }
                .map { it.objectId?.toLong().optional }
                .filterNotNull()

/**
 * A push about classes names them in its object type.
 */
private val AppEvent.System.FirebasePush.isClassesPush: Boolean
    get() = objectType == CLASSES_PUSH_OBJECT_TYPE

private const val CLASSES_PUSH_OBJECT_TYPE = "Classes"

val AppEvent.User.Auth.ResetPassword.paramsErrorOrNull: String?
    get() = email.emailValidationErrorOrNull

val AppEvent.User.Auth.Register.paramsErrorOrNull: String?
    get() {
        // Names are checked only when config.multiCompany is set. A blank first or last name gives
        // the same empty-name message, and the first name is checked first.
        val userDataRequiredError = if (isValidText(firstName).not() && config.multiCompany) {
            translate(R.string.android_registration_empty_name)
        } else if (isValidText(lastName).not() && config.multiCompany) {
            translate(R.string.android_registration_empty_name)
        } else null
        val emailError = email.emailValidationErrorOrNull
        val passwordError = passwordErrorOrNull

        // The elvis chain sets precedence: name, then email, then password. A blank email with a
        // short password returns only the email message.
        return userDataRequiredError ?: emailError ?: passwordError
    }


/**
 * Emptiness is tested before length, so an empty password reports the empty message and not the
 * short one.
 */
private val AppEvent.User.Auth.Register.passwordErrorOrNull: String?
    get() = when {
        isValidText(password).not() -> translate(R.string.android_registration_empty_password)
        isValidPassword(password).not() -> translate(R.string.android_registration_short_password)
        else -> null
    }

/**
 * Login checks only that the password is not empty, not its strength, and an email error comes
 * before it.
 */
val AppEvent.User.Auth.Login.paramsErrorOrNull: String?
    get() = email.emailValidationErrorOrNull
            ?: if (isValidText(password).not()) translate(R.string.android_registration_empty_password) else null

/**
 * A blank string gets the empty-email message before any format check is made.
 */
val String.emailValidationErrorOrNull: String?
    get() = when {
        isValidText(this).not() -> translate(R.string.android_registration_empty_email)
        isValidEmail(this).not() -> translate(R.string.android_registration_invalid_email)
        else -> null
    }
