/*
 * Shows booking-flow states in one non-cancelable modal dialog. It opens the dialog on the first
 * state that needs one and closes it on idle, null or an unauthorized summary. render drops
 * repeated states, calls setUpDialog to open or close the AlertDialog, then maps the state through
 * the create builders to a DialogState and pushes it into the shared DialogView. The window is
 * reused across visible states, so only its content changes. Button clicks from the view are
 * forwarded into eventS, so callers observe them through this class.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.appresult.FetchClassBookingFailure
import com.talsatro.perfectgym.appresult.FetchClassBookingSuccess
import com.talsatro.perfectgym.classes.booking.BookingFlow
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.DialogView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

internal class BookingDialog(private val context: Context) : PGView<BookingFlow.State, DialogEvent> {
    /**
     * Holds the last state passed to render and starts as null, so a first render(null) is a
     * no-op.
     */
    private var lastState: BookingFlow.State? = null
    /**
     * Non-null from creation in setUpDialog until setUpDialog(false) clears it; dismiss() below
     * closes the window without clearing it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Replaced each time a new dialog is built and not cleared when the dialog closes; render
     * pushes every computed DialogState into it.
     */
    private var dialogView: DialogView<ClassesDetailsBoxView.State, ClassesDetailsBoxView>? = null
    override val eventS: Relay<DialogEvent> = PublishRelay.create()

    override fun render(state: BookingFlow.State?) {
        // Equal consecutive states are ignored, so re-emitting a state neither reopens the window
        // nor re-renders its content.
        if (lastState != state) {
            lastState = state
            // The window stays visible for every state except null, Idle and a summary whose
            // failure is an unauthorized user; those close it.
            setUpDialog(state != null && state != BookingFlow.State.Idle && !state.isUnauthorizedSummary())
            val dialogState: DialogState<ClassesDetailsBoxView.State> = when (state) {
                BookingFlow.State.NotAllowedConfirmation -> createForbiddenDialog()
                // Idle and null produce an empty DialogState, which is still rendered into the
                // existing view while the window is being closed.
                BookingFlow.State.Idle, null -> DialogState()
                is BookingFlow.State.BookConfirmation -> createConfirmationDialog(state.details)
                is BookingFlow.State.UnbookConfirmation -> createConfirmationDialog(state.details)
                BookingFlow.State.InProgress -> DialogState(
                    imageDrawable = R.drawable.animated_progressbar,
                    title = DI.translate(R.string.android_dialog_booking_waiting_title),
                    description = DI.translate(R.string.android_dialog_booking_waiting_description)
                )
                is BookingFlow.State.Summary -> {
                    // Any result that is not FetchClassBookingSuccess is cast to
                    // FetchClassBookingFailure, so this branch relies on a summary carrying one of
                    // these two types.
                    if (state.result is FetchClassBookingSuccess) {
                        createSuccessfulBookingDialog(state)
                    } else {
                        createFailureBookingDialog(state.result as FetchClassBookingFailure)
                    }
                }
            }
            // If no dialog has ever been enabled, dialogView is null and nothing is drawn.
            dialogView?.render(dialogState)
        }
    }

    private fun setUpDialog(enable: Boolean) {
        // A new window is built only when none exists, so consecutive visible states such as
        // InProgress then Summary reuse one dialog.
        if (enable && dialog == null) {
            // The view's events are forwarded into this class's relay once, at creation, so
            // subscribers of eventS see button clicks from every dialog instance.
            dialog = DialogView<ClassesDetailsBoxView.State, ClassesDetailsBoxView>(context, ClassesDetailsBoxView(context)).also { newDialogView ->
                newDialogView.eventS.subscribeForever(eventS)
                dialogView = newDialogView
            }.let {
                // The DialogView becomes the whole content of an AlertDialog styled with
                // BaseDialogTheme.
                AlertDialog.Builder(it.context, R.style.BaseDialogTheme)
                    .setView(it)
                    .create()
                    .apply {
                        // Back presses and outside taps cannot close it; it closes only through
                        // setUpDialog(false) or dismiss().
                        setCancelable(false)
                        show()
                    }
            }
        } else if (!enable && dialog != null) {
            dialog?.dismiss()
            // Clearing the field lets the next visible state build a fresh dialog and view.
            dialog = null
        }
    }

    /**
     * Leaves lastState and the dialog field unchanged.
     */
    fun dismiss() = dialog?.dismiss()

    private fun createForbiddenDialog() =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = R.drawable.membership_not_found_image,
            title = DI.translate(R.string.android_class_booking_no_membership_title),
            description = DI.translate(R.string.android_class_booking_no_membership_message),
            confirmText = DI.translate(R.string.android_dialog_booking_error_button_confirm)
        )

    /**
     * Order matters because standby is checked before signedUp. For example, standby-only and
     * signed up leads to cancellation, standby-only and not signed up to reservation, and neither
     * to sign-up.
     */
    private fun createConfirmationDialog(details: ClassesDetails?): DialogState<ClassesDetailsBoxView.State> =
        when {
            details == null -> DialogState()
            details.haveOnlyStandbySpots && details.signedUp -> createCancellationConfirmationDialog(details)
            details.haveOnlyStandbySpots -> createReservationConfirmationDialog(details)
            !details.signedUp -> createSignUpConfirmationDialog(details)
            details.signedUp -> createCancellationConfirmationDialog(details)
            else -> DialogState()
        }

    private fun createSignUpConfirmationDialog(details: ClassesDetails) =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = null,
            title = DI.translate(R.string.android_dialog_booking_confirmation_sign_up_title),
            tab = details.asDialogBoxState(),
            description = DI.translate(R.string.android_dialog_booking_confirmation_sign_up_description),
            cancelText = DI.translate(R.string.glossary_cancel),
            confirmText = DI.translate(R.string.android_common_dialog_button_confirm)
        )

    /**
     * Reuses the sign-up description string; only the title differs from the sign-up confirmation.
     */
    private fun createReservationConfirmationDialog(details: ClassesDetails) =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = null,
            title = DI.translate(R.string.android_dialog_booking_confirmation_reservation_title),
            tab = details.asDialogBoxState(),
            description = DI.translate(R.string.android_dialog_booking_confirmation_sign_up_description),
            cancelText = DI.translate(R.string.glossary_cancel),
            confirmText = DI.translate(R.string.android_common_dialog_button_confirm)
        )

    /**
     * When details is null, the description falls back to the cancel button's text instead of the
     * formatted club, date and time.
     */
    private fun createCancellationConfirmationDialog(details: ClassesDetails?) =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = R.drawable.ic_question,
            title = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_title),
            description = details?.run {
                DI.translate(
                    R.string.android_dialog_booking_confirmation_cancellation_description,
                    null,
                    clubName,
                    displayLocalizedDate,
                    displayTime
                )
            } ?: DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_cancel),
            cancelText = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_cancel),
            confirmText = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_confirm)
        )

    /**
     * Throws IllegalStateException for a non-success result; render calls it only after that
     * check. The reserve-list flag is tested before signedUp, so a standby booking shows the
     * reservation dialog.
     */
    private fun createSuccessfulBookingDialog(summary: BookingFlow.State.Summary): DialogState<ClassesDetailsBoxView.State> =
        if (summary.result !is FetchClassBookingSuccess) throw IllegalStateException()
        else when {
            summary.result.signedUpOnReserveList -> {
                createSuccessfulReservationDialog(summary.booking)
            }
            summary.result.signedUp -> createSuccessfulSignUpDialog(summary.details)
            !summary.result.signedUp -> createSuccessfulCancellationDialog()
            else -> DialogState()
        }

    /**
     * With null details, the description is an empty string.
     */
    private fun createSuccessfulSignUpDialog(details: ClassesDetails?) =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = R.drawable.ic_booked,
            title = DI.translate(R.string.android_dialog_booking_success_sign_up_title),
            description = details?.run {
                DI.translate(
                    R.string.android_dialog_booking_success_sign_up_description,
                    null,
                    clubName,
                    displayLocalizedDate,
                    displayTime
                )
            } ?: "",
            confirmText = DI.translate(R.string.android_dialog_booking_success_button_confirm)
        )

    /**
     * The standby position fills the description's format argument; without a booking or position,
     * the unformatted string is used.
     */
    private fun createSuccessfulReservationDialog(booking: DbBooking?) =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = R.drawable.ic_reserved,
            title = DI.translate(R.string.android_dialog_booking_success_reservation_title),
            description = booking?.standbyPosition?.let {
                DI.translate(
                    R.string.android_dialog_booking_success_reservation_description,
                    null,
                    it
                )
            } ?: DI.translate(
                R.string.android_dialog_booking_success_reservation_description
            ),
            confirmText = DI.translate(R.string.android_dialog_booking_success_button_confirm)
        )


    private fun createSuccessfulCancellationDialog() =
        DialogState<ClassesDetailsBoxView.State>(
            imageDrawable = R.drawable.ic_booking_canceled,
            title = DI.translate(R.string.android_dialog_booking_success_cancellation_title),
            description = DI.translate(R.string.android_dialog_booking_success_cancellation_description),
            confirmText = DI.translate(R.string.android_dialog_booking_success_cancellation_ok)
        )

    /**
     * A PGApiException with code StandbyListLimitReached gets the full-class dialog. Any other
     * failure shows the throwable's message, falling back to the result's own message.
     */
    private fun createFailureBookingDialog(result: FetchClassBookingFailure) =
        if (result.throwable is RetrofitPerfectGymApi.PGApiException && result.throwable.code == "StandbyListLimitReached")
            DialogState<ClassesDetailsBoxView.State>(
                imageDrawable = R.drawable.ic_broken_heart,
                title = DI.translate(R.string.android_dialog_booking_error_full_class_title),
                description = DI.translate(R.string.android_dialog_booking_error_full_class_description),
                confirmText = DI.translate(R.string.android_dialog_booking_error_button_confirm)
            )
        else
            DialogState<ClassesDetailsBoxView.State>(
                imageDrawable = R.drawable.ic_question,
                title = DI.translate(R.string.android_dialog_booking_error_title),
                description = result.throwable?.message ?: result.message,
                confirmText = DI.translate(R.string.android_dialog_booking_error_button_confirm)
            )
}
