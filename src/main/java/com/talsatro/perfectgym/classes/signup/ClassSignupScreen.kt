/*
 * A layout that shows one class's sign-up state and turns the user's actions into sign-up events.
 * render stores the latest state, then hands its parts to three dialogs, the swipe-to-refresh, the
 * details box, the user's booking row and one row per family member. The constructor maps refresh
 * gestures, dialog answers and the user row's book and cancel clicks to Event values and forwards
 * them all to eventS. The user row's clicks read the stored state at click time, while family rows
 * are rebuilt on each render, each row wired to its own item. All three dialogs are dismissed when
 * the view leaves the window.
 */
package com.talsatro.perfectgym.classes.signup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.ClassBookingDialog
import com.talsatro.perfectgym.classes.asSignUpClassesDetailsBoxState
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.signup.ClassSignup.Event
import com.talsatro.perfectgym.data.FamilyMemberBookingState
import com.talsatro.perfectgym.databinding.ClassSignUpScreenBinding
import com.talsatro.perfectgym.util.applyGradientToTitle
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.classes.OverlappingSessionsDialog
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.talsatro.perfectgym.widget.SignUpInfoView
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

class ClassSignupScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PGView<ClassSignup.State, ClassSignup.Event> {

    /**
     * The screen's only output; as a PublishRelay it delivers just the events emitted after a
     * subscriber attaches.
     */
    override val eventS: Relay<ClassSignup.Event> = PublishRelay.create()
    /**
     * Last state passed to render, read by the user-row click handlers; null before the first
     * render or after render(null).
     */
    private var state: ClassSignup.State? = null

    private val binding = ClassSignUpScreenBinding.inflate(LayoutInflater.from(context), this)
    private val bookingDialog = ClassBookingDialog(context)
    private val classReminderDialog = ConfirmationDialog(context)
    private val classesOverlappingDialog = OverlappingSessionsDialog(context)

    init {
        with(binding) {
            toolbar.applyGradientToTitle()
            rootView.setBackgroundResource(R.color.colorPrimary)
        }

        binding.signUpSwipeToRefresh.refreshes()
            .map { Event.Refresh }
            .subscribeForever(eventS)

        // Confirm becomes Answer(true) and cancel becomes Answer(false), each wrapped in
        // ClassesBooking so the booking flow receives the reply.
        val bookingEvents = bookingDialog.eventS.map {
            when (it) {
                ConfirmDialogEvent -> ClassesBookingFlow.Event.Answer(true)
                CancelDialogEvent -> ClassesBookingFlow.Event.Answer(false)
            }
        }.map { Event.ClassesBooking(it) }

        val classReminderEvents = classReminderDialog.eventS
            .map {
                when (it) {
                    ConfirmDialogEvent -> Event.OpenClassReminderSettings
                    CancelDialogEvent -> Event.HideClassReminderDialog
                }
            }

        // Any event from this dialog, whatever its kind, maps to hiding it.
        val classOverlappingEvents = classesOverlappingDialog.eventS
            .map { Event.HideOverlappingClassDialog }

        // The booking is looked up when the click happens, not when the handler is set up, so the
        // event carries the id from the newest render.
        val userBookingEvents = binding.userBookingInfo.eventS
            .ofType<SignUpInfoView.Event.BookClicked>()
            .map { state?.userBookingState.getOptional() }
            .filterNotNull()
            .map { Event.BookClassClicked(it.accountRelationId) }

        val userBookingCancelEvents = binding.userBookingInfo.eventS
            .ofType<SignUpInfoView.Event.CancelBookingClicked>()
            .map { state?.userBookingState.getOptional() }
            .filterNotNull()
            .map { Event.CancelBookingClicked(it.bookingId!!, it.accountRelationId) }

        // The five streams are merged so they reach eventS through a single subscription.
        Observable.mergeArray(
            userBookingEvents,
            userBookingCancelEvents,
            bookingEvents,
            classOverlappingEvents,
            classReminderEvents
        ).shareEventsForever().subscribeForever(eventS)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    override fun render(state: ClassSignup.State?) {
        // Stored before the null check, so a null render also clears what the click handlers read.
        this.state = state
        if (state == null) return
        bookingDialog.render(state.classesBookingFlowState)
        binding.signUpSwipeToRefresh.isRefreshing = state.isBusy
        binding.classesDetailsBox.render(state.classDetails.asSignUpClassesDetailsBoxState())
        binding.userBookingInfo.render(state.userBookingState)
        renderFamilyBookingInfo(binding.familyBookingInfoLay, state.familyMembersBookingStates)
        renderClassReminderDialog(state.showClassRemindersDialog)
        classesOverlappingDialog.render(OverlappingSessionsDialog.State(state.classOverlappingInfo))
    }

    /**
     * Dismissing the dialogs before super keeps them from staying on screen after the view is
     * gone.
     */
    override fun onDetachedFromWindow() {
        bookingDialog.dismiss()
        classesOverlappingDialog.dismiss()
        classReminderDialog.dismiss()
        super.onDetachedFromWindow()
    }

    private fun renderFamilyBookingInfo(
        familyBookingInfo: ViewGroup,
        familyBookingStates: List<FamilyMemberBookingState>
    ) {
        // For a list of 3 members this leaves exactly 3 fresh rows, so child index i matches list
        // entry i in the loop below.
        adjustFamilyMembersBookingViewsNumber(familyBookingInfo, familyBookingStates.size)
        familyBookingStates.forEachIndexed { index, item ->
            familyBookingInfo.getChildAt(index).let { it as SignUpInfoView }.bind(item)
        }
    }

    /**
     * The row captures item, so its clicks report that member's accountRelationId and bookingId as
     * of this render; cancelling likewise expects a non-null bookingId.
     */
    private fun SignUpInfoView.bind(item: FamilyMemberBookingState) {
        render(item)

        val bookEvents = eventS.ofType<SignUpInfoView.Event.BookClicked>()
            .map { Event.BookClassClicked(item.accountRelationId) }

        val cancelBookingEvents = eventS.ofType<SignUpInfoView.Event.CancelBookingClicked>()
            .map { Event.CancelBookingClicked(item.bookingId!!, item.accountRelationId) }

        Observable.merge(bookEvents, cancelBookingEvents).subscribeForever(this@ClassSignupScreen.eventS)
    }

    private fun adjustFamilyMembersBookingViewsNumber(
        viewGroup: ViewGroup,
        newListSize: Int,
    ) {
        // Old rows and the handlers bound to them are dropped instead of reused, and each new row
        // gets its own event stream.
        viewGroup.removeAllViews()
        repeat(newListSize) {
            viewGroup.addView(SignUpInfoView(viewGroup.context))
        }
    }

    private fun renderClassReminderDialog(show: Boolean) {
        // When show is false the dialog is rendered with null instead of a confirmation model.
        classReminderDialog.render(
            if (show) {
                confirmationDialog(
                    DI.translate(R.string.android_class_reminders_dialog_title),
                    DI.translate(R.string.glossary_no),
                    DI.translate(R.string.glossary_yes),
                )
            } else {
                null
            }
        )
    }
}
