/*
 * Builds the app's outgoing command stream from failure, settings, location, permission and
 * navigation streams, plus helpers that turn failures into notification text and error logs.
 * composeAppCommandS derives each kind of command from its own input and merges them all, so
 * commands come out in the order their sources emit. LOCATION is requested on enable only while no
 * LOCATION denial has been seen. A deprecated-app failure also yields an update proposal, while
 * unauthorized and NonNotifiable failures yield no notification.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.NonNotifiable
import com.talsatro.perfectgym.appresult.isAppDeprecated
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PermissionChange
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.mapToLatestFrom

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Wraps one permission in a one-element request list.
 */
fun requestPermission(permission: Permission) = RequestPermissions(listOf(permission))

/**
 * Unauthorized and deprecated-app errors get fixed translated text, checked in that order; any
 * other error shows the Notify message as it is.
 */
internal fun Notify.getMessageToDisplay() = when {
    throwable.isUserUnauthorized() -> DI.translate(R.string.android_error_unauthorized)
    throwable.isAppDeprecated() -> DI.translate(R.string.android_error_update_needed)
    else -> message
}

/**
 * Writes the throwable, then the message, then an empty marker line, then one entry per stack
 * frame, all at ERROR level.
 */
internal fun Throwable.logErrorDetails(message: String) {
    log(this, LogLevel.ERROR, "error")
    log(message, LogLevel.ERROR, "error message")
    log("", LogLevel.ERROR, "error stack trace")
    stackTrace.forEach { log(it, LogLevel.ERROR, "error stack trace") }
}

@Suppress("LongParameterList")
fun composeAppCommandS(
        failureS: Observable<Failure>,
        selectedClubsIdsToSaveS: Observable<Optional<List<Long>>>,
        unitsToSaveS: Observable<Units>,
        enableLocationS: Observable<Unit>,
        disableLocationS: Observable<Unit>,
        permissionChangeS: Observable<PermissionChange>,
        navigateS: Observable<Navigate>,
        scheduler: Scheduler = Schedulers.computation()
): Observable<AppCommand> {

    // Gathers every denied permission into a set that only grows. Because scan starts from the
    // empty set, that set is emitted before any change arrives.
    val permissionsDeniedS = permissionChangeS
            .filter { !it.isGranted }
            .map { it.permission }
            .scan(emptySet<Permission>()) { permissions, permission -> permissions + permission }
    // Each change that grants LOCATION sends RequestLocationUpdates(true); grants of other
    // permissions do not.
    val locationUpdateRequestS = Observable.merge(
            permissionChangeS.filter { it.isGranted && it.permission == Permission.LOCATION }.map { true },
            disableLocationS.map { false })
            .map(::RequestLocationUpdates)
    // Each enable request reads the latest denied set and asks for LOCATION only if LOCATION is
    // not in it.
    val locationPermissionRequestS = enableLocationS.mapToLatestFrom(permissionsDeniedS)
            .filter { Permission.LOCATION !in it }
            .map { requestPermission(Permission.LOCATION) }
    // Sends at most one proposal per five minutes on the given scheduler, one second after the
    // failure that set it off.
    val appUpdateProposalS = failureS
            .filter { it.isAppDeprecated() }
            .throttleFirst(5, TimeUnit.MINUTES, scheduler)
            .delay(1, TimeUnit.SECONDS, scheduler)
            .map { OpenBrowser(PLAY_STORE_APP_URL) }

    // Both filters must pass, so NonNotifiable and unauthorized failures never become a Notify.
    val notifiableFailureS = failureS
            .filter { it !is NonNotifiable }
            .filter { !it.isUserUnauthorized() }

    val notifyS = notifiableFailureS.mapToNotifyAppCommandS()
    // Saved club ids fall back to an empty list when the optional holds none.
    return Observable.mergeArray(notifyS, appUpdateProposalS,
            selectedClubsIdsToSaveS.map { SaveSelectedClubsIds(it.value.orEmpty()) },
            unitsToSaveS.map(::SaveUnits),
            locationPermissionRequestS, locationUpdateRequestS,
            navigateS)
}

/**
 * A failure with no throwable, or a throwable with no message, yields a Notify with empty text.
 */
fun <FailureT : Failure> Observable<FailureT>.mapToNotifyAppCommandS(): Observable<Notify> =
        map { failure ->
            Notify(failure.throwable?.message.orEmpty(), failure.throwable)
        }

const val PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=com.perfectgym.perfectgymgo2"
