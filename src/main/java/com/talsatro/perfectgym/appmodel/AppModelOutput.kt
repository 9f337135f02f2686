package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.home.HomeClubAppOutput
import com.talsatro.perfectgym.onlinejoin.OnlineJoinAppModelOutput
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

import org.threeten.bp.Instant

/**
 * Aggregate of every feature's output plus app-wide reactive streams, built as one value so
 * consumers take a single dependency. Being a data class, equality and copy cover all fields, so
 * adding a field changes every construction site. Stream fields carry an S suffix;
 * currentTimeFifteenMinutes does not, though it is also an Observable<Instant>. The currentTime
 * streams emit Instant at the interval their names give. locationS wraps Location in Optional, so
 * an absent location is an emitted value rather than a completed or silent stream.
 */
data class AppModelOutput(
        val account: AccountAppOutput,
        val activities: ActivitiesAppOutput,
        val auth: AuthAppOutput,
        val appType: AppTypeAppOutput,
        val buyContract: BuyContractAppOutput,
        val buyProducts: BuyProductsAppOutput,
        val checkIn: CheckInAppOutput,
        val classes: ClassesAppOutput,
        val clubGames: ClubGamesAppOutput,
        val clubs: ClubsAppOutput,
        val companies: CompaniesAppOutput,
        val companyAvailable: CompanyAvailableAppOutput,
        val contractFreeze: ContractFreezeAppOutput,
        val contractPayments: ContractPaymentsAppOutput,
        val discountedPrices: DiscountedPricesAppOutput,
        val favouriteClasses: FavouriteClassesAppOutput,
        val favourites: FavouritesSettingsAppOutput,
        val goals: GoalAppOutput,
        val homeClub: HomeClubAppOutput,
        val integrations: IntegrationsAppOutput,
        val notifications: NotificationsHistoryAppOutput,
        val onlineJoin: OnlineJoinAppModelOutput,
        val perfectScore: PerfectScoreAppOutput,
        val products: ProductsAppOutput,
        val rateApp: RateAppAppOutput,
        val referrals: ReferralsAppOutput,
        val settings: SettingsAppOutput,
        val trainers: TrainersAppOutput,
        val commandS: Observable<AppCommand>,
        val currentTimeOneMinuteS: Observable<Instant>,
        val currentTimeTenMinutesS: Observable<Instant>,
        val currentTimeFifteenMinutes: Observable<Instant>,
        val currentTimeOneDayS: Observable<Instant>,
        val failureS: Observable<Failure>,
        val isBusyS: Observable<Boolean>,
        val isNetworkAvailableS: Observable<Boolean>,
        val locationS: Observable<Optional<Location>>,
        val moduleS: Observable<Module>,
        val showOnlineJoinPopupS: Observable<Unit>,
        val unitsS: Observable<Units>
)
