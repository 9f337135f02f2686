package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductPaymentPlan
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppPromptSettings
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import io.reactivex.Completable

/**
 * Each save method builds a Completable from a DAO call on the Room database and passes it through
 * wrapConstraintError, tagged with the method name and the data being written.
 */
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * List saves put the DAO call inside the doIfNotEmpty block, so the insert is only built from
     * that block's argument.
     */
    override fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable =
        contractCharges.doIfNotEmpty {
            db.contractChargeDao().completable { insertAll(it) }.wrapConstraintError("saveDbContractCharges", it)
        }

    override fun saveDbEquipment(equipment: List<DbEquipment>): Completable =
        equipment.doIfNotEmpty { db.equipmentDao().completable { insertAll(it) }.wrapConstraintError("saveDbEquipment", it) }

    /**
     * Favourite classes, clubs and trainers are not wrapped in doIfNotEmpty, so an empty list
     * still reaches the DAO's insert. Keep this in mind before changing them to match the other
     * list saves.
     */
    override fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable =
        db.favouriteClassesDao()
                .completable { insert(classes) }
            .wrapConstraintError("saveDbFavouriteClasses", classes)

    override fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable =
        db.favouriteClubDao()
            .completable { insert(favouriteClubs) }
            .wrapConstraintError("saveDbFavouriteClubs", favouriteClubs)

    override fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable =
        db.favouriteTrainerDao()
            .completable { insert(favouriteTrainers) }
            .wrapConstraintError("saveDbFavouriteTrainers", favouriteTrainers)

    /**
     * This is a single settings object rather than a list, so there is no emptiness check and the
     * DAO insert is always attempted.
     */
    override fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable =
        db.favouritesSettingsDao()
            .completable { insert(settings) }
            .wrapConstraintError("saveDbFavouritesSettings", settings)

    override fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable =
        settings.doIfNotEmpty {
            db.featureSettingsDao().completable { insertAll(it) }.wrapConstraintError("saveDbFeatureSettings", it)
        }

    override fun saveDbGoals(goals: List<DbGoal>): Completable =
        goals.doIfNotEmpty { db.goalDao().completable { insertAll(it) }.wrapConstraintError("saveDbGoals", it) }

    override fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable =
        goalsProgresses.doIfNotEmpty {
            db.goalProgressDao().completable { insertAll(it) }.wrapConstraintError("saveDbGoalsProgresses", it)
        }

    override fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable =
        hours.doIfNotEmpty { db.openingHoursDao().completable { insertAll(it) }.wrapConstraintError("saveDbOpeningHours", it) }

    override fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable =
        hoursExceptions.doIfNotEmpty {
            db.openingHoursExceptionsDao().completable { insertAll(it) }
                    .wrapConstraintError("saveDbOpeningHoursExceptions", it)
        }

    override fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable =
        pendingOrders.doIfNotEmpty {
            db.pendingOrderDao().completable { insertAll(it) }.wrapConstraintError("saveDbPendingOrders", it)
        }

    override fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable =
        perfectScores.doIfNotEmpty { db.perfectScoreDao().completable { insertAll(it) }.wrapConstraintError("saveDbPerfectScores", it) }

    override fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable =
        levels.doIfNotEmpty { db.perfectScoreLevelDao().completable { insertAll(it) }.wrapConstraintError("saveDbPerfectScoreLevels", it) }

    /**
     * This is a single settings object, so the insert is built with no emptiness check, the same
     * as the favourites settings.
     */
    override fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable =
        db.perfectScoreSettingsDao().completable { insert(settings) }
            .wrapConstraintError("saveDbPerfectScoreSettings", settings)

    /**
     * This goes through the DAO's insert rather than insertAll, unlike the other list saves. Keep
     * the call matched to what personalTrainingBookingsDao declares.
     */
    override fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable =
        bookings.doIfNotEmpty {
            // The bookings passed to insert are the doIfNotEmpty block's argument. That same list
            // is also attached to any wrapped constraint error.
            db.personalTrainingBookingsDao()
                .completable { insert(it) }
                .wrapConstraintError("saveDbPersonalTrainingBookings", it)
        }

    /**
     * The DAO receives the block's argument, but the error tag receives the outer
     * personalTrainingTypes list.
     */
    override fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable =
        personalTrainingTypes.doIfNotEmpty {
            db.personalTrainingTypesDao().completable { insertAll(it) }
                .wrapConstraintError("saveDbPersonalTrainingTypes", personalTrainingTypes)
        }

    override fun saveDbProducts(products: List<DbProduct>): Completable =
        products.doIfNotEmpty { db.productDao().completable { insertAll(it) }.wrapConstraintError("saveDbProducts", it) }

    override fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable =
        productCategories.doIfNotEmpty {
            db.productCategoryDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductsCategories", it)
        }

    override fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable =
        productsClubs.doIfNotEmpty { db.productClubDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductsClubs", it) }

    override fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable =
        productProductCategories.doIfNotEmpty {
            db.productProductCategoryDao().completable { insertAll(it) }
                    .wrapConstraintError("saveDbProductProductCategories", it)
        }

    override fun saveDbProductPaymentPlans(productPaymentPlans: List<DbProductPaymentPlan>): Completable =
        productPaymentPlans.doIfNotEmpty {
            db.productPaymentPlanDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductPaymentPlans", it)
        }

    override fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable =
        notifications.doIfNotEmpty { db.pushNotificationDao().completable { insertAll(it) }.wrapConstraintError("saveDbPushNotifications", it) }

    /**
     * This is a single settings object that is inserted directly, with no emptiness check. Its
     * error tag leaves out the "Db" prefix that the other tags use.
     */
    override fun saveRateAppPromptSettings(settings: DbRateAppPromptSettings): Completable =
        db.rateAppPromptSettingsDao()
            .completable { insert(settings) }
            .wrapConstraintError("saveRateAppPromptSettings", settings)

    override fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable =
        referralsPrizes.doIfNotEmpty {
            db.referralsPrizeDao().completable { insertAll(it) }.wrapConstraintError("saveDbReferralsPrizes", it)
        }

    override fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>): Completable =
        referralsRules.doIfNotEmpty {
            db.referralsRuleDao().completable { insertAll(it) }.wrapConstraintError("saveDbReferralsRules", it)
        }

    /**
     * insertAll receives the outer remoteAccounts list, while the error tag receives the block's
     * argument.
     */
    override fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>): Completable =
        remoteAccounts.doIfNotEmpty {
            db.remoteAccountDao().completable { insertAll(remoteAccounts) }.wrapConstraintError("saveDbRemoteAccounts", it)
        }
}
