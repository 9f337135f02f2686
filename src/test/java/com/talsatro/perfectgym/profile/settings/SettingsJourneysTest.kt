/*
 * Runs the profile's screens in Robolectric from app start with the seeded member. Each test opens
 * a screen from the profile, works its controls, and checks what the app shows or keeps. Main
 * looper work is run by hand with idle, while waitFor and waitUntil wait for views and dialogs
 * that appear later. Reopening a screen goes through goBackTo, which makes the screen below
 * current again, and waitOutClickThrottle, which waits out the click throttle before the next
 * click. The private helpers open a screen from a view, toggle, save and reopen settings, and find
 * the checked reminder period.
 */
package com.talsatro.perfectgym.profile.settings

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.openFromProfile
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreActivity
import com.talsatro.perfectgym.rows
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitOutClickThrottle
import com.talsatro.perfectgym.waitUntil
import com.talsatro.perfectgym.widget.ItemCheckable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs of the profile's screens (settings, activities, goal, integrations, perfect score,
 * referrals), each driven from the start with the seeded member: HOME, the bottom bar's PROFILE.
 */
class SettingsJourneysTest : AppStartTest() {

    @Test
    fun unitsChosenInTheDialogAreCheckedWhenItOpensAgain() {
        val settings = openFromProfile(R.id.profileSettingsButton)
        settings.findViewById<View>(R.id.changeUnitsSection)!!.performClick()
        // The units dialog is not shown at once, so the test waits for the latest dialog to be an
        // AlertDialog.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        // Clicks the second unit choice, position 1, which must still be checked when the dialog
        // opens again.
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        waitOutClickThrottle()
        settings.findViewById<View>(R.id.changeUnitsSection)!!.performClick()
        // The first dialog object may still be the latest one, so the wait asks for a different
        // dialog that is showing.
        val reopened = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== dialog && it.isShowing } }
        assertEquals(1, reopened.listView.checkedItemPosition)
    }

    @Test
    fun theNotificationSettingsShowTheStoredOnes() {
        val notifications = openFromProfile(R.id.profileSettingsButton).open(R.id.notificationsSection)
        // The seeded member's stored settings have deals and offers switched off.
        assertFalse(waitFor { notifications.findViewById<ItemCheckable>(R.id.notificationsSettingsDealsAndOffers)!!.isChecked })
    }

    @Test
    fun aPrivacySettingIsKept() {
        val settings = openFromProfile(R.id.profileSettingsButton)
        // Flips two privacy toggles at once; the next test flips one alone.
        toggleSaveAndReopen(settings, R.id.privacySection, R.id.privacySettingsSaveButton, R.id.privacySettingsClassBookings, R.id.privacySettingsPerfectScore)
    }

    @Test
    fun aPrivacySettingToggledAloneIsKept() {
        val settings = openFromProfile(R.id.profileSettingsButton)
        toggleSaveAndReopen(settings, R.id.privacySection, R.id.privacySettingsSaveButton, R.id.privacySettingsClassBookings)
    }

    @Test
    fun aNotificationSettingIsKept() {
        val settings = openFromProfile(R.id.profileSettingsButton)
        toggleSaveAndReopen(settings, R.id.notificationsSection, R.id.notificationsSettingsSaveButton, R.id.notificationsSettingsBookings)
    }

    @Test
    fun thePasswordEmailRequestIsConfirmed() {
        val password = openFromProfile(R.id.profileSettingsButton).open(R.id.changePasswordSection)
        password.findViewById<View>(R.id.resendPasswordResendButton)!!.performClick()
        // The test passes once a dialog shows after the resend click, and that dialog is taken as
        // the confirmation.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    }

    @Test
    fun theReminderPeriodPickedIsCheckedAndKept() {
        val settings = openFromProfile(R.id.profileSettingsButton)
        val reminders = settings.open(R.id.classRemindersSection)
        // waitFor lets the list load before the checked row is read.
        val current = waitFor { reminders.checkedPeriodRow() }
        val rows = rows(reminders.findViewById(R.id.remindersRecycler)!!)
        // Picks the row after the checked one and wraps at the end: with three rows and row 2
        // checked, row 0 is picked.
        val picked = (current + 1) % rows.size
        rows[picked].performClick()
        waitUntil { reminders.checkedPeriodRow() == picked }
        reminders.findViewById<View>(R.id.reminderSettingsSaveButton)!!.performClick()
        idle()
        // Going back this way makes the settings screen current again before it opens reminders a
        // second time.
        reminders.goBackTo(settings)
        waitOutClickThrottle()
        val reopened = settings.open(R.id.classRemindersSection)
        waitUntil { reopened.checkedPeriodRow() == picked }
    }

    @Test
    fun perfectScoreOpens() {
        val perfectScore = openFromProfile(R.id.profilePerfectScoreButton)
        // The class name is the failure message, so a wrong screen names itself in the error.
        assertTrue(perfectScore::class.java.simpleName, perfectScore is PerfectScoreActivity)
        waitFor { perfectScore.findViewById<View>(R.id.perfectScoreYourPointsView)!!.takeIf { it.isShown } }
    }

    @Test
    fun aReferralLinkIsGeneratedAndShared() {
        val referrals = openFromProfile(R.id.profileReferralsButton)
        referrals.findViewById<View>(R.id.referralsSendButton)!!.performClick()
        // Sharing starts a chooser, and its EXTRA_INTENT holds the share intent that carries the
        // text.
        val chooser = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must contain the referral path of the generated link.
        assertTrue(text, text.contains("web/referral"))
    }

    private fun Activity.open(viewId: Int): Activity {
        // Clicks the view and returns the screen it starts, found through followStartedActivities.
        findViewById<View>(viewId)!!.performClick()
        return followStartedActivities(this)
    }

    /**
     * Opens a settings screen, flips its toggles and saves; the screen opened again shows them flipped.
     */
    private fun toggleSaveAndReopen(settings: Activity, sectionId: Int, saveId: Int, vararg itemIds: Int) {
        val screen = settings.open(sectionId)
        // Records the opposite of each toggle's current state as what the reopened screen must
        // show; waitFor lets the stored values load first.
        val flipped = itemIds.map { id -> !waitFor { screen.findViewById<ItemCheckable>(id)!!.isChecked } }
        // The click goes to each toggle's first child, whose click flips the toggle.
        itemIds.forEach { screen.findViewById<ItemCheckable>(it)!!.getChildAt(0).performClick() }
        idle()
        screen.findViewById<View>(saveId)!!.performClick()
        idle()
        screen.goBackTo(settings)
        waitOutClickThrottle()
        val reopened = settings.open(sectionId)
        // Polls until the reopened screen's toggles, in the given order, equal the flipped values.
        waitUntil { itemIds.map { reopened.findViewById<ItemCheckable>(it)!!.isChecked } == flipped }
    }

    /**
     * Robolectric only marks a finished screen as finishing; as on a device, the screen below it
     * resumes, so the app's navigator takes it for the current one again.
     */
    private fun Activity.goBackTo(below: Activity) {
        finish()
        Instrumentation().callActivityOnResume(below)
    }

    private fun Activity.checkedPeriodRow(): Int? =
        rows(findViewById<RecyclerView>(R.id.remindersRecycler)!!).indexOfFirst { it.findViewById<CheckBox>(R.id.itemCheckbox)!!.isChecked }.takeIf { it >= 0 }

    /**
     * Runs every task queued on the main looper, so clicks and the updates they post are done
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
