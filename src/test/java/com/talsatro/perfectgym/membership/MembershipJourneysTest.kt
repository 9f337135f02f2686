package com.talsatro.perfectgym.membership

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * MEMBERSHIP and the find-membership screens, driven from the start with the seeded users of each
 * membership state (stubs/backend/seed.json).
 */
class MembershipJourneysTest : AppStartTest() {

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
    }

    private fun openMembership(email: String, stage: String): Activity {
        val membership = logInFromTheStart(email)
        assertTrue(membership::class.java.simpleName, membership is MembershipActivity)
        val stages = membership.findViewById<ViewGroup>(R.id.oneOfLayout)!!
        waitUntil { (0 until stages.childCount).map(stages::getChildAt).singleOrNull { it.visibility == View.VISIBLE }?.tag == stage }
        return membership
    }
}
