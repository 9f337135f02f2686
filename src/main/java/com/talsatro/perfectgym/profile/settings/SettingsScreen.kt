/*
 * Custom ConstraintLayout view for the settings screen. It inflates its layout, binds it, and
 * turns section taps and units dialog results into SettingsEvents on one relay. render toggles the
 * privacy section on idle states and passes the current units to the units dialog only while units
 * are being changed. The dialog is dismissed when the view leaves its window.
 */
package com.talsatro.perfectgym.profile.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.SettingsScreenBinding
import com.talsatro.perfectgym.profile.settings.Settings.CHANGE_PASSWORD
import com.talsatro.perfectgym.profile.settings.Settings.CHANGE_UNITS
import com.talsatro.perfectgym.profile.settings.Settings.CLASS_REMINDER
import com.talsatro.perfectgym.profile.settings.Settings.NOTIFICATIONS
import com.talsatro.perfectgym.profile.settings.Settings.PRIVACY
import com.talsatro.perfectgym.profile.settings.SettingsEvent.CancelChangingUnitsEvent
import com.talsatro.perfectgym.profile.settings.SettingsEvent.ChangeUnitsEvent
import com.talsatro.perfectgym.profile.settings.SettingsEvent.ChooseSettingsEvent
import com.talsatro.perfectgym.profile.settings.SettingsScreenState.ChangingUnitsScreenState
import com.talsatro.perfectgym.profile.settings.SettingsScreenState.IdleScreenState
import com.talsatro.perfectgym.units.UnitsCancelEvent
import com.talsatro.perfectgym.units.UnitsConfirmEvent
import com.talsatro.perfectgym.units.UnitsDialog
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class SettingsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<SettingsScreenState, SettingsEvent> {

    /**
     * A PublishRelay gives each subscriber only the events emitted after it subscribed.
     */
    override val eventS: Relay<SettingsEvent> = PublishRelay.create()
    private val unitsDialog = UnitsDialog(context)
    private val binding: SettingsScreenBinding

    init {
        // The layout must be inflated into this view before SettingsScreenBinding.bind can find
        // the child views.
        inflate(R.layout.settings_screen, true)
        binding = SettingsScreenBinding.bind(this)
        // Must come after the binding is assigned, because the toolbar getter reads from the
        // binding.
        toolbar.setupTitle(R.string.android_settings_title)
        // Maps the dialog's confirm and cancel results to settings events. The model turns a
        // confirm into UpdateUnits, and either one takes the state back to idle.
        subscribeForever(unitsDialog.eventS.map {
            when (it) {
                is UnitsConfirmEvent -> ChangeUnitsEvent(it.units)
                UnitsCancelEvent -> CancelChangingUnitsEvent
            }
        }, eventS)
        subscribeForever(
            Observable.mergeArray(
                binding.changePasswordSection.eventS.map { ChooseSettingsEvent(CHANGE_PASSWORD) },
                binding.changeUnitsSection.eventS.map { ChooseSettingsEvent(CHANGE_UNITS) },
                binding.notificationsSection.eventS.map { ChooseSettingsEvent(NOTIFICATIONS) },
                binding.privacySection.eventS.map { ChooseSettingsEvent(PRIVACY) },
                binding.classRemindersSection.eventS.map { ChooseSettingsEvent(CLASS_REMINDER) }
            ),
            eventS
        )
    }

    val toolbar: Toolbar get() = binding.toolbar
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    /**
     * A null or ChangingUnits state leaves the privacy section visibility as it was. The dialog
     * gets null for every state except ChangingUnitsScreenState.
     */
    override fun render(state: SettingsScreenState?) {
        (state as? IdleScreenState)?.let {
            binding.privacySection.visibility = if (it.privacySettingsVisible) VISIBLE else GONE
        }
        unitsDialog.render((state as? ChangingUnitsScreenState)?.currentUnits)
    }

    /**
     * Dismissing the dialog first keeps it from staying on screen after this view is detached.
     */
    override fun onDetachedFromWindow() {
        unitsDialog.dismiss()
        super.onDetachedFromWindow()
    }
}
