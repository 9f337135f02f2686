/*
 * Turns user events on the classes screens into repository calls and filtered database queries,
 * then combines the load results with bookings and family members into a ClassesAppOutput plus a
 * notification stream. classesAppModel wires the whole graph: booking and cancel events go to
 * DataRepo, and the club, tag and date choices become a ClassesFilter and a DaysFilter that drive
 * the query functions passed in. composeClassesAppOutput reduces raw DbLoadResult streams to state
 * streams that each start with an empty value. One BehaviorRelay holds the classes loaded so far
 * across date changes and is emptied when clubs or tag change.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.clearBookingToEmptyOptional
import com.talsatro.perfectgym.data.BookingWithFamilyMember
import com.talsatro.perfectgym.data.ClassesAppOutput
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowInstagramProfile
import com.talsatro.perfectgym.data.repo.ClassBookingData
import com.talsatro.perfectgym.data.repo.ClassWithRelationIds
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.atEndOfDay
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOrEmpty
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Comparator

fun classesAppModel(
	eventS: Observable<AppEvent>,
	dataRepo: DataRepo,
	moduleS: Observable<Module>,
	userTokenS: Observable<Optional<String>>,
	selectedClubsIdsS: Observable<Optional<List<Long>>>,
	currentTimeS: Observable<Instant>,
	selectedCompanyIdS: Observable<Optional<Long>>,
	selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
	classesDetailsS: (ClassesFilter) -> Observable<DbLoadResult<List<ClassesDetails>>>,
	classDetailsS: (Long) -> Observable<DbLoadResult<FullClassesDetails>>,
	upcomingClassesS: (Instant, Long?) -> Observable<DbLoadResult<List<FullClassesDetails>>>,
	participantsOfClassesS: (Long) -> Observable<DbLoadResult<List<DbClassesParticipant>>>,
	classBookingsS: Observable<DbLoadResult<List<DbClassBooking>>>,
	daysWithClassesS: (DaysFilter) -> Observable<DbLoadResult<Set<LocalDate>>>,
	daysWithBookedClassesS: (DaysFilter) -> Observable<DbLoadResult<Set<LocalDate>>>,
	familyMembersS: Observable<List<DbFamilyMember>>,
	featureSettingS: Observable<List<DbFeatureSetting>>,
	scheduler: Scheduler
): ClassesAppModelOutput {
	// Holds every class loaded since the last club or tag change, so moving between dates adds to
	// the list instead of replacing it; combineClasses results overwrite it and a club or tag
	// change resets it to empty.
	val classesWithFamilyMembersRelay = BehaviorRelay.createDefault(setOf<ClassesDetails>())

	// relationId travels with the class id, so the same stream serves as both the booking request
	// data and the bookingS in-progress trigger.
	val classBookedWithRelationIdS = eventS
		.ofType<User.Classes.Book>()
		.map { ClassWithRelationIds(it.classesId, it.relationId) }

	// Each Book event is also mapped to Unit and passed as the trigger argument, so every event
	// starts one bookClass call with the matching class and relation ids.
	val classBookingResultS = classBookedWithRelationIdS
		.map { Unit }
		.let { dataRepo.bookClass(userTokenS, classBookedWithRelationIdS, it) }
		.streamS

	// Shared because three consumers subscribe to it: the cancel call's data argument, its
	// trigger, and bookingS.
	val classBookingCancelledS = eventS
		.ofType<User.Classes.CancelBooking>()
		.map { ClassBookingData(it.bookingId, it.classesId, it.relationId) }
		.shareEventsForever()

	val cancelClassBookingResultS = classBookingCancelledS
		.map { Unit }
		.let { dataRepo.cancelClassBooking(userTokenS, classBookingCancelledS, it) }
		.streamS

	// Empty when no remote account is selected or when it has no remote id.
	val companyRemoteIdS = selectedRemoteAccountS.map { it.value?.remoteId.optional }.shareStatesForever()

	// startWithNull gives late subscribers an empty last result instead of no value, so combining
	// streams do not stall before the first booking. A ClearBooking event sets it back to empty.
	val lastBookingResultS = Observable.merge(classBookingResultS, cancelClassBookingResultS)
		.startWithNull()
		.mergeWith(eventS.ofType<User.Classes.ClearBooking>().map(clearBookingToEmptyOptional))
		.shareStatesForever()

	// The trigger starts with Unit and then fires on every emission of lastBookingResultS, so
	// bookings are fetched on start and again after each book, cancel or ClearBooking.
	val bookedClassesV2FetchResultS = dataRepo.fetchBookingsData(userTokenS, selectedCompanyIdS, companyRemoteIdS, lastBookingResultS.map { Unit }.startWith(Unit).shareEventsForever())

	// Opening either classes screen reads the latest current time and truncates it to midnight at
	// the start of that local day in DI's time zone, so any time of day maps to the same instant.
	val classesCurrentDateS = Observable.merge(
		eventS.ofLifecycle(Screen.CLASSES, LifecycleCallbackType.CREATE),
		eventS.ofLifecycle(Screen.CLASSES_OF_TYPE, LifecycleCallbackType.CREATE)
	)
		.mapToLatestFrom(currentTimeS)
		.map { it.toLocalDate().atStartOfDay(DI.provideTimeZoneId()).toInstant() }
		.observeOn(scheduler)

	// A picked date uses the same start-of-day conversion, so picked and current-day instants
	// compare equal for the same day.
	val loadClassesForDateS = eventS.ofType<User.Classes.LoadClassesForDate>()
		.map { it.date.atStartOfDay(DI.provideTimeZoneId()).toInstant() }

	// distinctUntilChanged stops a repeated day, such as reopening the screen on the same date,
	// from rebuilding the filter.
	val classesFilterDateS = loadClassesForDateS
		.mergeWith(classesCurrentDateS)
		.distinctUntilChanged()
		.shareStatesForever()

	val classesFilterS: Observable<ClassesFilter> = eventS.ofType<User.Classes.ChooseClubClasses>()
		.let { composeClassesFilterS(moduleS, it, selectedClubsIdsS, classesFilterDateS, currentTimeS) }
		.distinctUntilChanged()
		.shareStatesForever()

	// Clear accumulated classes whenever the selected clubs or tag change
	classesFilterS
		.scan(ClassesFilter() to ClassesFilter()) { filters, newFilter -> filters.second to newFilter }
		.map { (oldFilter, newFilter) -> oldFilter.selectedClubsIds != newFilter.selectedClubsIds || oldFilter.tag != newFilter.tag }
		.filter { it }
		.map { setOf<ClassesDetails>() }
		.subscribeForever(classesWithFamilyMembersRelay)

	// switchMap drops the query for a previous filter as soon as a new filter arrives, so stale
	// results never reach the relay.
	val localClassesS = classesFilterS.switchMap { classesDetailsS(it) }
		.shareStatesForever()
	// Only successful loads pass, so an empty or failed load leaves the accumulated classes in the
	// relay unchanged.
	val localSortedClassesS = localClassesS
		.ofType<DbLoadResult.Success<List<ClassesDetails>>>()
		.map { it.data }
		.shareStatesForever()
	// withLatestFrom reads the relay without subscribing to its changes, so writing the merged set
	// back below does not trigger another merge.
	val combinedClassesS = localSortedClassesS
		.withLatestFrom(classesWithFamilyMembersRelay) { new, old -> combineClasses(old, new) }
	combinedClassesS
		.subscribeForever { classesWithFamilyMembersRelay.put(it) }

	// Built from the same club and tag choices as classesFilterS but without a selected date, so
	// the calendar day queries stay the same while the user moves between days.
	val classesFilterOfTypeDateS = eventS.ofType<User.Classes.ChooseClubClasses>()
		.let { composeDaysFilterS(moduleS, it, selectedClubsIdsS, currentTimeS).shareStatesForever() }

	val daysWithClassesStateS = classesFilterOfTypeDateS
		.switchMap { daysWithClassesS(it) }
		.shareStatesForever()
	val bookedDaysStateS = classesFilterOfTypeDateS
		.switchMap { daysWithBookedClassesS(it) }
		.shareStatesForever()
	// Re-queried on every current-time tick or company change; an empty company Optional is passed
	// on as null.
	val upcomingClassesResultS = Observables.combineLatest(currentTimeS, selectedCompanyIdS)
		.switchMap { upcomingClassesS(it.first, it.second.value) }
		.shareStatesForever()
	// Any result that is not Success becomes an empty list, so a failed or empty load clears the
	// upcoming list instead of keeping old data.
	val upcomingClassesList = upcomingClassesResultS
		.map { loadResult -> if (loadResult is DbLoadResult.Success) loadResult.data else emptyList() }
		.shareStatesForever()

	val chooseClassesAppEventS = eventS.ofType<User.Classes.ChooseClassesDetails>().map { it.classesId }
	val chooseClassesForSignupAppEventS = eventS.ofType<User.Classes.ChooseClassesForSignup>().map { it.classesId }
	val clickedClassesIdAppEventS = eventS.ofType<User.Classes.ChooseClassesOfTypeDetails>().map { it.classesId }
	val clickedClassesIdForBookingAppEventS = eventS.ofType<User.Classes.ChooseClassesDetailsForBooking>().map { it.classesId }
	// Any of the four choose events selects the class whose details and participants are then
	// loaded.
	val selectedClassesIdS = Observable.merge(
		chooseClassesForSignupAppEventS,
		chooseClassesAppEventS,
		clickedClassesIdForBookingAppEventS,
		clickedClassesIdAppEventS
	).shareStatesForever()
	val selectedClassesResultS = selectedClassesIdS
		.switchMap { classDetailsS(it) }
		.shareStatesForever()

	val loadParticipantsOfClassesResultS = selectedClassesIdS
		.switchMap { participantsOfClassesS(it) }
		.shareStatesForever()

	val sharedClassBookingsS = classBookingsS
		.shareStatesForever()
	// distinctUntilChanged keeps identical booking lists from refiltering and regrouping
	// everything downstream.
	val classBookingsData = sharedClassBookingsS
		.ofType<DbLoadResult.Success<List<DbClassBooking>>>()
		.map { it.data }
		.distinctUntilChanged()
		.shareStatesForever()

	// Set to true when a book or cancel request is made and back to false when the bookings fetch
	// emits anything; it starts as false, and distinctUntilChanged removes repeated values.
	val bookingS = Observable.merge(
		classBookedWithRelationIdS.map { true },
		classBookingCancelledS.map { true },
		bookedClassesV2FetchResultS.streamS.map<Boolean> { false })
		.startWith(false).distinctUntilChanged().shareStatesForever()

	val showProfileS = eventS
		.ofType<User.Classes.ShowInstagramProfile>()
		.map { ShowInstagramProfile(it.url) }

	// True only while the FAMILY_BOOKING feature setting is enabled; each change of the settings
	// list refilters the bookings.
	val familyBooking = featureSettingS.map { it.enabled(DynamicFeature.FAMILY_BOOKING) }.shareStatesForever()

	// Cancelled bookings never pass; with family booking off, only the user's own bookings (no relation id) pass.
	val bookingsS = Observables
		.combineLatest(classBookingsData, familyBooking) { bookings, familyBookingEnabled ->
			bookings.filter { !it.isCanceled && (familyBookingEnabled || it.accountRelationId == null) }
		}
		.shareStatesForever()

	// Bookings whose relation id matches no current family member are dropped; the rest are keyed
	// by classesId for per-class lookup.
	val bookingsWithFamilyMembersS = Observables
		.combineLatest(bookingsS, familyMembersS) { bookings: List<DbClassBooking>, members: List<DbFamilyMember> ->
			bookings.createBookingsWithFamilyMembers(members)
		}
		.map { bookings -> bookings.groupBy { it.classesId } }
		.shareStatesForever()

	// Collects failures from the booking, cancel, fetch and load streams into one stream, which
	// feeds both the notifications and the output.
	val failureS = Observable.mergeArray(
		classBookingResultS.ofType<Failure>(),
		bookedClassesV2FetchResultS.streamS.ofType<Failure>(),
		sharedClassBookingsS.ofType<Failure>(),
		localClassesS.ofType<Failure>(),
		bookedDaysStateS.ofType<Failure>(),
		daysWithClassesStateS.ofType<Failure>(),
		loadParticipantsOfClassesResultS.ofType<Failure>(),
		upcomingClassesResultS.ofType<Failure>(),
		cancelClassBookingResultS.ofType<Failure>()
	)
		.shareEventsForever()

	// The message comes from the translated API_ERRORS entry for a CallFailure code. Otherwise it
	// is the failure message, then the throwable's simple class name, then "Unknown failure".
	// Failures that are not notifiable become an empty Optional and are removed by filterNotNull.
	val notifyS = failureS
		.map { failure: Failure ->
			val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) } ?: (failure.message ?: failure.throwable?.javaClass?.simpleName ?: "Unknown failure")
			if (failure.isNotifiable) Notify(message, failure.throwable).optional else Optional<Notify>(null)
		}
		.filterNotNull()

	// Instagram profile requests and error notices share one stream for the caller to consume.
	val notificationS = Observable.merge(showProfileS, notifyS)

	// Only the relay is moved to the scheduler here, so updates to accumulated classes are
	// delivered on that scheduler.
	val appOutput = composeClassesAppOutput(
		classesFilterS,
		classesWithFamilyMembersRelay.observeOn(scheduler),
		selectedClassesResultS,
		upcomingClassesList,
		loadParticipantsOfClassesResultS,
		daysWithClassesStateS,
		bookedDaysStateS,
		failureS,
		bookingS,
		lastBookingResultS,
		classBookingsData,
		bookingsWithFamilyMembersS,
		familyMembersS
	)

	return ClassesAppModelOutput(appOutput, notificationS)
}

/**
 * mapNotNull drops family bookings that createBookingForFamilyMember cannot match to a member.
 */
