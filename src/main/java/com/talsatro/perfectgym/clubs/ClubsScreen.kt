/*
 * Android view for the clubs list. It turns list taps and swipe-to-refresh gestures into Clubs
 * events on one relay. It renders each Clubs.State into the list, the refresh spinner and the
 * filter option of the host activity. The toolbar, the bottom bar and the membership bar are
 * exposed so the host can set them up.
 */
package com.talsatro.perfectgym.clubs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.ClubsScreenBinding
import com.talsatro.perfectgym.membershipbar.MembershipBarView
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The club list with pull to refresh; the filter option of the activity's menu follows the state.
 */
class ClubsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<Clubs.State, Clubs.Event> {

    /**
     * Every event of the view goes out here; a PublishRelay keeps no value, so an event sent
     * before anyone subscribes is lost.
     */
    override val eventS: Relay<Clubs.Event> = PublishRelay.create()

    private val binding: ClubsScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.clubs_screen, true)
        binding = ClubsScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_clubs_screen_title)
        // Only the club id of a list event is kept and re-sent as ChooseClubDetails.
        binding.clubListView.eventS.map { Clubs.Event.ChooseClubDetails(it.clubId) }.subscribeForever(eventS)
        binding.clubsSwipeToRefresh.throttledRefreshes().map { Clubs.Event.RefreshClubs }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar
    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation
    val clubsMembershipBar: MembershipBarView get() = binding.clubsMembershipBar

    /**
     * A null state empties the list and stops the spinner. The filter option changes only when the
     * context is a ClubsActivity; any other host is left untouched.
     */
    override fun render(state: Clubs.State?) {
        binding.clubListView.render(state?.clubs)
        binding.clubsSwipeToRefresh.isRefreshing = state?.isBusy ?: false
        (context as? ClubsActivity)?.isFilterOptionVisible = state?.isGuest ?: false
    }
}
