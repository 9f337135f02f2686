/*
 * Turns class data into an immutable State and draws that State as a class-details card. The
 * functions after the view sort FullClassesDetailsWithBookings into a BoxType through boxType.
 * They then read the header text, colours, icon and background from that type and build a State.
 * Each public mapping sets its own choices for buttons, rating, footer and header. render takes
 * such a State, or null to hide the card, and hands each part to a helper that updates the bound
 * views. Clicks on sign up, cancel and the heart come back out as Event objects on eventS.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.Event.BookClass
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.Event.CancelBooking
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.Event.ChangeIsFavourite
import com.talsatro.perfectgym.data.BookingWithFamilyMember
import com.talsatro.perfectgym.data.FamilyReservationStatus.AllOnRegularList
import com.talsatro.perfectgym.data.FamilyReservationStatus.FamilyMemberStandby
import com.talsatro.perfectgym.data.FamilyReservationStatus.UserAndFamilyMemberStandby
import com.talsatro.perfectgym.data.FamilyReservationStatus.UserStandby
import com.talsatro.perfectgym.data.familyReservationStatus
import com.talsatro.perfectgym.data.getLabel
import com.talsatro.perfectgym.databinding.ClassesDetailsBoxBinding
import com.talsatro.perfectgym.util.bookingsComparator
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getCompatDrawable
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.util.withStyledAttrArray
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.text.NumberFormat
import androidx.annotation.VisibleForTesting
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.HeaderState
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView.State
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.UserReservationStatus
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.log

/**
 * A PGView whose input is a nullable State and whose output is the Event stream on eventS; every
 * render call redraws all parts from that one State.
 */
class ClassesDetailsBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<ClassesDetailsBoxView.State?, ClassesDetailsBoxView.Event> {

    /**
     * A PublishRelay delivers each click event only to subscribers present at that moment, with no
     * replay, so subscribe before the user can tap.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * Passing this as parent with attach set to true makes the inflated layout a child of this
     * FrameLayout.
     */
    private val binding = ClassesDetailsBoxBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Uses the app's locale, so the decimal separator follows it, with grouping off and exactly
     * one fraction digit, e.g. 3.67 becomes "3.7" and 4 becomes "4.0".
     */
    private val ratingFormatter = NumberFormat.getInstance(DI.provideLocale())
            .apply {
                isGroupingUsed = false
                maximumFractionDigits = 1
                minimumFractionDigits = 1
            }

    /**
     * rating and ratingsCount have no defaults, so every builder below must supply them; the rest
     * default to hidden, null or false.
     */
    data class State(
            val header: HeaderState? = null,
            val name: String? = null,
            val clubName: String? = null,
            val time: String? = null,
            val duration: String? = null,
            val date: String? = null,
            val trainerName: String? = null,
            val rating: Double,
            val ratingsCount: Int,
            val ratingVisible: Boolean = false,
            val isClassOpen: Boolean = false,
            val trainerImageUrl: String? = null,
            val isSignUpVisible: Boolean = false,
            val isCancelVisible: Boolean = false,
            val background: Int? = null,
            val clubZone: String? = null,
            val standbyPosition: Int? = null,
            val isFavourite: Boolean = false,
            val isIsFavouriteEnabled: Boolean = false,
            val bookings: List<BookingWithFamilyMember>? = null,
            val isFooterVisible: Boolean = false
    )

    /**
     * All Int fields are Android resource ids (colour, drawable or background), not colour values.
     */
    data class HeaderState(
            val text: String? = null,
            val textColor: Int = R.color.colorPrimary,
            val icon: Int? = null,
            val iconTint: Int? = null,
            val background: Int? = null
    )

    /**
     * Emitted on eventS by the click wiring in init; none carry data, so the receiver must already
     * know which class the card shows.
     */
    sealed class Event {
        data object BookClass : Event()
        data object CancelBooking : Event()
        data object ChangeIsFavourite : Event()
    }