private fun List<DbClassBooking>.createBookingsWithFamilyMembers(members: List<DbFamilyMember>) = mapNotNull { booking ->
	if (booking.accountRelationId == null) booking.createBookingForUser()
	else booking.createBookingForFamilyMember(members)
}

/**
 * Returns null when no member's id equals accountRelationId; otherwise names and photo come from
 * that member.
 */
private fun DbClassBooking.createBookingForFamilyMember(members: List<DbFamilyMember>): BookingWithFamilyMember? {
	return members.firstOrNull { it.id == accountRelationId }?.let { member ->
		BookingWithFamilyMember(
			id = id,
			classesId = classesId,
			isStandby = isStandby,
			standbyPosition = standbyPosition,
			accountRelationId = member.id,
			firstName = member.firstName,
			lastName = member.lastName,
			photoUrl = member.photoUrl
		)
	}
}

/**
 * The user's own booking has no relation id and is labelled with the translated glossary_you
 * string, with no last name or photo.
 */
private fun DbClassBooking.createBookingForUser() = BookingWithFamilyMember(
	id = id,
	classesId = classesId,
	isStandby = isStandby,
	standbyPosition = standbyPosition,
	accountRelationId = null,
	firstName = DI.translate(R.string.glossary_you),
	lastName = null,
	photoUrl = null
)

