/*
 * Defines the dashboard's contract: HomeScreen renders State, and the screen and HomeActivity send
 * Event values to the model. Feature flags in State decide which tiles and shortcut buttons are
 * visible, while the lists and nullable fields fill the tiles. Most events name the screen to
 * open, and a few carry the id of the chosen class or company.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.util.ClassesTag
import java.time.Instant

/**
 * The dashboard (HOME).
 */
interface Home {

    /**
     * A null field means the item is absent. A null homeClubInfo or bannerPhotoUrl hides that
     * view, and a null goalProgressData makes the goal tile show the set-goal prompt and open the
     * set-goal screen instead of the goal screen.
     */
    data class State(
        val isBusy: Boolean,
        val isClassesFeatureEnabled: Boolean,
        val isReferralsFeatureEnabled: Boolean,
        val isMobileCheckInFeatureEnabled: Boolean,
        val isRateClassesFeatureEnabled: Boolean,
        val isBuyProductFeatureEnabled: Boolean,
        val isBookPtFeatureEnabled: Boolean,
        val isFacilityBookingFeatureEnabled: Boolean,
        val isBookCourseFeatureEnabled: Boolean,
        val companyItems: List<CompanyItem>,
        val upcomingClasses: List<FullClassesDetailsWithBookings>,
        val goalProgressData: GoalProgressData?,
        val companyName: String?,
        val companyPhotoUrl: String?,
        val ratingTags: RatingItem?,
        val homeClubInfo: HomeClubInfo?,
        val isGoalFeatureEnabled: Boolean,
        val newNotificationsCount: Int,
        val isPerfectScoreFeatureEnabled: Boolean,
        val perfectScoreCount: Int,
        val perfectScoreLevelType: String?,
        val bookedPersonalTrainings: List<BookedPersonalTraining>,
        val isInAppUpdateAvailable: Boolean,
        val isAlarmSettingsMissingVisible: Boolean,
        val bannerPhotoUrl: String?,
    )

    /**
     * A company the member has a membership in, for the company switcher.
     */
    data class CompanyItem(val id: Long, val companyName: String?, val companyPhotoUrl: String?, val companyClubs: Int)

    /**
     * The goal tile: progress in percent, the goal's name and its target as text.
     */
    data class GoalProgressData(val progress: Int, val name: String, val target: String)

    /**
     * The classes waiting for a rating and the member's last training.
     */
    data class RatingItem(val classes: List<ClassesTag>, val lastTrainingDate: Instant?, val lastTrainingClub: String?)

    /**
     * Most events are plain objects because they only name a choice. ChooseClassesDetails carries
     * the tapped class's id, and ChooseCompany carries the id of the CompanyItem whose view was
     * tapped.
     */
    sealed class Event {
        object AddNewMemberships : Event()
        object ChooseAlarmSettings : Event()
        // The dismiss button of the alarm-permission prompt sends this, while its main button
        // sends ChooseAlarmSettings.
        object HideAlarmSettingsDialog : Event()
        object ChooseBuyProducts : Event()
        object ChooseCheckIn : Event()
        data class ChooseClassesDetails(val classesId: Long) : Event()
        object ChooseClasses : Event()
        data class ChooseCompany(val remoteAccountId: Long) : Event()
        object ChooseCoursesBooking : Event()
        object ChooseFacilityBooking : Event()
        object ChooseMemberships : Event()
        object ChoosePerfectScore : Event()
        object ChoosePushNotificationHistory : Event()
        object ChooseRateClasses : Event()
        object OpenGoalScreen : Event()
        object OpenSetGoalScreen : Event()
        object RefreshDashboard : Event()
        object SendReferralCode : Event()
        // Only the upcoming trainings tile's book action becomes BookPt; every other event of that
        // tile becomes ChooseBookedPersonalTrainings.
        object BookPt : Event()
        object ChooseBookedPersonalTrainings : Event()
        // HomeActivity sends this on every start, together with RefreshNotifications.
        object DashboardOpened : Event()
        object InAppUpdateError : Event()
        object BannerClicked : Event()
        object RefreshNotifications : Event()
        object ChooseHomeClubDetails : Event()
    }
}