    /**
     * A null state hides the layout, but each helper still runs with nulls so the views lose the
     * previous content; a 0 background resource removes the background.
     */
    override fun render(state: State?) {
        binding.classesDetailsBoxLayout.isVisible = state != null
        binding.classesDetailsBoxView.setBackgroundResource(state?.background ?: 0)
        binding.classesDetailsBoxIsFavourite.isClickable = state?.isIsFavouriteEnabled ?: false
        binding.classesDetailsBoxIsFavourite.isFocusable = state?.isIsFavouriteEnabled ?: false
        renderHeader(state?.header)
        renderRating(state)
        renderClubZone(state)
        renderTrainer(state)
        renderBookingButton(state)
        renderClassesInfo(state)
        renderFamilyMembers(state?.bookings ?: emptyList())
        renderFooter(state?.isFooterVisible ?: false, state?.bookings ?: emptyList())
    }

    /**
     * The footer hides when the caller turns it off or when familyReservationStatus reports
     * AllOnRegularList, so its empty text is never shown.
     */
    private fun renderFooter(isVisible: Boolean, bookings: List<BookingWithFamilyMember>) {
        val familyReservationStatus = familyReservationStatus(bookings)
        binding.classesDetailsBoxFooter.isGone = !isVisible || familyReservationStatus == AllOnRegularList
        binding.classesDetailsBoxFooterWaitingListTxt.text =
            when (familyReservationStatus) {
                is UserStandby -> getLabel(familyReservationStatus)
                // Both statuses that involve a family member on standby share one translated
                // message; only UserStandby gets a status-specific label.
                FamilyMemberStandby, UserAndFamilyMemberStandby -> DI.translate(R.string.android_classes_family_member_on_waiting_list)
                AllOnRegularList -> ""
            }
    }

    fun stopImageLoading() = binding.classesDetailsBoxTrainerImage.cancelLoadImage()

    /**
     * The heart always gets a drawable, empty when state is null or not a favourite, so a recycled
     * card never keeps the old full heart.
     */
    private fun renderClassesInfo(state: State?) {
        binding.classesDetailsBoxClassName.render(state?.name)
        binding.classesDetailsBoxClubName.render(state?.clubName)
        binding.classesDetailsBoxTime.render(state?.time)
        binding.classesDetailsBoxDuration.render(state?.duration)
        binding.classesDetailsBoxDate.render(state?.date)
        val isFavouriteIcon = if (state?.isFavourite == true) R.drawable.ic_heart_full else R.drawable.ic_heart_empty
        binding.classesDetailsBoxIsFavourite.setImageDrawable(context.getCompatDrawable(isFavouriteIcon))
    }

    /**
     * Sign up uses isInvisible so it keeps its layout space, while cancel collapses. When
     * isClassOpen is true both are hidden and only the open label shows. Example: isSignUpVisible
     * true with isClassOpen true leaves sign up invisible.
     */
    private fun renderBookingButton(state: State?) {
        binding.classesDetailsBoxSignUpButton.isInvisible = !(state?.isSignUpVisible == true && !(state.isClassOpen))
        binding.classesDetailsBoxCancelBookingButton.isVisible = state?.isCancelVisible == true && !(state.isClassOpen)
        binding.classesDetailsBoxOpen.isVisible = state?.isClassOpen == true
    }

    /**
     * loadImage gets a null url when the state is null, and the placeholder drawable is given for
     * that; the corner radius is 16 converted to pixels.
     */
    private fun renderTrainer(state: State?) {
        binding.classesDetailsBoxTrainerName.text = state?.trainerName
        binding.classesDetailsBoxTrainerImage.apply {
            loadImage(
                url = state?.trainerImageUrl,
                placeholderResId = R.drawable.ic_photo_placeholder,
                radius = 16.toPx(context)
            )
        }
    }

