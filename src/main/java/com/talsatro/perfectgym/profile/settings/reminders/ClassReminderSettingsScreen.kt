/*
 * Shows class reminder periods as checkable rows and turns user input into ClassReminder events on
 * eventS. A row tap sends PeriodSelected for that row's period, the save button sends SavePeriod,
 * and the alarm permission dialog's confirm and cancel send ChooseAlarmSettings and
 * HideAlarmSettingsDialog. Each render call refills the list the adapter reads, toggles the loader
 * and opens or closes that dialog.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassReminderSettingsScreenBinding
import com.talsatro.perfectgym.databinding.ItemCheckableBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.applyGradientToTitle
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.alarmSettingsDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ClassReminderSettingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
        PGView<ClassReminder.State, ClassReminder.Event> {

    /**
     * Backing list handed to the adapter once in init; render refills this same list in place and
     * then notifies the adapter, so the field must not be reassigned.
     */
    private val items = mutableListOf<ClassReminderItem>()
    /**
     * PublishRelay emits only to current subscribers and replays nothing, so events fired before
     * the owner subscribes are lost.
     */
    override val eventS: Relay<ClassReminder.Event> = PublishRelay.create()

    private val alarmPermissionDialog: ConfirmationDialog = ConfirmationDialog(context)
    private val binding: ClassReminderSettingsScreenBinding


    init {
        this.inflate(R.layout.class_reminder_settings_screen, true)
        binding = ClassReminderSettingsScreenBinding.bind(this)
        binding.toolbar.applyGradientToTitle()
        binding.remindersRecycler.apply {
            setHasFixedSize(true)
            adapter = basicAdapterWithConstructors(items) { _ ->
                R.layout.item_checkable to ::ClassReminderViewHolderBinder
            }
        }


        binding.reminderSettingsSaveButton.throttledClicks().map { ClassReminder.Event.SavePeriod }.subscribeForever(eventS)
        // ofType drops any dialog event that is neither a confirm nor a cancel.
        alarmPermissionDialog.eventS.run {
            Observable.merge(
                this
                    .ofType(ConfirmDialogEvent::class.java)
                    .map { ClassReminder.Event.ChooseAlarmSettings },
                this
                    .ofType(CancelDialogEvent::class.java)
                    .map { ClassReminder.Event.HideAlarmSettingsDialog }
            )
        }.subscribeForever(eventS)
    }

    fun getToolbar(): Toolbar = binding.toolbar

    override fun onDetachedFromWindow() {
        // Dismissed before the view goes away so the dialog is not left showing once its owner is
        // detached.
        alarmPermissionDialog.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * A null state is treated as empty: no rows, loader hidden, and the dialog goes down the hide
     * branch.
     */
    override fun render(state: ClassReminder.State?) {
        items.replaceWith(state?.items ?: listOf())
        binding.remindersRecycler.adapter?.notifyDataSetChanged()
        binding.loader.roundLoader.isVisible = state?.isInProgress ?: false
        renderAlarmPermissionDialog(state?.showPermissionDialog ?: false)
    }

    private fun renderAlarmPermissionDialog(show: Boolean) {
        // Checking isVisible first means repeated renders of a state that still asks for the
        // dialog do not render it again; any render with show false passes null, even when the
        // dialog is already hidden.
        if (!alarmPermissionDialog.isVisible && show) {
            alarmPermissionDialog.render(alarmSettingsDialog)
        } else if (alarmPermissionDialog.isVisible && show) {
            // already shown, leave it as it is
        } else {
            alarmPermissionDialog.render(null)
        }
    }

    inner class ClassReminderViewHolderBinder(view: View) : ViewHolderBinder<ClassReminderItem>(view) {

        private val binding = ItemCheckableBinding.bind(view)

        override fun bind(item: ClassReminderItem) = with(binding) {
            // Recycling is turned off, so a row's holder is never handed to another row.
            setIsRecyclable(false)
            itemName.setText(item.period.getTitle())
            itemCheckbox.isChecked = item.isSelected

            // The event captures the item given to this bind, so a tap reports the period this
            // holder last bound.
            binding.root
                .throttledClicks()
                .map { ClassReminder.Event.PeriodSelected(item.period) }
                .subscribeForever(eventS)
        }
    }
}
