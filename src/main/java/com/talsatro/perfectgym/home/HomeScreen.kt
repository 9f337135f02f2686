/*
 * Renders Home.State and turns every user action into a Home.Event on a single relay, eventS. The
 * init block wires the throttled clicks and refreshes of the layout's views, and the tiles' own
 * event streams, into that relay once for the view's whole life. After that, render only updates
 * texts, visibility and the tiles. The last state is kept so that the goal click can pick its
 * event, and company views are rebuilt only when the list changes.
 */
package com.talsatro.perfectgym.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.HomeScreenBinding
import com.talsatro.perfectgym.home.Home.Event
import com.talsatro.perfectgym.home.Home.State
import com.talsatro.perfectgym.home.tiles.UpcomingClassesTile
import com.talsatro.perfectgym.home.tiles.UpcomingPtTile
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.widget.CompanyView
import io.reactivex.Observable

/**
 * The dashboard: company switcher, home club, banner, the alarm-permission nag, the upcoming
 * classes and personal trainings, classes to rate, goal, perfect score and the shortcuts the
 * member's features allow.
 */
class HomeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    /**
     * A PublishRelay keeps no value, so an event emitted before a subscriber attaches is lost.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: HomeScreenBinding

    /**
     * The last rendered state; the goal tile's tap depends on whether a goal is set.
     */
    private var state: State? = null

    /**
     * This is the list last turned into company views. renderCompanies compares it by value, since
     * CompanyItem is a data class, so an equal new list skips the rebuild.
     */
    private var renderedCompanies: List<Home.CompanyItem>? = null

    init {
        orientation = VERTICAL
        inflate(R.layout.home_screen, true)
        binding = HomeScreenBinding.bind(this)
        with(binding) {
            // Every source maps to an event and feeds eventS through one subscription. The goal
            // mapping reads state at click time, so it follows the latest render; before the first
            // render it sends OpenSetGoalScreen.
            Observable.mergeArray(
                homeSwipeToRefresh.throttledRefreshes().map { Event.RefreshDashboard },
                homeNotificationsButton.throttledClicks().map { Event.ChoosePushNotificationHistory },
                homeAddMembershipButton.throttledClicks().map { Event.AddNewMemberships },
                homeClubName.throttledClicks().map { Event.ChooseHomeClubDetails },
                homeBanner.throttledClicks().map { Event.BannerClicked },
                homeAlarmSettingsButton.throttledClicks().map { Event.ChooseAlarmSettings },
                homeAlarmSettingsDismissButton.throttledClicks().map { Event.HideAlarmSettingsDialog },
                classesRatingTile.eventS.map { Event.ChooseRateClasses },
                homeGoal.throttledClicks().map { if (state?.goalProgressData != null) Event.OpenGoalScreen else Event.OpenSetGoalScreen },
                homePerfectScore.throttledClicks().map { Event.ChoosePerfectScore },
                homeCheckInButton.throttledClicks().map { Event.ChooseCheckIn },
                homeProductsButton.throttledClicks().map { Event.ChooseBuyProducts },
                homeMembershipsButton.throttledClicks().map { Event.ChooseMemberships },
                homeReferralsButton.throttledClicks().map { Event.SendReferralCode },
                homeFacilityBookingButton.throttledClicks().map { Event.ChooseFacilityBooking },
                homeCourseBookingButton.throttledClicks().map { Event.ChooseCoursesBooking },
            ).subscribeForever(eventS)
            // The classes tile's book action opens the classes list, and a tapped class opens its
            // details with that class's id.
            upcomingClassesTile.eventS.map {
                when (it) {
                    UpcomingClassesTile.Event.BookClassesClicked -> Event.ChooseClasses
                    is UpcomingClassesTile.Event.ClassClicked -> Event.ChooseClassesDetails(it.id)
                }
            }.subscribeForever(eventS)
            // Only BookPT books a new training; every other event of the tile opens the list of
            // booked trainings.
            upcomingPtTile.eventS.map {
                when (it) {
                    UpcomingPtTile.Event.BookPT -> Event.BookPt
                    else -> Event.ChooseBookedPersonalTrainings
                }
            }.subscribeForever(eventS)
        }
    }

    val toolbar: Toolbar get() = binding.toolbar

    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation

    /**
     * A null state renders as empty: no company title, no refresh spinner, zero counts and no
     * company views. Every feature view is hidden, except that the goal text still falls back to
     * the set-goal prompt.
     */
    override fun render(state: State?) {
        this.state = state
        with(binding) {
            toolbar.setupTitle(state?.companyName)
            // The spinner mirrors isBusy, so it stops only when a state with isBusy false arrives.
            homeSwipeToRefresh.isRefreshing = state?.isBusy ?: false
            homeNotificationsButton.text = context.getString(R.string.android_home_notifications_template, state?.newNotificationsCount ?: 0)
            renderCompanies(state?.companyItems.orEmpty())

            val homeClub = state?.homeClubInfo
            homeClubName.isVisible = homeClub != null
            homeClubName.text = homeClub?.let { context.getString(R.string.android_home_home_club_template, it.name) }

            homeBanner.isVisible = state?.bannerPhotoUrl != null
            homeBanner.loadImage(state?.bannerPhotoUrl, centerCrop = true)
            homeAlarmSettingsMissing.isVisible = state?.isAlarmSettingsMissingVisible == true

            upcomingClassesTile.render(
                UpcomingClassesTile.State(
                    classes = state?.upcomingClasses.orEmpty(),
                    classesEnabled = state?.isClassesFeatureEnabled == true,
                    classRatingEnabled = state?.isRateClassesFeatureEnabled == true,
                )
            )
            upcomingPtTile.render(UpcomingPtTile.State(state?.bookedPersonalTrainings.orEmpty(), state?.isBookPtFeatureEnabled == true))
            // Rating classes reach the tile only while that feature is enabled; otherwise the tile
            // gets null. The smart cast on state holds because a non-null ratingTags implies a
            // non-null state.
            classesRatingTile.render(state?.ratingTags?.takeIf { state.isRateClassesFeatureEnabled })

            homeGoal.isVisible = state?.isGoalFeatureEnabled == true
            // With a goal set, the text fills the template with its name, progress and target, so
            // a goal at 40 percent puts 40 into it. Without a goal it shows the set-goal prompt,
            // which matches the event the click sends.
            homeGoal.text = state?.goalProgressData
                ?.let { context.getString(R.string.android_home_goal_template, it.name, it.progress, it.target) }
                ?: context.getString(R.string.android_home_set_goal)
            homePerfectScore.isVisible = state?.isPerfectScoreFeatureEnabled == true
            homePerfectScore.text = context.getString(R.string.android_home_perfect_score_template, state?.perfectScoreCount ?: 0)

            // Each shortcut button shows only when its feature flag is true; render never changes
            // the memberships button's visibility.
            homeCheckInButton.isVisible = state?.isMobileCheckInFeatureEnabled == true
            homeProductsButton.isVisible = state?.isBuyProductFeatureEnabled == true
            homeReferralsButton.isVisible = state?.isReferralsFeatureEnabled == true
            homeFacilityBookingButton.isVisible = state?.isFacilityBookingFeatureEnabled == true
            homeCourseBookingButton.isVisible = state?.isBookCourseFeatureEnabled == true
        }
    }

    /**
     * The company views are built again only when the list changes; a tap selects that company.
     */
    private fun renderCompanies(companies: List<Home.CompanyItem>) {
        // On the first render renderedCompanies is null, so even an empty list passes this check
        // and is stored. Later renders with an equal list return here.
        if (companies == renderedCompanies) return
        renderedCompanies = companies
        binding.homeCompanies.removeAllViews()
        companies.forEach { company ->
            val view = CompanyView(context)
            view.render(company)
            // Each tap on this view sends ChooseCompany with the id captured from this company's
            // item.
            view.eventS.map { Event.ChooseCompany(company.id) }.subscribeForever(eventS)
            binding.homeCompanies.addView(view)
        }
    }
}
