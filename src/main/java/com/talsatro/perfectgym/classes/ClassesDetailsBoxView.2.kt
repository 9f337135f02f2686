package com.talsatro.perfectgym.classes

import androidx.annotation.VisibleForTesting
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.HeaderState
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.State
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.UserReservationStatus
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.log

/**
 * OnlyStandbySpots and Full get the gray background; every other type, including SignedUp, gets
 * the blue one.
 */
private val BoxType.background: Int
    get() = when (this) {
        BoxType.OnlyStandbySpots, BoxType.Full -> R.drawable.gray_gradient_background
        else -> R.drawable.blue_gradient_background
    }

private fun BoxType.headerText(
    lastSpotsCount: Int,
    availableSpots: String?,
    standbyPosition: Int?
): String? =
    when (this) {
        BoxType.OnlyStandbySpots ->
            DI.translate(R.string.android_classes_details_box_reservation_list)
        BoxType.Full ->
            DI.translate(R.string.android_classes_details_box_class_is_full)
        BoxType.SignedUp ->
            DI.translate(R.string.android_classes_details_box_signed_up)
        // The count is both the plural selector and the format argument, so 1 and 3 pick different
        // plural forms, each showing the number.
        BoxType.LastSpots ->
            DI.translate(
                R.plurals.android_classes_details_box_last_spots,
                lastSpotsCount,
                lastSpotsCount
            )
        // Yields null when available spots are unknown, which lets the caller drop the header if
        // no icon is set either.
        BoxType.Default ->
            availableSpots?.let { spots ->
                DI.translate(R.string.android_classes_details_box_available_spots, null, spots)
            }
        BoxType.SignedOnReserveList ->
            signedOnReserveListHeaderText(standbyPosition)
    }

/**
 * A null position gives the plain "signed up on reserve list" text; otherwise the position is
 * passed as the format argument.
 */
private fun signedOnReserveListHeaderText(standbyPosition: Int?): String =
    if (standbyPosition == null) DI.translate(R.string.android_classes_signed_up_reserve_list)
    else DI.translate(R.string.android_classes_position_on_reserve_list, null, standbyPosition)

private val BoxType.headerTextColor: Int
    get() = when (this) {
        BoxType.SignedUp -> R.color.colorGreen
        BoxType.LastSpots, BoxType.SignedOnReserveList -> R.color.colorSecondaryAccent
        BoxType.Default -> R.color.colorAccent
        else -> R.color.colorPrimary
    }

private val BoxType.headerBackground: Int
    get() = when (this) {
        BoxType.OnlyStandbySpots -> R.color.colorAccent
        BoxType.Full -> R.color.colorSecondaryAccent
        else -> R.color.colorPrimary
    }

/**
 * Only OnlyStandbySpots and LastSpots carry an icon, and only the clock icon gets a tint.
 */
private val BoxType.headerIcon: Int?
    get() = when (this) {
        BoxType.OnlyStandbySpots -> R.drawable.ic_clock
        BoxType.LastSpots -> R.drawable.ic_last_spots
        else -> null
    }

private val BoxType.headerIconTint: Int?
    get() = when (this) {
        BoxType.OnlyStandbySpots -> R.color.colorPrimary
        else -> null
    }

@VisibleForTesting
val FullClassesDetailsWithBookings.boxType: BoxType
    get() = when {
        // Order matters: the first matching branch wins, so a waiting-list reservation beats
        // existing bookings, and bookings beat every capacity state such as Full or LastSpots.
        reservationStatus() is UserReservationStatus.OnWaitingList -> BoxType.SignedOnReserveList
        hasBookings() -> BoxType.SignedUp
        details.haveOnlyStandbySpots -> BoxType.OnlyStandbySpots
        details.isFull() -> BoxType.Full
        details.haveLastSpots -> BoxType.LastSpots
        else -> BoxType.Default
    }

// Sign up stays visible while every booking has a relation id; cancel shows once one has none.
fun FullClassesDetailsWithBookings?.asClassDetailsBoxState(
    isRatingVisible: Boolean,
    isIsFavouriteEnabled: Boolean = false
): State? =
    createClassDetailsBoxState(
        this,
        this?.bookings.orEmpty().all { it.relationId != null },
        this?.bookings.orEmpty().any { it.relationId == null },
        this != null && isRatingVisible,
        isIsFavouriteEnabled
    ).also { log("FullClassesDetailsWithBookings.asClassDetailsBoxState: $it") }

fun FullClassesDetails?.asDialogBoxState(): State? =
    this?.let {
        // Wrapped with an empty booking list, so the type can never be SignedUp or
        // SignedOnReserveList and no standby position is found.
        createBoxState(FullClassesDetailsWithBookings(it, emptyList()), false, false)
    }

fun FullClassesDetailsWithBookings?.upcomingBoxState(ratingVisible: Boolean): State? {
    // Same state as createBoxState with the footer shown, but the header is always removed.
    return createBoxState(this, ratingVisible, true)?.copy(headerState = null)
}

fun FullClassesDetailsWithBookings?.asSignUpClassesDetailsBoxState(): State? =
    createSignUpClassesBoxState(this)

