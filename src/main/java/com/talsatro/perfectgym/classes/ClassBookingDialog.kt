package com.talsatro.perfectgym.classes

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataFailure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.views.dialog.AlertContent
import com.talsatro.perfectgym.views.dialog.AlertDialogView
import com.talsatro.perfectgym.views.dialog.DialogEvent
import io.reactivex.Observable

/**
 * The dialogs of the class booking flow: the confirmation of a booking or cancelling, the wait, and
 * how it ended (booked, on the reserve list, cancelled, or the error).
 */
class ClassBookingDialog(context: Context) : PGView<ClassesBookingFlow.State, DialogEvent> {

    private val alert = AlertDialogView(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: ClassesBookingFlow.State?) = alert.show(state?.let(::content))

    fun dismiss() = alert.dismiss()

    private fun content(state: ClassesBookingFlow.State): AlertContent? = when (state) {
        ClassesBookingFlow.State.Idle -> null
        is ClassesBookingFlow.State.BookConfirmation -> AlertContent(
            DI.translate(
                if (state.detailsWithBookings.details.haveOnlyStandbySpots) R.string.android_dialog_booking_confirmation_reservation_title
                else R.string.android_dialog_booking_confirmation_sign_up_title
            ),
            DI.translate(R.string.android_dialog_booking_confirmation_sign_up_description),
            DI.translate(R.string.android_common_dialog_button_confirm),
            DI.translate(R.string.glossary_cancel)
        )
        is ClassesBookingFlow.State.CancelConfirmation -> AlertContent(
            DI.translate(R.string.android_dialog_booking_confirmation_cancellation_title),
            state.detailsWithBookings.details.let {
                DI.translate(R.string.android_dialog_booking_confirmation_cancellation_description, null,
                    it.clubName, it.getDisplayDateWithLocalizedDayOfWeek(), it.getDisplayTime())
            },
            DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_confirm),
            DI.translate(R.string.android_dialog_booking_confirmation_cancellation_button_cancel)
        )
        ClassesBookingFlow.State.NotAllowedConfirmation -> AlertContent(
            DI.translate(R.string.android_class_booking_no_membership_title),
            DI.translate(R.string.android_class_booking_no_membership_message),
            DI.translate(R.string.android_dialog_booking_error_button_confirm),
            null
        )
        ClassesBookingFlow.State.InProgress -> AlertContent(
            DI.translate(R.string.android_dialog_booking_waiting_title),
            DI.translate(R.string.android_dialog_booking_waiting_description),
            null,
            null
        )
        is ClassesBookingFlow.State.Summary -> summary(state)
    }

    private fun summary(state: ClassesBookingFlow.State.Summary): AlertContent {
        val result = state.result
        return when {
            result is FetchDataResult.Success && !result.data.isBooked -> AlertContent(
                DI.translate(R.string.android_dialog_booking_success_cancellation_title),
                DI.translate(R.string.android_dialog_booking_success_cancellation_description),
                DI.translate(R.string.android_dialog_booking_success_cancellation_ok),
                null
            )
            result is FetchDataResult.Success && result.data.isStandby -> AlertContent(
                DI.translate(R.string.android_dialog_booking_success_reservation_title),
                DI.translate(R.string.android_dialog_booking_success_reservation_description, null, state.booking?.standbyPosition ?: 0),
                DI.translate(R.string.android_dialog_booking_success_button_confirm),
                null
            )
            result is FetchDataResult.Success -> AlertContent(
                DI.translate(R.string.android_dialog_booking_success_sign_up_title),
                state.details.details.let {
                    DI.translate(R.string.android_dialog_booking_success_sign_up_description, null,
                        it.clubName, it.getDisplayDateWithLocalizedDayOfWeek(), it.getDisplayTime())
                },
                DI.translate(R.string.android_dialog_booking_success_button_confirm),
                null
            )
            else -> AlertContent(
                DI.translate(R.string.android_dialog_booking_error_title),
                (result as? FetchDataFailure)?.message,
                DI.translate(R.string.android_dialog_booking_error_button_confirm),
                null
            )
        }
    }
}