/**
 * Classes from the new load replace old ones with the same id, and the rest are kept. Example: old
 * {A id 1, B id 2} with new {B' id 2, C id 3} gives {A, B', C}.
 */
private fun combineClasses(oldClasses: Collection<ClassesDetails>, newClasses: Collection<ClassesDetails>) =
	mutableSetOf<ClassesDetails>()
		.apply { addAll(oldClasses) }
		.apply { removeAll { it.id in newClasses.map(ClassesDetails::id) } }
		.apply { addAll(newClasses) }
		.toSet()

/**
 * Combines the club and tag choice with a time window around the selected day into a
 * ClassesFilter, emitting only when the filter actually changes.
 */
fun composeClassesFilterS(
	moduleS: Observable<Module>,
	chooseClubClassesAppEventS: Observable<User.Classes.ChooseClubClasses>,
	selectedClubIdListS: Observable<Optional<List<Long>>>,
	selectedDayStartS: Observable<Instant>,
	currentTimeS: Observable<Instant>
): Observable<ClassesFilter> {
	// Entering the CLASSES module, and the initial startWith, reset the tag to none and pair it
	// with the selected clubs. A ChooseClubClasses event instead supplies its tag with only its
	// club, and this lasts until the next module or club-selection emission.
	val selectedClubAndTagS = moduleS.filter { it == Module.CLASSES }
		.map { Optional<DbClassesTag>(null) }
		.startWith(Optional<DbClassesTag>(null))
		.let { Observables.combineLatest(it, selectedClubIdListS) }
		.let { Observable.merge(it, chooseClubClassesAppEventS.map { it.classesTag.optional to listOf(it.clubId).optional }) }
	// The window starts one day before the selected day start if that is still in the future,
	// otherwise now. Example: selecting tomorrow gives today's midnight, which is already past, so
	// now is used; selecting three days ahead gives midnight two days ahead.
	val filterTimeMin = Observables.combineLatest(selectedDayStartS, currentTimeS) { selected, current ->
		val startOfSelected = selected.minus(1, ChronoUnit.DAYS)
		if (startOfSelected.isAfter(current)) startOfSelected else current
	}
		.shareStatesForever()
	// The furthest limit is 13 days after now, rounded to the end of that day.
	val filterTimeMax = currentTimeS
		.map { it.plus(13, ChronoUnit.DAYS).atEndOfDay() }
		.shareStatesForever()
	// The window ends at the end of the day after the selected day, capped at the 13-day limit.
	// withLatestFrom recomputes it only when the selected day changes, and it emits nothing until
	// the limit stream has a value.
	val filterDatesS = selectedDayStartS
		.withLatestFrom(filterTimeMax) { selected, currentMax ->
			val selectedEnd = selected.plus(1, ChronoUnit.DAYS).atEndOfDay()
			return@withLatestFrom if (selectedEnd.isBefore(currentMax)) selectedEnd else currentMax
		}
		.shareStatesForever()
	// Club and tag come paired here as (tag, clubs); ClassesFilter receives the clubs list third and
	// the tag fourth.
	return Observables.combineLatest(filterTimeMin, filterDatesS) { a, b -> a to b }
		.let { Observables.combineLatest(selectedClubAndTagS, it) { (tag, clubs), (timeMin, timeMax) -> ClassesFilter(timeMin, timeMax, clubs.value, tag.value) } }
		.distinctUntilChanged()
		.shareStatesForever()
}

