/*
 * Runs whole profile journeys in Robolectric on top of AppStartTest. Each test opens a screen from
 * the profile or the home screen, drives the real views with clicks and typed text, and follows
 * the activities they start. It waits for asynchronous results through waitUntil and waitFor
 * rather than assuming timing. Results are checked on screen and in StandInBackend's table rows,
 * which are read by reflection. Pages meant for a browser are caught as recorded ACTION_VIEW
 * intents. The helpers at the end first wait until a RecyclerView has a holder or row on hand and
 * only then click or read it.
 */
package com.talsatro.perfectgym.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.confirmDialog
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCodeActivity
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.openFromProfile
import com.talsatro.perfectgym.profile.activities.ActivitiesActivity
import com.talsatro.perfectgym.profile.activities.details.ActivityDetailsActivity
import com.talsatro.perfectgym.profile.contracts.details.ContractDetailsActivity
import com.talsatro.perfectgym.profile.goal.GoalActivity
import com.talsatro.perfectgym.profile.goal.wizard.GoalType
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizardActivity
import com.talsatro.perfectgym.profile.integrations.IntegrationsActivity
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetailsActivity
import com.talsatro.perfectgym.profile.membercard.MemberCardActivity
import com.talsatro.perfectgym.profile.products.ProductsActivity
import com.talsatro.perfectgym.rows
import com.talsatro.perfectgym.waitUntil
import com.talsatro.perfectgym.widget.DateInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.StandInBackend
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The profile's jobs, driven from the start with the seeded member: the profile is the bottom bar's
 * PROFILE section; check-in, contracts and products open from the home screen.
 */
class ProfileJourneysTest : AppStartTest() {