    /**
     * Name and icon are shown or hidden together, only when clubZone is non-null.
     */
    private fun renderClubZone(state: State?) {
        binding.classesDetailsBoxClubZoneName.text = state?.clubZone
        setOf(
            binding.classesDetailsBoxClubZoneName,
            binding.classesDetailsBoxClubZoneImage)
            .forEach { it.isVisible = state?.clubZone != null }
    }

    /**
     * Both conditions must hold: a rating of 0.0 stays hidden even when ratingVisible is true. The
     * text is still formatted while hidden.
     */
    private fun renderRating(state: State?) {
        val ratingVisible =
            (state?.rating?.let { it > 0 } ?: false) &&
                    (state?.ratingVisible ?: false)

        binding.classesDetailsStarIcon.isVisible = ratingVisible
        binding.classesDetailsBoxRating.isVisible = ratingVisible
        binding.classesDetailsBoxRating.text = formatRating(state?.rating)
    }

    /**
     * Every property is reset even when header is null, so header text, colour, icon and
     * background from an earlier state do not remain.
     */
    private fun renderHeader(header: HeaderState?) {
        binding.classesDetailsBoxHeader.isVisible = header != null
        binding.classesDetailsBoxHeaderText.render(header?.text)
        binding.classesDetailsBoxHeaderText.setTextColor(context.getCompatColor(header?.textColor ?: R.color.colorPrimary))
        binding.classesDetailsBoxHeaderIcon.setImageDrawable(header?.icon?.let { context.getDrawable(it) })
        header?.iconTint?.let {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            binding.classesDetailsBoxHeaderIcon.drawable.mutate().setTint(context.getCompatColor(it))
        }
        binding.classesDetailsBoxHeader.setBackgroundResource(header?.background ?: 0)
    }

    /**
     * The group shows only when some booking carries an accountRelationId, but the name list joins
     * every booking, including ones without a relation id.
     */
    private fun renderFamilyMembers(bookings: List<BookingWithFamilyMember>) {
        binding.familyMembersGroup.isVisible = bookings.any { it.accountRelationId != null }
        binding.classesDetailsBoxClubFamilyMembers.text = getNames(bookings)
    }

    /**
     * A null rating formats as 0, e.g. "0.0" in a locale that uses a dot.
     */
    private fun formatRating(value: Double?) = ratingFormatter.format(value ?: 0)

    /**
     * Orders with bookingsComparator before joining first names, e.g. "Ann, Bob".
     */
    private fun getNames(bookings: List<BookingWithFamilyMember>) = bookings.sortedWith(bookingsComparator).joinToString(", ") { it.firstName }

    init {
        // Reads the view's styleable attributes and wires the clicks inside the same block.
        withStyledAttrArray(attrs, R.styleable.ClassesDetailsBoxView, defStyle) { array ->
            // first attribute: whether the class name is limited to a single line (defaults to true)
            binding.classesDetailsBoxClassName.maxLines = if (array.getBoolean(0, true)) 1 else Int.MAX_VALUE
            // Each button's throttled clicks map to one Event, and all three streams merge into
            // eventS.
            Observable.merge(
                binding.classesDetailsBoxSignUpButton.throttledClicks().map { BookClass },
                binding.classesDetailsBoxCancelBookingButton.throttledClicks().map { CancelBooking },
                binding.classesDetailsBoxIsFavourite.throttledClicks().map { ChangeIsFavourite })
                .subscribeForever(eventS)
        }
    }
}

/**
 * Gray when no regular spot can be taken (standby only or full); blue for every other type.
 */
private val BoxType.background: Int
    get() = when (this) {
        BoxType.OnlyStandbySpots, BoxType.Full -> R.drawable.gray_gradient_background
        else -> R.drawable.blue_gradient_background
    }

/**
 * Callers pass lastSpotsCount as 0 when getLastSpotsCount() is null. Default yields null when
 * availableSpots is null.
 */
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
        BoxType.LastSpots ->
            DI.translate(
                R.plurals.android_classes_details_box_last_spots,
                lastSpotsCount,
                lastSpotsCount
            )
        // Default has no icon, so a null result here makes the builders that use takeUnless drop
        // the whole header.
        BoxType.Default ->
            availableSpots?.let { spots ->
                DI.translate(R.string.android_classes_details_box_available_spots, null, spots)
            }
        BoxType.SignedOnReserveList ->
            signedOnReserveListHeaderText(standbyPosition)
    }