/**
 * The days filter always starts at the current time and carries the tag and club choice, resolved
 * as in composeClassesFilterS.
 */
fun composeDaysFilterS(
	moduleS: Observable<Module>,
	chooseClubClassesAppEventS: Observable<User.Classes.ChooseClubClasses>,
	selectedClubIdListS: Observable<Optional<List<Long>>>,
	currentTimeS: Observable<Instant>
): Observable<DaysFilter> {
	// Here the club list is deduplicated before combining, so re-emitting the same clubs does not
	// emit another (tag, clubs) pair.
	val selectedClubAndTagS = moduleS
		.filter { it == Module.CLASSES }
		.map { Optional<DbClassesTag>(null) }
		.startWith(Optional<DbClassesTag>(null))
		.let { Observables.combineLatest(it, selectedClubIdListS.distinctUntilChanged()) }
		.let { Observable.merge(it, chooseClubClassesAppEventS.map { it.classesTag.optional to listOf(it.clubId).optional }) }
	// Every current-time tick builds a new DaysFilter, and distinctUntilChanged passes it on only
	// if it differs from the last one.
	return Observables
		.combineLatest(selectedClubAndTagS, currentTimeS) { (tag, clubs), currentTime ->
			DaysFilter(
				from = currentTime,
				tag = tag.value,
				selectedClubsIds = clubs.value
			)
		}
		.distinctUntilChanged()
		.shareStatesForever()
}