    @Test
    fun aChangedFirstNameAndABirthdatePickedAreSaved() {
        val edit = openFromProfile(R.id.profileEditButton)
        val birthdate = edit.findViewById<DateInputLayout>(R.id.editProfileBirthdate)!!
        // The form is filled asynchronously, so the test waits for the seeded birthdate before
        // typing and edits a loaded form.
        waitUntil { birthdate.birthDate == LocalDate.of(1990, 5, 14) }
        edit.findViewById<EditText>(R.id.editProfileFirstName)!!.setText("Anna")
        birthdate.findViewById<View>(R.id.dateEditText)!!.performClick()
        val picker = waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // DatePickerDialog counts months from zero, so month index 2 becomes March, which the next
        // wait checks.
        picker.updateDate(1985, 2, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { birthdate.birthDate == LocalDate.of(1985, 3, 20) }
        edit.findViewById<View>(R.id.editProfileSaveButton)!!.performClick()
        // Saving must lead to the profile screen, which shows the new first name beside the
        // unchanged last name.
        val saved = followStartedActivities(edit)
        assertTrue(saved::class.java.simpleName, saved is ProfileActivity)
        assertEquals("Anna Member", saved.findViewById<TextView>(R.id.profileName)!!.text.toString())
        // The seeded account's backend row confirms the picked birthdate was stored in ISO
        // year-month-day form.
        assertEquals("1985-03-20", standInRows("Accounts").single { it["email"] == "test@example.com" }["birthdate"])
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedWhenTheProfileIsSaved() {
        val edit = openFromProfile(R.id.profileEditButton)
        edit.findViewById<View>(R.id.editProfileGalleryButton)!!.performClick()
        // Robolectric only records the gallery intent, so the test answers it itself with
        // RESULT_OK and a file URI. PhotoRequester then copies the file's three bytes into its own
        // cache file, and a non-empty file gives a photo with a file.
        val pick = waitFor { shadowOf(edit).nextStartedActivityForResult }
        val picked = File(edit.cacheDir, "gallery.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // A shown photo name means the picked photo reached the form, and only then is saving
        // expected to upload it.
        waitUntil { edit.findViewById<TextView>(R.id.editProfilePhotoName)!!.text.isNotEmpty() }
        edit.findViewById<View>(R.id.editProfileSaveButton)!!.performClick()
        // The upload shows as the account row's photoUrl pointing under /files/account-.
        waitUntil { standInRows("Accounts").single { it["email"] == "test@example.com" }["photoUrl"].toString().contains("/files/account-") }
    }

    @Test
    fun theMemberCardAndACheckInQrCodeOpen() {
        val home = logInFromTheStart()
        val card = openFromProfile(R.id.profileMemberCardButton, home) as MemberCardActivity
        waitUntil { card.findViewById<TextView>(R.id.memberCardMemberships)!!.text.isNotEmpty() }

        // Taken before the check-in flow starts, this time gives the lower bound of the validity
        // window.
        val opened = Instant.now()
        home.findViewById<View>(R.id.homeCheckInButton)!!.performClick()
        val selection = followStartedActivities(home)
        clickItem(selection.findViewById(R.id.clubListViewRecyclerView)!!, 0)
        val qrCode = followStartedActivities(selection) as CheckInQrCodeActivity
        waitUntil { qrCode.findViewById<TextView>(R.id.qrCodeText)!!.text.startsWith("QR-") }
        // The code is valid for a minute from the app's last minute tick, shown in the member's zone and locale.
        val shown = qrCode.findViewById<TextView>(R.id.qrCodeValidUntil)!!.text.toString()
        // The shown text is parsed with the US short date-time pattern and the app's zone from DI.
        // The start is truncated to its minute so that a tick just before the click still counts.
        // For example, opening at 12:00:40 after a tick at 12:00:00 shows a time of 12:01, which
        // lies between the lower bound of 12:00 and now plus 60 seconds.
        val validUntil = LocalDateTime.parse(shown.removePrefix("Valid until "), DateTimeFormatter.ofPattern("M/d/yy h:mm a", Locale.US))
            .atZone(DI.provideTimeZoneId()).toInstant()
        assertTrue(shown, validUntil in opened.truncatedTo(ChronoUnit.MINUTES)..Instant.now().plusSeconds(60))
    }

    @Test
    fun aContractsChargePaymentOpensThePaymentPageAndStaysUnpaid() {
        val home = logInFromTheStart()
        home.findViewById<View>(R.id.homeMembershipsButton)!!.performClick()
        val contracts = followStartedActivities(home)
        val recycler = contracts.findViewById<RecyclerView>(R.id.contractsRecycler)!!
        // The adapter's view types are layout ids, and the first row using the plain one-line item
        // layout is clicked.
        clickItem(recycler, (0 until recycler.adapter!!.itemCount).first { recycler.adapter!!.getItemViewType(it) == android.R.layout.simple_list_item_1 })
        val details = followStartedActivities(contracts) as ContractDetailsActivity
        val outstanding = details.findViewById<View>(R.id.outstandingCharges)!!
        val payButton = outstanding.findViewById<View>(R.id.chargePaymentButton)!!
        // The pay button becomes visible once the outstanding charges have loaded.
        waitUntil { payButton.visibility == View.VISIBLE }
        payButton.performClick()
        val paymentPage = waitForBrowser()
        // The payment page must be under the API address from the pg.apiUrl system property.
        // Opening it must not show the charge as paid.
        assertTrue(paymentPage.dataString, paymentPage.dataString!!.startsWith(System.getProperty("pg.apiUrl")!!))
        assertTrue(outstanding.findViewById<View>(R.id.chargePaymentSuccessLay)!!.visibility != View.VISIBLE)
    }

    @Test
    fun productsForAnotherClubAreBrowsedAndAPurchaseOpensThePaymentPage() {
        val home = logInFromTheStart()
        home.findViewById<View>(R.id.homeProductsButton)!!.performClick()
        val products = followStartedActivities(home) as ProductsActivity
        products.findViewById<View>(R.id.productsAvailableClubSelector)!!.performClick()
        val filter = followStartedActivities(products)
        val clubs = filter.findViewById<RecyclerView>(R.id.filterClubRecycler)!!
        // At least two clubs are needed, because item 1 is chosen as the other club.
        waitUntil { clubs.adapter!!.itemCount > 1 }
        clickItem(clubs, 1)
        val clubName = products.findViewById<TextView>(R.id.productsAvailableClubName)!!
        // The selected club's name must come back to the products screen before its catalogue is
        // used.
        waitUntil { clubName.text.toString() == "Gym One North" }
        val catalogue = products.findViewById<RecyclerView>(R.id.productsAvailableRecycler)!!
        clickItem(catalogue, 0)
        // The buy button appears only after a catalogue item is clicked.
        waitUntil { layOut(catalogue).findViewById<View>(R.id.productsAvailableItemBuyButton) != null }
        catalogue.findViewById<View>(R.id.productsAvailableItemBuyButton)!!.performClick()
        val paymentPage = waitForBrowser()
        assertTrue(paymentPage.dataString, paymentPage.dataString!!.startsWith(System.getProperty("pg.apiUrl")!!))
    }

    @Test
    fun theCurrentGoalEndsAndTheWizardSetsANewOne() {
        val goal = openFromProfile(R.id.profileGoalButton) as GoalActivity
        val endButton = goal.findViewById<TextView>(R.id.dashboardActionButton)!!
        // The button must be visible and the seeded goal's title loaded, so the click ends the
        // current goal rather than an empty one.
        waitUntil { endButton.visibility == View.VISIBLE && goal.findViewById<TextView>(R.id.dashboardTitle)!!.text.toString() == "Three club visits a week" }
        endButton.performClick()
        // Ending the goal and starting a new one each ask for confirmation, and confirmDialog
        // accepts it.
        confirmDialog()
        val setNewGoalButton = goal.findViewById<View>(R.id.setNewGoalButton)!!
        waitUntil { setNewGoalButton.visibility == View.VISIBLE }
        setNewGoalButton.performClick()
        confirmDialog()
        val wizard = followStartedActivities(goal) as GoalWizardActivity
        val types = wizard.findViewById<ViewGroup>(R.id.goalWizardTypes)!!
        // The wizard's type buttons follow the GoalType order, so the CLUB_VISIT ordinal picks its
        // child view.
        types.getChildAt(GoalType.CLUB_VISIT.ordinal).performClick()
        waitUntil { wizard.findViewById<View>(R.id.goalDetailsGoalNameEditText)!!.isShown }
        wizard.findViewById<EditText>(R.id.goalDetailsGoalNameEditText)!!.setText("Four visits")
        wizard.findViewById<EditText>(R.id.goalDetailsTargetEditText)!!.setText("4")
        wizard.findViewById<View>(R.id.goalWizardSetGoalButton)!!.performClick()
        val newGoal = followStartedActivities(wizard) as GoalActivity
        waitUntil { newGoal.findViewById<TextView>(R.id.dashboardTitle)!!.text.toString() == "Four visits" }
        // The new goal's backend row must be Active.
        assertEquals("Active", standInRows("Goals").single { it["name"] == "Four visits" }["status"])
    }

    @Test
    fun aTrackingServiceIsConnectedThroughItsOAuthPageAndDisconnected() {
        val integrations = openFromProfile(R.id.profileIntegrationsButton) as IntegrationsActivity
        val services = integrations.findViewById<RecyclerView>(R.id.integrationsRecycler)!!
        stravaRow(services).performClick()
        val authorizationPage = waitForBrowser()
        // The authorization page must be served under the API's web/oauth/strava path.
        assertTrue(authorizationPage.dataString, authorizationPage.dataString!!.startsWith(System.getProperty("pg.apiUrl")!! + "web/oauth/strava"))
        // The page redirects to the service's redirect address, which Android hands to the running
        // (singleTask) integrations screen.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, integrations, "onNewIntent",
            ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("pgg://integrations/strava?code=stand-in-code"))))
        // Handling the redirect opens the details screen of the newly connected service.
        val details = followStartedActivities(integrations) as IntegrationDetailsActivity
        waitUntil { details.findViewById<TextView>(R.id.integrationDetailsName)!!.text.toString() == "Strava" }
        // The list row's checkbox shows the connected state: it must appear after connecting and
        // disappear after the removal below.
        waitUntil { stravaRow(services).findViewById<View>(R.id.trackingServiceCheckbox)!!.visibility == View.VISIBLE }

        details.findViewById<View>(R.id.integrationDetailsRemoveButton)!!.performClick()
        confirmDialog()
        waitUntil { details.isFinishing }
        waitUntil { stravaRow(services).findViewById<View>(R.id.trackingServiceCheckbox)!!.visibility != View.VISIBLE }
        // The backend connection row, found by its service id, must show isConnected false after
        // the disconnect.
        assertEquals(false, standInRows("TrackingServicesConnections").single { it["trackingServiceId"] == 1302L }["isConnected"])
    }

