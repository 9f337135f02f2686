package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.appmodel.DaysFilter
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPaymentPlan
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.util.mapOptionalToDbResult
import com.talsatro.perfectgym.util.mapToDbResult
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class RoomPerfectGymDb(private val db: DB, private val trainerComparator: Comparator<Trainer>) : PerfectGymDb {

    override fun clubDetailsS(clubId: Long, from: Instant, to: Instant): Observable<DbLoadResult<ClubDetails>> {
        val details = db.clubDao().clubByIdS(clubId)
        val classesTags = db.classesTagDao().classesTagsForPeriodS(clubId, from, to)
        // Trainers are re-sorted on every emission with the injected comparator, so the DAO order
        // does not matter.
        val trainers = db.trainerDao().trainersInClubS(clubId).map { it.sortedWith(trainerComparator) }
        val photos = db.clubPhotoDao().photoUrlsS(clubId)
        val openingHours = db.openingHoursDao().openingHoursS(clubId)
        val openingHoursExceptions = db.openingHoursExceptionsDao().openingHoursExceptionsS(clubId)
        val url = db.urlDao().urlS(clubId)
        val equipment = db.equipmentDao().equipmentS(clubId)
        val contact = db.contactDao().contactS(clubId)
        val clubLimit = db.clubLimitDao().clubLimitS(clubId)

        // Reduced to the ids of favourite clubs so the combine function can check membership of
        // clubId.
        val isClubFavourite = db.favouriteClubDao().favouriteClubsS().map { it.map { it.clubId } }

        // The eleven sources are grouped into two fours and a three because combineLatest
        // overloads take limited arity. Nothing is emitted until every source has emitted at least
        // once, so an empty or silent DAO stream blocks club details entirely.
        return Observable.combineLatest(
                combineLatest(details, classesTags, trainers, photos),
                combineLatest(openingHours, openingHoursExceptions, url, equipment),
                Observables.combineLatest(contact, clubLimit, isClubFavourite),
                combineLatestFunction(clubId))
                .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun contractChargesS(): Observable<DbLoadResult<List<DbContractCharge>>> =
            db.contractChargeDao().contractChargesS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun companiesS(): Observable<DbLoadResult<List<DbCompany>>> =
            db.companyDao().loadAllO()
                    .mapToDbResult().startWith(DbLoadResult.Success(emptyList()))
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun daysWithBookedClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>> {
        // The query window spans 14 days from filter.from; e.g. from = day 1 at 00:00 gives to =
        // day 15 at 00:00. Dates are reduced to a set, so several classes on one day yield a
        // single entry.
        val to = filter.from.plus(14, ChronoUnit.DAYS)
        return when {
            // The branch order matters: null must be checked before isEmpty and the tag branch,
            // since both dereference selectedClubsIds.
            filter.selectedClubsIds == null -> db.classesDao().loadDaysWithBookedClasses(filter.from, to)
            // An empty club selection means nothing is chosen, so no query runs and the stream
            // emits one empty set; null instead means no club restriction at all.
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                // A tag filter is only queried against a single club, so more than one selected id
                // throws IllegalArgumentException when the stream is built, before any
                // subscription.
                require(filter.selectedClubsIds.size == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                db.classesDao().loadDaysWithBookedClasses(filter.from, to, filter.tag.id, filter.selectedClubsIds[0].toLong())
            }
            else -> db.classesDao().loadDaysWithBookedClassesFromClubs(filter.from, to, filter.selectedClubsIds)
        }.map { it.map { toLocalDate(it) }.toSet() }.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun daysWithClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>> {
        // Same 14 day window and branch rules as daysWithBookedClassesS, but counting all classes
        // rather than only booked ones.
        val to = filter.from.plus(14, ChronoUnit.DAYS)
        return when {
            filter.selectedClubsIds == null -> db.classesDao().loadDaysWithClasses(filter.from, to)
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                require(filter.selectedClubsIds.size == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                db.classesDao().loadDaysWithClasses(filter.from, to, filter.tag.id, filter.selectedClubsIds[0].toLong())
            }
            else -> db.classesDao().loadDaysWithClassesFromClubs(filter.from, to, filter.selectedClubsIds)
        }.map { it.map { toLocalDate(it) }.toSet() }.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun favouriteClassesS(): Observable<DbLoadResult<List<DbFavouriteClassType>>> =
            db.favouriteClassesDao().favouriteClassesS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun favouriteClubsS(): Observable<DbLoadResult<List<DbFavouriteClub>>> =
            db.favouriteClubDao().favouriteClubsS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun favouritesSettingsS(): Observable<DbLoadResult<DbFavouritesSettings>> =
            db.favouritesSettingsDao().load()
                    .startWith(DEFAULT_FAVOURITES_SETTINGS)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun favouriteTrainersS(): Observable<DbLoadResult<List<DbFavouriteTrainer>>> =
            db.favouriteTrainerDao().favouriteTrainersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun featureSettingsS(): Observable<DbLoadResult<List<DbFeatureSetting>>> =
            db.featureSettingsDao().featureSettingsS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun goalWithProgressesS(): Observable<DbLoadResult<GoalWithProgresses>> =
            Observables.combineLatest(
                    db.goalDao().goalS(),
                    db.goalProgressDao().goalProgressesS(),
                    goalWithProgressesCombineFunction())
                    .mapOptionalToDbResult().startWith(DbLoadResult.Empty())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun paymentPlanIdsS(companyId: Long): Observable<DbLoadResult<List<Long>>> =
            db.paymentPlanDao().paymentPlansS(companyId)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun dbPendingOrdersS(): Observable<DbLoadResult<List<DbPendingOrder>>> =
            db.pendingOrderDao().dbPendingOrdersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun pendingOrdersS(): Observable<DbLoadResult<List<PendingOrder>>> =
            db.pendingOrderDao().pendingOrdersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun perfectScoreS(): Observable<DbLoadResult<DbPerfectScore>> =
            db.perfectScoreDao().perfectScoresS()
                    .map { it.getOrNull(0) ?: DbPerfectScore(1, 0) }
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun perfectScoreLevelsS(): Observable<DbLoadResult<List<DbPerfectScoreLevel>>> =
            db.perfectScoreLevelDao().perfectScoreLevelS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun perfectScoreSettingsS(): Observable<DbLoadResult<DbPerfectScoreSettings>> =
            db.perfectScoreSettingsDao().perfectScoreSettingsS()
                    .map { it.getOrNull(0) ?: DbPerfectScoreSettings(1, false) }
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun personalTrainingBookingsS(): Observable<DbLoadResult<List<DbPersonalTrainingBooking>>> =
            db.personalTrainingBookingsDao().personalTrainingsS()
                    .startWith(emptyList())
                    .mapToDbResult().subscribeOn(Schedulers.io())

    override fun personalTrainingTypesS(companyId: Long): Observable<DbLoadResult<List<DbPersonalTrainingType>>> =
            db.personalTrainingTypesDao().personalTrainingTypeS(companyId)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun productPaymentPlansS(): Observable<DbLoadResult<List<ProductPaymentPlan>>> =
            db.productPaymentPlanDao().productPaymentPlansS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    companion object {
        // Fallback settings emitted ahead of the stored ones in favouritesSettingsS.
        private val DEFAULT_FAVOURITES_SETTINGS = DbFavouritesSettings(0, false, false, false)
    }

}
