/*
 * Turns the booking flow's state into the contents of one confirmation dialog. render maps each
 * state to a DialogState, or to null, and hands it to the ConfirmationDialog, whose button events
 * pass out as they are. All texts come from DI.translate. The cancel confirmation and the sign-up
 * summary also fill in the class's club, date and time.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataFailure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import io.reactivex.Observable

/**
 * The dialogs of the class booking flow: the confirmation of a booking or cancelling, the wait, and
 * how it ended (booked, on the reserve list, cancelled, or the error).
 */
class ClassBookingDialog(context: Context) : PGView<ClassesBookingFlow.State, DialogEvent> {

    private val alert = ConfirmationDialog(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    /**
     * let skips content for a null state, so a null state reaches the dialog as null, the same as
     * Idle.
     */
    override fun render(state: ClassesBookingFlow.State?) = alert.render(state?.let(::content))

    fun dismiss() = alert.dismiss()

    /**
     * The book confirmation's title depends on whether only reserve spots remain, but its
     * description is the same in both cases.
     */
    private fun content(state: ClassesBookingFlow.State): DialogState<Nothing>? = when (state) {
        ClassesBookingFlow.State.Idle -> null
        is ClassesBookingFlow.State.BookConfirmation -> DialogState(
            title = DI.translate(
                if (state.detailsWithBookings.details.haveOnlyStandbySpots) R.string.android_dialog_booking_confirmation_reservation_title
                else R.string.android_dialog_booking_confirmation_sign_up_title
            ),
            description = DI.translate(R.string.android_dialog_booking_confirmation_sign_up_description),
            confirmText = DI.translate(R.string.android_common_dialog_button_confirm),
            cancelText = DI.translate(R.string.glossary_cancel)
        )
        is ClassesBookingFlow.State.CancelConfirmation -> DialogState(
            title = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_title),
            description = state.detailsWithBookings.details.let {
                // The description is formatted with the club name, the day-of-week date and the
                // start time, in that order.
                DI.translate(R.string.android_dialog_booking_confirmation_cancellation_description, null,
                    it.clubName, it.getDisplayDateWithLocalizedDayOfWeek(), it.getDisplayTime())
            },
            confirmText = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_confirm),
            cancelText = DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_cancel)
        )
        // Only a confirm text is given here, unlike the book and cancel confirmations, which also
        // set a cancel text.
        ClassesBookingFlow.State.NotAllowedConfirmation -> DialogState(
            title = DI.translate(R.string.android_class_booking_no_membership_title),
            description = DI.translate(R.string.android_class_booking_no_membership_message),
            confirmText = DI.translate(R.string.android_dialog_booking_error_button_confirm)
        )
        // The waiting dialog sets no button texts, only a title and a description.
        ClassesBookingFlow.State.InProgress -> DialogState(
            title = DI.translate(R.string.android_dialog_booking_waiting_title),
            description = DI.translate(R.string.android_dialog_booking_waiting_description)
        )
        is ClassesBookingFlow.State.Summary -> summary(state)
    }

    /**
     * Branch order matters: a success that is not booked is read as a finished cancellation before
     * standby is checked. So a success with isBooked false and isStandby true still shows the
     * cancellation text.
     */
    private fun summary(state: ClassesBookingFlow.State.Summary): DialogState<Nothing> {
        val result = state.result
        // Any non-success result shows the error title. Its description is the failure's message
        // only when the result is a FetchDataFailure, and null otherwise.
        return when {
            result is FetchDataResult.Success && !result.data.isBooked -> DialogState(
                title = DI.translate(R.string.android_dialog_booking_success_cancellation_title),
                description = DI.translate(R.string.android_dialog_booking_success_cancellation_description),
                confirmText = DI.translate(R.string.android_dialog_booking_success_cancellation_ok)
            )
            // The reserve position comes from the summary's booking, and falls back to 0 when the
            // booking or its position is null.
            result is FetchDataResult.Success && result.data.isStandby -> DialogState(
                title = DI.translate(R.string.android_dialog_booking_success_reservation_title),
                description = DI.translate(R.string.android_dialog_booking_success_reservation_description, null, state.booking?.standbyPosition ?: 0),
                confirmText = DI.translate(R.string.android_dialog_booking_success_button_confirm)
            )
            // Any other success is a regular sign-up, described with the class's club, date and
            // time.
            result is FetchDataResult.Success -> DialogState(
                title = DI.translate(R.string.android_dialog_booking_success_sign_up_title),
                description = state.details.details.let {
                    DI.translate(R.string.android_dialog_booking_success_sign_up_description, null,
                        it.clubName, it.getDisplayDateWithLocalizedDayOfWeek(), it.getDisplayTime())
                },
                confirmText = DI.translate(R.string.android_dialog_booking_success_button_confirm)
            )
            else -> DialogState(
                title = DI.translate(R.string.android_dialog_booking_error_title),
                description = (result as? FetchDataFailure)?.message,
                confirmText = DI.translate(R.string.android_dialog_booking_error_button_confirm)
            )
        }
    }
}