    @Test
    fun theActivitiesAreFilteredToRunningAndARunOpensWithItsStats() {
        val activities = openFromProfile(R.id.profileActivitiesButton) as ActivitiesActivity
        val timeline = activities.findViewById<RecyclerView>(R.id.activitiesRecycler)!!
        val running = DI.translate(R.string.glossary_activity_type_running)
        // Before filtering, the timeline holds exactly two kinds of titles, running and club
        // visit.
        waitUntil { titles(timeline) == setOf(running, DI.translate(R.string.glossary_activity_type_club_visit)) }

        activities.findViewById<View>(R.id.activitiesFilterButton)!!.performClick()
        val filter = followStartedActivities(activities)
        val types = filter.findViewById<RecyclerView>(R.id.activitiesFilterRecycler)!!
        (1 until types.adapter!!.itemCount).forEach { clickItem(types, it) } // all but running, the first
        filter.findViewById<View>(R.id.activitiesFilterSaveButton)!!.performClick()
        // With every type but running unchecked, only running entries remain.
        waitUntil { titles(timeline) == setOf(running) }

        clickItem(timeline, 0)
        val details = followStartedActivities(activities) as ActivityDetailsActivity
        val stats = details.findViewById<RecyclerView>(R.id.activityDetailsStatsRecycler)!!
        waitUntil { details.findViewById<TextView>(R.id.activityDetailsActivityTitle)!!.text.toString() == running }
        // A run's stats must include a distance row.
        assertTrue(rows(stats).any { it.findViewById<TextView>(R.id.activityStatItemType)!!.text.toString() == DI.translate(R.string.android_activities_stat_distance) })
    }