/**
 * Reduces load results to plain state streams, each seeded with an empty or default value so
 * combined UI state can emit before the first load finishes.
 */
private fun composeClassesAppOutput(
	classesFilterS: Observable<ClassesFilter>,
	classesS: Observable<Set<ClassesDetails>>,
	selectedClassesResultS: Observable<DbLoadResult<FullClassesDetails>>,
	upcomingClassesS: Observable<List<FullClassesDetails>>,
	loadParticipantsOfClassesResultS: Observable<DbLoadResult<List<DbClassesParticipant>>>,
	daysWithClassesS: Observable<DbLoadResult<Set<LocalDate>>>,
	daysWithBookedClassesS: Observable<DbLoadResult<Set<LocalDate>>>,
	failureS: Observable<Failure>,
	bookingInProgressS: Observable<Boolean>,
	lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
	bookingS: Observable<List<DbClassBooking>>,
	bookingsWithMembersS: Observable<Map<Long, List<BookingWithFamilyMember>>>,
	familyMembersS: Observable<List<DbFamilyMember>>
): ClassesAppOutput {
	// Links the accumulated classes with per-class bookings, sorted by start time.
	val classesDetailsWithBookingsS = combineClassesDetailsWithBookings(classesS, bookingsWithMembersS)
	val classesFilterStateS = classesFilterS.startWith(ClassesFilter()).shareStatesForever()
	// A failed booked-days load resets the set to empty, while only Success updates it otherwise.
	val bookedDaysStateS = daysWithBookedClassesS
		.ofType<DbLoadResult.Success<Set<LocalDate>>>()
		.map { it.data }
		.mergeWith(daysWithBookedClassesS.ofType<Failure>().map { emptySet<LocalDate>() })
		.distinctUntilChanged()
		.startWith(emptySet<LocalDate>())
		.shareStatesForever()
	// Only successful loads update this set, so a failure keeps the last known days.
	val daysWithClassesStateS = daysWithClassesS
		.ofType<DbLoadResult.Success<Set<LocalDate>>>()
		.map { it.data }
		.startWith(emptySet<LocalDate>())
		.shareStatesForever()
	// Failure and Empty both clear the selection to an empty Optional; other result types are
	// ignored and keep the previous value.
	val selectedClassesDataS = selectedClassesResultS.ofType<DbLoadResult.Success<FullClassesDetails>>().map { it.data.optional }
		.mergeWith(selectedClassesResultS.ofType<Failure>().map { Optional<FullClassesDetails>(null) })
		.mergeWith(selectedClassesResultS.ofType<DbLoadResult.Empty>().map { Optional<FullClassesDetails>(null) })
	// Recomputed when the selected class or any booking changes; it starts empty until both inputs
	// have emitted.
	val selectedClassesWithBookingS = combineFullClassesDetailsClassesWithBookings(selectedClassesDataS, bookingsWithMembersS)
		.startWith(Optional<FullClassesDetailsWithBookings>(null))
		.shareStatesForever()
	// A failed load becomes an empty list; successful lists are reordered with
	// participantsComparator.
	val loadedParticipantsOfClassesS = loadParticipantsOfClassesResultS
		.ofType<DbLoadResult.Success<List<DbClassesParticipant>>>()
		.map { it.data }
		.mergeWith(loadParticipantsOfClassesResultS.ofType<Failure>().map { emptyList<DbClassesParticipant>() })
		.map { it.sortedWith(participantsComparator) }
		.startWith(emptyList<DbClassesParticipant>())
		.shareStatesForever()
	// Starts empty so the output has a value before both the upcoming classes and the bookings
	// have emitted.
	val upcomingClassesWithBookings = combineUpcomingClassesWithBookings(upcomingClassesS, bookingsWithMembersS)
		.startWith(emptyList<FullClassesDetailsWithBookings>())
		.shareStatesForever()

	return ClassesAppOutput(
		bookingS,
		bookingInProgressS,
		classesDetailsWithBookingsS,
		classesFilterStateS,
		bookedDaysStateS,
		daysWithClassesStateS,
		failureS,
		lastBookingResultS,
		selectedClassesWithBookingS,
		loadedParticipantsOfClassesS,
		upcomingClassesWithBookings,
		familyMembersS
	)
}

