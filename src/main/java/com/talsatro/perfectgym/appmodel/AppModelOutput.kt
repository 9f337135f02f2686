/*
 * Gathers everything the app model exposes into one immutable value. Each feature area comes in as
 * its own output object, and the app-wide signals come in as RxJava Observables: commands,
 * periodic clock ticks, failures, busy state, network availability, location, module, the
 * online-join popup trigger and units. Nothing is computed or subscribed here. Whoever builds the
 * value owns creating the streams, and consumers read the fields and subscribe to the ones they
 * need.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppTypeAppOutput
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.data.BannerAppOutput
import com.talsatro.perfectgym.data.BookedPtAppOutput
import com.talsatro.perfectgym.data.BuyContractAppOutput
import com.talsatro.perfectgym.data.BuyProductsAppOutput
import com.talsatro.perfectgym.data.ChangePasswordAppOutput
import com.talsatro.perfectgym.data.CheckInAppOutput
import com.talsatro.perfectgym.data.ChosenClubAppOutput
import com.talsatro.perfectgym.data.ClassRemindersAppOutput
import com.talsatro.perfectgym.data.ClassesAppOutput
import com.talsatro.perfectgym.data.ClassesParticipantsAppOutput
import com.talsatro.perfectgym.data.ClubsAppOutput
import com.talsatro.perfectgym.data.CompaniesAppOutput
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput
import com.talsatro.perfectgym.data.DiscountedPricesAppOutput
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import com.talsatro.perfectgym.data.GoalAppOutput
import com.talsatro.perfectgym.data.InAppUpdateAppOutput
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import com.talsatro.perfectgym.data.PerfectScoreAppOutput
import com.talsatro.perfectgym.data.PersonalTrainingsCancelAppOutput
import com.talsatro.perfectgym.data.ProductsAppOutput
import com.talsatro.perfectgym.data.RateClassAppOutput
import com.talsatro.perfectgym.data.ReferralsAppOutput
import com.talsatro.perfectgym.data.SettingsAppOutput
import com.talsatro.perfectgym.data.TrainersAppOutput
import com.talsatro.perfectgym.home.HomeClubAppOutput
import com.talsatro.perfectgym.onlinejoin.OnlineJoinAppModelOutput
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

import java.time.Instant

/**
 * Being a data class, equals, hashCode, toString, copy and componentN all cover every constructor
 * property. The Observable properties therefore take part in equality through Observable's own
 * equals, which is reference identity rather than anything about emitted items. The clock streams
 * currentTimeOneMinuteS, currentTimeTenMinutesS, currentTimeFifteenMinutes and currentTimeOneDayS
 * all have the type Observable<Instant>, and isBusyS and isNetworkAvailableS are both
 * Observable<Boolean>. Passing two of these in the wrong positions still compiles, so named
 * arguments keep construction correct. Reordering the parameters changes which property each
 * componentN returns. locationS wraps each value in Optional, so a missing location is sent as an
 * item, and showOnlineJoinPopupS sends Unit, which signals only that the event happened.
 */
data class AppModelOutput(
        val account: AccountAppOutput,
        val activities: ActivitiesAppOutput,
        val auth: AuthAppOutput,
        val appType: AppTypeAppOutput,
        val banner: BannerAppOutput,
        val bookedPt: BookedPtAppOutput,
        val buyContract: BuyContractAppOutput,
        val buyProducts: BuyProductsAppOutput,
        val changePasswordAppOutput: ChangePasswordAppOutput,
        val checkIn: CheckInAppOutput,
        val chosenClub: ChosenClubAppOutput,
        val classes: ClassesAppOutput,
        val classesParticipantsAppOutput: ClassesParticipantsAppOutput,
        val classRemindersAppOutput: ClassRemindersAppOutput,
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
        val inAppUpdateAppOutput: InAppUpdateAppOutput,
        val integrations: IntegrationsAppOutput,
        val notifications: NotificationsHistoryAppOutput,
        val onlineJoin: OnlineJoinAppModelOutput,
        val perfectScore: PerfectScoreAppOutput,
        val personalTrainings: PersonalTrainingsCancelAppOutput,
        val products: ProductsAppOutput,
        val rateClass: RateClassAppOutput,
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