/**
 * Without a known position the generic reserve-list text is used; with one, the position goes into
 * the message.
 */
private fun signedOnReserveListHeaderText(standbyPosition: Int?): String =
    if (standbyPosition == null) DI.translate(R.string.android_classes_signed_up_reserve_list)
    else DI.translate(R.string.android_classes_position_on_reserve_list, null, standbyPosition)

/**
 * The header text colour for each type; Full and OnlyStandbySpots fall back to colorPrimary.
 */
private val BoxType.headerTextColor: Int
    get() = when (this) {
        BoxType.SignedUp -> R.color.colorGreen
        BoxType.LastSpots, BoxType.SignedOnReserveList -> R.color.colorSecondaryAccent
        BoxType.Default -> R.color.colorAccent
        else -> R.color.colorPrimary
    }

/**
 * Only the two types with no regular spots get a coloured header background.
 */
private val BoxType.headerBackground: Int
    get() = when (this) {
        BoxType.OnlyStandbySpots -> R.color.colorAccent
        BoxType.Full -> R.color.colorSecondaryAccent
        else -> R.color.colorPrimary
    }

/**
 * Only OnlyStandbySpots and LastSpots have icons, and OnlyStandbySpots is the only type with a
 * tint, so the tint always has a drawable to apply to.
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

/**
 * The first matching branch wins, so the member's own status beats capacity. Example: a full class
 * where the member is on the waiting list gives SignedOnReserveList, not Full.
 */
@VisibleForTesting
val FullClassesDetailsWithBookings.boxType: BoxType
    get() = when {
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
        this?.bookings.orEmpty().all { it.accountRelationId != null },
        this?.bookings.orEmpty().any { it.accountRelationId == null },
        this != null && isRatingVisible,
        isIsFavouriteEnabled
    ).also { log("FullClassesDetailsWithBookings.asClassDetailsBoxState: $it") }

/**
 * Wraps the details with an empty booking list; the card then shows no rating, no footer and no
 * buttons. A null input gives a null state.
 */
fun FullClassesDetails?.asDialogBoxState(): State? =
    this?.let {
        createBoxState(FullClassesDetailsWithBookings(it, emptyList()), false, false)
    }

/**
 * Same as createBoxState with the footer on, then the header is removed, so the footer carries the
 * reservation status.
 */
fun FullClassesDetailsWithBookings?.upcomingBoxState(ratingVisible: Boolean): State? {
    return createBoxState(this, ratingVisible, true)?.copy(header = null)
}

fun FullClassesDetailsWithBookings?.asSignUpClassesDetailsBoxState(): State? =
    createSignUpClassesBoxState(this)

/**
 * Buttons are always hidden and the heart is not clickable here. standbyPosition is taken from the
 * first booking without a relation id, so only that booking feeds the reserve-list header.
 */
