/*
 * Builds the club details and clubs filter screens inside a bare AppCompatActivity, renders a
 * state into each and reads their views back. It then clicks views and checks the events on
 * eventS. The translator reads strings from the activity's resources, so rendered text follows the
 * app's string resources with the given format arguments.
 */
package com.talsatro.perfectgym.clubs

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.ClubDetailsScreen
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.clubs.filter.ClubsFilter
import com.talsatro.perfectgym.clubs.filter.ClubsFilterScreen
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.util.Translator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The clubs screens render their state into the views their layouts give them and turn the user's
 * taps into their events.
 */
@RunWith(RobolectricTestRunner::class)
class ClubsScreensTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly resumed activity to
     * host its screen.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun translateFromResources() {
        DI.provideTranslator = {
            object : Translator {
                /**
                 * The quantity is ignored, so every text id is read as a plain string with the
                 * format arguments.
                 */
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any): String =
                    activity.getString(textId, *formatArgs)
            }
        }
    }

    @Test
    fun clubDetailsShowTheClubAndSendTheUsersChoices() {
        val screen = ClubDetailsScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        val club = DbClub(11, 0, 1, "Central", 52.2, 21.0, false, false, "A big gym.", false, "Poland", "Warsaw", "00-001", "Main Street 1", null)
        val contact = DbContact(1, 0, false, 11, "Reception", 1, "desk@example.com", "+48 100")
        // The limit of 50 in DbClubLimit and peopleInClub 7 give the expected "7 of 50" text, and
        // the single photo URL gives the photo adapter its one item.
        screen.render(
            ClubDetailsUi.State(
                clubDetails = ClubDetails(club, emptyList(), emptyList(), listOf("https://example.com/1.jpg"), emptyList(), emptyList(),
                    emptyList(), emptyList(), listOf(contact), DbClubLimit(1, 11, 1, 50, 0, false), false),
                peopleInClub = 7,
                isFavourite = true,
                isBusy = false
            )
        )
        // Runs what render posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Central", screen.toolbar.title)
        assertEquals("Main Street 1, 00-001 Warsaw, Poland", screen.requireViewById<TextView>(R.id.addressValue).text.toString())
        assertEquals("People in the club now: 7 of 50", screen.requireViewById<TextView>(R.id.peopleInClubView).text.toString())
        assertEquals(1, screen.requireViewById<RecyclerView>(R.id.photosView).adapter?.itemCount)

        screen.requireViewById<android.view.View>(R.id.favouriteButton).performClick()
        screen.requireViewById<android.view.View>(R.id.openingHoursClickArea).performClick()
        // The events arrive in tap order: the heart first, then the opening hours area.
        events.assertValues(ClubDetailsUi.Event.ChangeIsFavourite, ClubDetailsUi.Event.ChooseOpeningHours)
    }

    @Test
    fun clubsFilterChecksTheCurrentFilterAndSendsTheChosenOne() {
        val screen = ClubsFilterScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()
        screen.render(ClubsFilter.State(ClubsFilterType.MY_MEMBERSHIP))

        // The rendered filter's button is checked; tapping another sends ChooseFilter with that
        // button's type.
        assertTrue(screen.requireViewById<android.widget.RadioButton>(R.id.myMembershipButton).isChecked)
        screen.requireViewById<android.view.View>(R.id.favouritesButton).performClick()
        events.assertValues(ClubsFilter.Event.ChooseFilter(ClubsFilterType.FAVOURITES))
    }
}