/**
 * An empty details Optional yields an empty result; otherwise the class is paired with its
 * bookings, or with an empty list.
 */
private fun combineFullClassesDetailsClassesWithBookings(
	detailsS: Observable<Optional<FullClassesDetails>>,
	bookingsWithMembersS: Observable<Map<Long, List<BookingWithFamilyMember>>>
) = Observables.combineLatest(detailsS, bookingsWithMembersS) { details, bookings ->
	val classesDetails = details.value ?: return@combineLatest Optional<FullClassesDetailsWithBookings>(null)
	FullClassesDetailsWithBookings(classesDetails, bookings.getOrEmpty(classesDetails.id)).optional
}

private fun combineUpcomingClassesWithBookings(
	upcomingClassesS: Observable<List<FullClassesDetails>>,
	bookingsWithMembersS: Observable<Map<Long, List<BookingWithFamilyMember>>>
) = Observables.combineLatest(upcomingClassesS, bookingsWithMembersS) { upcomingClasses, bookings ->
	val upcomingClassesWithBookings = upcomingClasses.map { details ->
		FullClassesDetailsWithBookings(details, bookings.getOrEmpty(details.id))
	}
	// Only upcoming classes with at least one visible booking are kept, so this lists the user's
	// and family members' upcoming booked classes.
	upcomingClassesWithBookings.filter { it.bookings.isNotEmpty() }
}.shareStatesForever()