private fun createBoxState(
    classesDetailsWithBookings: FullClassesDetailsWithBookings?,
    isRatingVisible: Boolean,
    isFooterVisible: Boolean
): State? =
    classesDetailsWithBookings?.boxType?.let { type ->
        val details = classesDetailsWithBookings.details
        val standbyPosition =
            classesDetailsWithBookings.bookings.firstOrNull { it.accountRelationId == null }?.standbyPosition
        State(
            header = HeaderState(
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
            name = details.name,
            clubName = details.clubName,
            time = details.getDisplayTime(),
            rating = details.rating,
            ratingsCount = details.ratingsCount,
            duration = details.displayDuration(),
            date = details.getDisplayDateWithLocalizedDayOfWeek(),
            trainerName = details.trainerName
                ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
            trainerImageUrl = details.trainerPhotoUrl,
            isClassOpen = !details.isReservationRequired,
            background = type.background,
            clubZone = details.clubZone,
            isFavourite = details.isFavourite,
            bookings = classesDetailsWithBookings.bookings,
            ratingVisible = isRatingVisible,
            isSignUpVisible = false,
            isCancelVisible = false,
            isIsFavouriteEnabled = false,
            isFooterVisible = isFooterVisible
        )
    }

/**
 * Like createBoxState, but the button and heart flags come from the caller. bookings is left null,
 * so render gets an empty list and hides both the family names and the footer.
 */
private fun createClassDetailsBoxState(
    classesWithBookings: FullClassesDetailsWithBookings?,
    isSignUpVisible: Boolean,
    isCancelVisible: Boolean,
    isRatingVisible: Boolean,
    isIsFavouriteEnabled: Boolean
): State? = classesWithBookings?.boxType?.let { type ->
    val details = classesWithBookings.details
    val standbyPosition =
        classesWithBookings.bookings.firstOrNull { it.accountRelationId == null }?.standbyPosition
    State(
        header = HeaderState(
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
        name = details.name,
        clubName = details.clubName,
        time = details.getDisplayTime(),
        rating = details.rating,
        ratingsCount = details.ratingsCount,
        duration = details.displayDuration(),
        date = details.getDisplayDateWithLocalizedDayOfWeek(),
        trainerName = details.trainerName
            ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
        trainerImageUrl = details.trainerPhotoUrl,
        isClassOpen = !details.isReservationRequired,
        background = type.background,
        clubZone = details.clubZone,
        isFavourite = details.isFavourite,
        ratingVisible = isRatingVisible,
        isSignUpVisible = isSignUpVisible,
        isCancelVisible = isCancelVisible,
        isIsFavouriteEnabled = isIsFavouriteEnabled,
        isFooterVisible = false
    )
}

/**
 * The header is kept only for the four capacity-based types. For SignedUp and SignedOnReserveList
 * it is null, which is why standbyPosition is not computed here.
 */
private fun createSignUpClassesBoxState(classesDetailsWithBookings: FullClassesDetailsWithBookings?): State? =
    classesDetailsWithBookings?.boxType?.let { type ->
        val details = classesDetailsWithBookings.details
        State(
            header = HeaderState(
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
                // Unlike the other builders, this check does not look at the header text, so
                // Default with a null text still keeps a header.
                type == BoxType.OnlyStandbySpots || type == BoxType.Full ||
                    type == BoxType.LastSpots || type == BoxType.Default
            },
            name = details.name,
            clubName = details.clubName,
            time = details.getDisplayTime(),
            rating = details.rating,
            ratingsCount = details.ratingsCount,
            duration = details.displayDuration(),
            date = details.getDisplayDateWithLocalizedDayOfWeek(),
            trainerName = details.trainerName
                ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
            trainerImageUrl = details.trainerPhotoUrl,
            isClassOpen = !details.isReservationRequired,
            background = type.background,
            clubZone = details.clubZone,
            isFavourite = details.isFavourite,
            bookings = classesDetailsWithBookings.bookings,
            ratingVisible = false,
            isSignUpVisible = false,
            isCancelVisible = false,
            isIsFavouriteEnabled = false,
            isFooterVisible = false
        )
    }

/**
 * What the box shows in its header: the member's own reservation first, then the class's free
 * places.
 */
enum class BoxType {
    /**
     * Chosen when the details report only standby spots; shown with a gray card, a clock icon
     * tinted colorPrimary and a colorAccent header.
     */
    OnlyStandbySpots,
    Full,
    /**
     * Chosen when hasBookings() is true and the member is not on the waiting list; the header text
     * is green.
     */
    SignedUp,
    LastSpots,
    /**
     * The fallback when no other condition matches; its header depends on getAvailableSpots()
     * being non-null.
     */
    Default,
    /**
     * Listed last, but boxType tests for it first, ahead of every other type.
     */
    SignedOnReserveList
}