private fun createBoxState(
    classesDetailsWithBookings: FullClassesDetailsWithBookings?,
    isRatingVisible: Boolean,
    isFooterVisible: Boolean
): State? =
    classesDetailsWithBookings?.boxType?.let { type ->
        val details = classesDetailsWithBookings.details
        // The standby position comes from the first booking without a relation id; with no such
        // booking it stays null and the reserve-list header falls back to the generic text.
        val standbyPosition =
            classesDetailsWithBookings.bookings.firstOrNull { it.relationId == null }?.standbyPosition
        State(
            headerState = HeaderState(
                type.headerText(
                    lastSpotsCount = details.getLastSpotsCount() ?: 0,
                    availableSpots = details.getAvailableSpots(),
                    standbyPosition = standbyPosition
                ),
                type.headerTextColor,
                type.headerIcon,
                type.headerIconTint,
                type.headerBackground
            ).takeUnless { it.text == null && it.icon == null },
            classesGroupName = details.name,
            clubName = details.clubName,
            time = details.getDisplayTime(),
            classesRating = details.rating,
            ratingsCount = details.ratingsCount,
            duration = details.displayDuration(),
            date = details.getDisplayDateWithLocalizedDayOfWeek(),
            trainerName = details.trainerName
                ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
            trainerImageUrl = details.trainerPhotoUrl,
            reservationNotRequiredLabelVisibility = !details.isReservationRequired,
            backgroundResID = type.background,
            clubZone = details.clubZone,
            isFavourite = details.isFavourite,
            bookings = classesDetailsWithBookings.bookings,
            ratingBarVisibility = isRatingVisible,
            signUpButtonVisibility = false,
            cancelBookingButtonVisibility = false,
            isFavouritesEnabled = false,
            footerVisibility = isFooterVisible
        )
    }

/**
 * Unlike createBoxState, this variant never sets bookings and always hides the footer; button and
 * favourite visibility come from the caller.
 */
private fun createClassDetailsBoxState(
    classesWithBookings: FullClassesDetailsWithBookings?,
    isSignUpVisible: Boolean,
    isCancelVisible: Boolean,
    isRatingVisible: Boolean,
    isIsFavouriteEnabled: Boolean
): State? = classesWithBookings?.boxType?.let { type ->
    val details = classesWithBookings.details
    // Same lookup as in createBoxState: the first booking with a null relation id supplies the
    // standby position.
    val standbyPosition =
        classesWithBookings.bookings.firstOrNull { it.relationId == null }?.standbyPosition
    State(
        headerState = HeaderState(
            type.headerText(
                lastSpotsCount = details.getLastSpotsCount() ?: 0,
                availableSpots = details.getAvailableSpots(),
                standbyPosition = standbyPosition
            ),
            type.headerTextColor,
            type.headerIcon,
            type.headerIconTint,
            type.headerBackground
        ).takeUnless { it.text == null && it.icon == null },
        classesGroupName = details.name,
        clubName = details.clubName,
        time = details.getDisplayTime(),
        classesRating = details.rating,
        ratingsCount = details.ratingsCount,
        duration = details.displayDuration(),
        date = details.getDisplayDateWithLocalizedDayOfWeek(),
        trainerName = details.trainerName
            ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
        trainerImageUrl = details.trainerPhotoUrl,
        reservationNotRequiredLabelVisibility = !details.isReservationRequired,
        backgroundResID = type.background,
        clubZone = details.clubZone,
        isFavourite = details.isFavourite,
        ratingBarVisibility = isRatingVisible,
        signUpButtonVisibility = isSignUpVisible,
        cancelBookingButtonVisibility = isCancelVisible,
        isFavouritesEnabled = isIsFavouriteEnabled,
        footerVisibility = false
    )
}

/**
 * Standby position is always null here, so the reserve-list header would use the generic text,
 * although that header is filtered out below.
 */
private fun createSignUpClassesBoxState(classesDetailsWithBookings: FullClassesDetailsWithBookings?): State? =
    classesDetailsWithBookings?.boxType?.let { type ->
        val details = classesDetailsWithBookings.details
        State(
            headerState = HeaderState(
                type.headerText(
                    lastSpotsCount = details.getLastSpotsCount() ?: 0,
                    availableSpots = details.getAvailableSpots(),
                    standbyPosition = null
                ),
                type.headerTextColor,
                type.headerIcon,
                type.headerIconTint,
                type.headerBackground
            ).takeIf {
                // Only the capacity-driven types keep a header here; SignedUp and
                // SignedOnReserveList never show one on the sign-up screen, even when they have
                // text.
                type == BoxType.OnlyStandbySpots || type == BoxType.Full ||
                    type == BoxType.LastSpots || type == BoxType.Default
            },
            classesGroupName = details.name,
            clubName = details.clubName,
            time = details.getDisplayTime(),
            classesRating = details.rating,
            ratingsCount = details.ratingsCount,
            duration = details.displayDuration(),
            date = details.getDisplayDateWithLocalizedDayOfWeek(),
            trainerName = details.trainerName
                ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
            trainerImageUrl = details.trainerPhotoUrl,
            reservationNotRequiredLabelVisibility = !details.isReservationRequired,
            backgroundResID = type.background,
            clubZone = details.clubZone,
            isFavourite = details.isFavourite,
            bookings = classesDetailsWithBookings.bookings,
            ratingBarVisibility = false,
            signUpButtonVisibility = false,
            cancelBookingButtonVisibility = false,
            isFavouritesEnabled = false,
            footerVisibility = false
        )
    }
