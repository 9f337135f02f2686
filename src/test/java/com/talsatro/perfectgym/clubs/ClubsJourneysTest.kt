/*
 * End-to-end journeys through the clubs screens, each starting from logInFromTheStart in
 * AppStartTest. Helpers chain the steps: openClubs taps the CLUBS tab and openHomeClubDetails taps
 * the home club name. followStartedActivities turns each launched intent into the next activity.
 * Loading is asynchronous, so every check polls with waitUntil or waitFor instead of reading views
 * once. Lists go through layOut before their children are read.
 */
package com.talsatro.perfectgym.clubs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppStartTest
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.waitFor
import com.talsatro.perfectgym.clubs.details.ClubDetailsActivity
import com.talsatro.perfectgym.clubs.details.OpeningHoursActivity
import com.talsatro.perfectgym.clubs.filter.ClubsFilterActivity
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.followStartedActivities
import com.talsatro.perfectgym.layOut
import com.talsatro.perfectgym.logInFromTheStart
import com.talsatro.perfectgym.photo.FullscreenPhotoActivity
import com.talsatro.perfectgym.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The jobs of the clubs screens, driven from the start with the seeded member: the clubs of the
 * membership "Gym One Centre" (home club, two photos, the favourite) and "Gym One North".
 */
class ClubsJourneysTest : AppStartTest() {

    @Test
    fun theClubsTabListsTheClubsOfTheMembership() {
        val clubs = openClubs()
        assertEquals(listOf("Gym One Centre", "Gym One North"), clubNames(clubs))
    }

    @Test
    fun theFavouritesFilterLeavesTheFavouriteClub() {
        val clubs = openClubs()
        // The filter is changed only after both clubs have loaded, so the later wait sees the
        // effect of the filter rather than an earlier state of the list.
        waitUntil { clubNames(clubs).size == 2 }
        chooseFilter(clubs, R.id.favouritesButton)
        waitUntil { clubNames(clubs) == listOf("Gym One Centre") }
    }

    private fun chooseFilter(clubs: Activity, buttonId: Int) {
        // The filter is a menu action on the clubs activity; choosing a radio button is expected
        // to finish the filter activity, which the last wait checks.
        shadowOf(clubs).clickMenuItem(R.id.show_clubs_filter_action)
        val filter = followStartedActivities(clubs)
        assertTrue(filter::class.java.simpleName, filter is ClubsFilterActivity)
        filter.findViewById<View>(buttonId)!!.performClick()
        waitUntil { filter.isFinishing }
    }

    @Test
    fun theMapScreenPicksFromTheClubs() {
        val clubs = openClubs()
        shadowOf(clubs).clickMenuItem(R.id.show_map_action)
        // Built by hand: the maps library then starts an intent with no component (Play services)
        var intent: Intent? = null
        // Robolectric removes an intent from the queue when nextStartedActivity reads it, so it is
        // kept in intent the first time the value is non-null.
        waitUntil { shadowOf(clubs.application).nextStartedActivity?.also { intent = it } != null }
        assertEquals(MapActivity::class.java.name, intent!!.component!!.className)
        // The map activity is built straight from the captured intent, and its club picker is
        // expected to hold both clubs.
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val picker = map.findViewById<RecyclerView>(R.id.clubPickerRecyclerView)!!
        waitUntil { (picker.adapter?.itemCount ?: 0) == 2 }
    }

    @Test
    fun theHomeClubOpensItsDetailsFromTheStandIn() {
        val details = openHomeClubDetails()
        assertEquals("Main Street 1, 00-001 Warsaw, Poland", waitForText(details, R.id.addressValue))
    }

    @Test
    fun theClubsOpeningHoursShowTheWeek() {
        val details = openHomeClubDetails()
        details.findViewById<View>(R.id.openingHoursClickArea)!!.performClick()
        val openingHours = followStartedActivities(details)
        assertTrue(openingHours::class.java.simpleName, openingHours is OpeningHoursActivity)
        waitUntil { openingHours.findViewById<ViewGroup>(R.id.openingHoursList)!!.childCount > 0 }
    }

    @Test
    fun aClubPhotoOpensFullscreen() {
        val details = openHomeClubDetails()
        val photos = details.findViewById<RecyclerView>(R.id.photosView)!!
        waitUntil { (photos.adapter?.itemCount ?: 0) == 2 }
        // The adapter count is awaited first; children exist only after layOut, so getChildAt(0)
        // is the first photo.
        layOut(photos, 4000)
        photos.getChildAt(0).performClick()
        val photo = followStartedActivities(details)
        assertTrue(photo::class.java.simpleName, photo is FullscreenPhotoActivity)
    }

    @Test
    fun aClubTurnsFavouriteOnItsDetailsAndBack() {
        val clubs = openClubs()
        waitUntil { clubNames(clubs) == listOf("Gym One Centre", "Gym One North") }
        // Child 1 is the second row, which the toolbar check below expects to be Gym One North.
        clubs.findViewById<RecyclerView>(R.id.clubListViewRecyclerView)!!.getChildAt(1).performClick()
        val details = followStartedActivities(clubs)
        assertTrue(details::class.java.simpleName, details is ClubDetailsActivity)
        val toolbar = details.findViewById<Toolbar>(R.id.toolbar)!!
        waitUntil { toolbar.title == "Gym One North" }
        val favourite = details.findViewById<ImageView>(R.id.favouriteButton)!!
        // The heart state is read from the resource id its drawable was created from: empty first,
        // then full after the tap, then empty again.
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.drawable.ic_heart_empty }
        favourite.performClick()
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.drawable.ic_heart_full }
        Thread.sleep(7_500) // the app reads the same list from the server at most every 7 s
        favourite.performClick()
        waitUntil { shadowOf(favourite.drawable).createdFromResId == R.drawable.ic_heart_empty }
    }

    private fun openHomeClubDetails(): Activity {
        val home = logInFromTheStart()
        val clubName = home.findViewById<TextView>(R.id.homeClubName)!!
        waitUntil { clubName.text.contains("Gym One Centre") }
        clubName.performClick()
        val details = followStartedActivities(home)
        assertTrue(details::class.java.simpleName, details is ClubDetailsActivity)
        return details
    }

    private fun openClubs(): Activity {
        val home = logInFromTheStart()
        // The tab is looked up by its tag on the decor view, waiting until it exists.
        waitFor { home.window.decorView.findViewWithTag<View>("CLUBS") }.performClick()
        val clubs = followStartedActivities(home)
        assertTrue(clubs::class.java.simpleName, clubs is ClubsActivity)
        return clubs
    }

    /**
     * Names are read from attached rows only, so they are whatever layOut placed on screen rather
     * than straight from the adapter.
     */
    private fun clubNames(clubs: Activity): List<String> {
        val list = clubs.findViewById<RecyclerView>(R.id.clubListViewRecyclerView)!!
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.clubNameView)!!.text.toString() }
    }

    /**
     * Waits until the view shows some text and returns it, so the empty text before loading is
     * never returned.
     */
    private fun waitForText(activity: Activity, id: Int): String {
        val view = activity.findViewById<TextView>(id)!!
        waitUntil { view.text.isNotEmpty() }
        return view.text.toString()
    }

}