    /**
     * The titles are compared as a set, so order and repeated entries in the timeline do not
     * matter.
     */
    private fun titles(recycler: RecyclerView) = rows(recycler).map { it.findViewById<TextView>(android.R.id.text1)!!.text.toString() }.toSet()

    private fun clickItem(recycler: RecyclerView, position: Int) {
        // The holder for the position may not exist until the adapter's data has been laid out, so
        // the click waits for it.
        waitUntil { layOut(recycler).findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }


    /**
     * Only the children currently laid out are searched, so the Strava row has to be on screen to
     * be found.
     */
    private fun stravaRow(services: RecyclerView): View = waitFor {
        (0 until layOut(services).childCount).map { services.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.trackingServiceName)?.text?.toString() == "Strava" }
    }

    /** The stand-in backend's rows of one table (its store has no reader for tests). */
    @Suppress("UNCHECKED_CAST")
    private fun standInRows(table: String): List<Map<String, Any?>> =
        (StandInBackend::class.java.getDeclaredField("tables").apply { isAccessible = true }.get(StandInBackend) as Map<String, List<Map<String, Any?>>>)[table].orEmpty()

    /** The payment gate opens in the browser, which Robolectric only records. */
    private fun waitForBrowser(): Intent {
        var intent: Intent? = null
        waitUntil {
            // Each poll takes the next recorded started activity. One that is not a view intent
            // leaves the held intent unchanged, so polling goes on until a browser page has been
            // started.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: intent
            intent != null
        }
        return intent!!
    }
}