/**
 * Classes are sorted by startDate, parsed as a ZonedDateTime and converted through Instant to
 * LocalDateTime; each is then paired with its bookings, or with an empty list.
 */
private fun combineClassesDetailsWithBookings(
	classesS: Observable<Set<ClassesDetails>>,
	bookingsWithMembersS: Observable<Map<Long, List<BookingWithFamilyMember>>>
) = Observables.combineLatest(classesS, bookingsWithMembersS) { classes, bookings ->
	classes.sortedBy { ZonedDateTime.parse(it.startDate).toInstant().toLocalDateTime() }
		.map { classesDetails ->
			ClassesDetailsWithBookings(
				classesDetails,
				bookings.getOrEmpty(classesDetails.id)
			)
		}
}.shareStatesForever()

/**
 * Participants with a valid Instagram URL come first, then those with a photo, then by first name
 * using DI's collator, with null names treated as empty.
 */
val participantsComparator: Comparator<DbClassesParticipant> = compareBy<DbClassesParticipant> { participant ->
	when {
		participant.instagramUrl?.isValidUrl() == true -> 0
		else -> 1
	}
}.thenBy { participant ->
	when {
		participant.photoUrl != null -> 0
		else -> 1
	}
}.thenComparator { participant, otherParticipant ->
	DI.provideCollator().compare(participant.firstName.orEmpty(), otherParticipant.firstName.orEmpty())
}
