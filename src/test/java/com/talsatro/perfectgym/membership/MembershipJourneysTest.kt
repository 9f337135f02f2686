/*
 * Drives the membership screen from app start with seeded users, one per membership stage, and
 * follows each button press through the activities it starts. openMembership logs a user in,
 * checks that the landing activity is MembershipActivity and waits until the visible stage view
 * carries the expected tag, so the stage tests need no other assertion. The longer journeys go on
 * from there, taking each next activity from followStartedActivities. The guest journey instead
 * reads the recorded start intent and builds the map activity from it.
 */
package com.talsatro.perfectgym.membership

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompaniesActivity
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmailActivity
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmailActivity
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend

/**
 * MEMBERSHIP and the find-membership screens, driven from the start with the seeded users of each
 * membership state (stubs/backend/seed.json).
 */
class MembershipJourneysTest : AppStartTest() {

    @Test
    fun findsAndSelectsAMembershipAtASecondCompany() {
        val membership = openMembership("other@example.com", "NO_MEMBERSHIP_FOUND")
        // From the not-found stage the member tries another email, which leads to the list of
        // companies.
        membership.findViewById<View>(R.id.membershipNotFoundTryWithDifferentEmailButton)!!.performClick()
        val companies = followStartedActivities(membership)
        assertTrue(companies::class.java.simpleName, companies is FindMembershipCompaniesActivity)
        val list = companies.findViewById<RecyclerView>(R.id.findMembershipCompaniesList)!!
        val second = waitFor { layOut(list).getChildAt(1) }
        // Index 1 is the second company row; its name is checked before it is clicked, so the rest
        // of the journey runs against Second Gym.
        assertEquals("Second Gym", second.findViewById<TextView>(R.id.companyName)!!.text.toString())
        second.performClick()
        val email = followStartedActivities(companies)
        assertTrue(email::class.java.simpleName, email is FindMembershipEmailActivity)
        // The same address as the login is typed into the find-membership email field.
        email.findViewById<EditText>(R.id.emailEditText)!!.setText("other@example.com")
        email.findViewById<View>(R.id.findMembershipFindMembershipButton)!!.performClick()
        val confirm = followStartedActivities(email)
        assertTrue(confirm::class.java.simpleName, confirm is FindMembershipConfirmEmailActivity)
        // Called before Continue is pressed, with the same address that was typed on the email
        // screen.
        StandInBackend.followMembershipLink("other@example.com", 2)
        confirm.findViewById<View>(R.id.confirmEmailContinue)!!.performClick()
        val home = followStartedActivities(confirm)
        assertTrue(home::class.java.simpleName, home is HomeActivity)
        // Home is reached only after the membership is selected; the club name is awaited because
        // it fills in after the activity starts.
        waitUntil { home.findViewById<TextView>(R.id.homeClubName)!!.text.contains("Second Gym Riverside") }
    }

    // One test per stage (a user stays logged in across app starts within a test); the stage "no
    // membership" is the guest's below
    @Test
    fun anUnconfirmedEmailShowsItsStage() {
        openMembership("unconfirmed@example.com", "EMAIL_NOT_CONFIRMED")
    }

    @Test
    fun aUserWithOneMembershipShowsItsStage() {
        openMembership("onefound@example.com", "ONE_MEMBERSHIP_FOUND")
    }

    @Test
    fun aUserWithSeveralMembershipsShowsTheirStage() {
        openMembership("manyfound@example.com", "MANY_MEMBERSHIPS_FOUND")
    }

    @Test
    fun aUserWithoutMembershipContinuesAsAGuest() {
        val membership = openMembership("nomember@example.com", "NO_MEMBERSHIP_FOUND")
        membership.findViewById<View>(R.id.membershipNotFoundDiscoverAsGuestButton)!!.performClick()
        // The map screen is not built: the maps library starts an intent with no component there
        val intent = waitFor { shadowOf(membership.application).nextStartedActivity }
        assertEquals(MapActivity::class.java.name, intent.component!!.className)
        // The membership bar asks the guest again: a tap validates the profile and leads to MEMBERSHIP
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        // The bar button is awaited until it is shown, not only present in the layout.
        waitFor { map.findViewById<View>(R.id.membershipBarButton)?.takeIf { it.isShown } }!!.performClick()
        val again = waitFor { shadowOf(map.application).nextStartedActivity?.component }
        // Only the component of the next started intent is compared; no MembershipActivity is
        // built for it.
        assertEquals(MembershipActivity::class.java.name, again.className)
    }

    private fun openMembership(email: String, stage: String): Activity {
        val membership = logInFromTheStart(email)
        assertTrue(membership::class.java.simpleName, membership is MembershipActivity)
        val stages = membership.findViewById<ViewGroup>(R.id.oneOfLayout)!!
        // The wait passes only when exactly one child of oneOfLayout is visible and its tag equals
        // stage: singleOrNull gives null for none or several visible children, so a layout in the
        // middle of switching stages keeps the wait going.
        waitUntil { (0 until stages.childCount).map(stages::getChildAt).singleOrNull { it.visibility == View.VISIBLE }?.tag == stage }
        return membership
    }
}
