/*
 * Tests classesAppModel by pushing AppEvents through one shared relay and giving it single-value
 * streams for token, clubs, time, company and database loads, plus a DataRepo object that answers
 * bookClass itself and records each request. The booking test reads lastBookingResultS. The filter
 * test reads the ClassesFilter and DaysFilter values the model passes to its loader lambdas. The
 * family test reads currentListS. Each test builds the model before sending events, because a
 * PublishRelay passes values only to observers already subscribed. unusedMembers and fetchOutput
 * are shared helpers for building such repository objects.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.repo.CancelClassI
import com.talsatro.perfectgym.data.repo.ClassBookingData
import com.talsatro.perfectgym.data.repo.ClassWithRelationIds
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.BookClassI
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.ZoneId

/**
 * Drives appmodel's classesAppModel with app events and plain streams for its repository and
 * database inputs.
 */
class ClassesAppModelTest {

    /**
     * The only value currentTimeS ever emits, so anything derived from the current time is fixed;
     * the day filter in the club test is expected to carry exactly this instant.
     */
    private val now = Instant.parse("2021-05-10T12:00:00Z")
    private val eventS = PublishRelay.create<AppEvent>()
    /**
     * These lists record what the model hands to its collaborators; JUnit creates a new instance
     * for each test, so every test starts with them empty.
     */
    private val bookedClasses = mutableListOf<ClassWithRelationIds>()
    /**
     * The classesDetailsS lambda adds one entry per query, so first() and last() show the filter
     * before and after a choice.
     */
    private val classesFilters = mutableListOf<ClassesFilter>()
    private val daysFilters = mutableListOf<DaysFilter>()

    /**
     * Delegating to unusedMembers() makes every DataRepo member not overridden here throw
     * UnsupportedOperationException naming the member, so a model that reaches for an unexpected
     * fetch fails loudly.
     */
    private val dataRepo = object : DataRepo by unusedMembers() {
        override fun bookClass(tokenS: Observable<Optional<String>>, classAndRelationIdS: Observable<ClassWithRelationIds>, triggerS: Observable<Unit>) =
            fetchOutput<BookClassI, FetchDataResult<ClassBookingInfo>>(classAndRelationIdS.map {
                // Each class and relation id pair the model emits is recorded and answered at once
                // with a successful, booked result; tokenS and triggerS are never read, so every
                // emission yields exactly one booking.
                bookedClasses.add(it)
                FetchDataResult.Success(ClassBookingInfo(it.classId, 11, isBooked = true, isStandby = false))
            })

        // Cancelling and the bookings fetch never emit, so these paths stay silent, but calling
        // them does not throw as the members left to unusedMembers would.
        override fun cancelClassBooking(tokenS: Observable<Optional<String>>, bookingS: Observable<ClassBookingData>, triggerS: Observable<Unit>) =
            fetchOutput<CancelClassI, FetchDataResult<ClassBookingInfo>>(Observable.never())

        override fun fetchBookingsData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>) =
            fetchOutput<CompanyI, FetchDataResult<Unit>>(Observable.never())
    }

    @Before
    fun setUp() {
        // Set before each test so DI lookups get a fixed zone and a translator that answers every
        // text id with the same word; with UTC, instants fall on the same days on every machine.
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideTranslator = { object : Translator { override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "You" } }
    }

    /**
     * Streams the tests rely on emit one value and the rest never emit; the four lists set what
     * the database streams return, and Schedulers.trampoline() runs work on the calling thread, so
     * each assertion can follow accept() without waiting.
     */
    private fun model(
        bookings: List<DbClassBooking> = emptyList(),
        features: List<DbFeatureSetting> = emptyList(),
        classes: List<ClassesDetails> = emptyList(),
        familyMembers: List<DbFamilyMember> = emptyList()
    ) = classesAppModel(
        eventS = eventS,
        dataRepo = dataRepo,
        moduleS = Observable.just(Module.CLASSES),
        userTokenS = Observable.just(Optional("token")),
        selectedClubsIdsS = Observable.just(Optional(listOf(1L, 2L))),
        currentTimeS = Observable.just(now),
        selectedCompanyIdS = Observable.just(Optional(1L)),
        selectedRemoteAccountS = Observable.just(Optional(null)),
        classesDetailsS = { classesFilters.add(it); Observable.just(DbLoadResult.Success(classes)) },
        classDetailsS = { Observable.never() },
        upcomingClassesS = { _, _ -> Observable.never() },
        participantsOfClassesS = { Observable.never() },
        classBookingsS = Observable.just(DbLoadResult.Success(bookings)),
        daysWithClassesS = { daysFilters.add(it); Observable.never() },
        daysWithBookedClassesS = { Observable.never() },
        familyMembersS = Observable.just(familyMembers),
        featureSettingS = Observable.just(features),
        scheduler = Schedulers.trampoline()
    )

    @Test
    fun bookingSendsTheClassAndRelationIdAndClearBookingEmptiesTheLastResult() {
        // Subscribed before any event, so the stream's first value, an empty Optional, is captured
        // as well.
        val lastResults = model().appOutput.lastBookingResultS.test()

        // Book sends (5, 7) to bookClass, whose answer becomes the second value; ClearBooking then
        // resets the last result to empty, giving the three values asserted below.
        eventS.accept(AppEvent.User.Classes.Book(5, relationId = 7))
        eventS.accept(AppEvent.User.Classes.ClearBooking)

        // The class id and relation id from the Book event reach bookClass unchanged, as a single
        // ClassWithRelationIds(5, 7).
        assertEquals(listOf(ClassWithRelationIds(5, 7)), bookedClasses)
        lastResults.assertValues(
            Optional(null),
            Optional(FetchDataResult.Success(ClassBookingInfo(5, 11, isBooked = true, isStandby = false))),
            Optional(null)
        )
    }

    @Test
    fun choosingAClubsClassesFiltersByThatClubAndTag() {
        val tag = DbClassesTag(3, 0, false, "Yoga")
        model()
        // Opening CLASSES_OF_TYPE makes the model query classes with the selected clubs 1 and 2
        // and no tag; choosing club 9 with the Yoga tag then queries again with only that club and
        // tag.
        eventS.accept(AppEvent.System.Lifecycle(Screen.CLASSES_OF_TYPE, LifecycleCallbackType.CREATE))
        eventS.accept(AppEvent.User.Classes.ChooseClubClasses(9, tag))

        // first() is the query made on screen creation and last() the one after the choice; the
        // day filter follows the same tag and club together with the current time.
        assertEquals(listOf(1L, 2L), classesFilters.first().selectedClubsIds)
        assertEquals(null, classesFilters.first().tag)
        assertEquals(listOf(9L), classesFilters.last().selectedClubsIds)
        assertEquals(tag, classesFilters.last().tag)
        assertEquals(DaysFilter(now, tag, listOf(9L)), daysFilters.last())
    }

    @Test
    fun familyMembersBookingsAreHiddenWhileFamilyBookingIsOff() {
        val classes = ClassesDetails(5, 1, "Yoga", "2021-05-10T18:00:00Z", "2021-05-10T19:00:00Z", 1, "Club", null, 1, true, 2, 10, 0, null, null, null, false, 0.0, 0)
        val own = DbClassBooking(1, 0, 5, false, false, false, null, null)
        // Booking 2 differs from booking 1 only by the 7 that memberDetails also opens with; it is
        // the booking expected to disappear.
        val member = DbClassBooking(2, 0, 5, false, false, false, 7, null)
        val memberDetails = DbFamilyMember(7, null, 1, "2020-01-01", null, "Ann", "Smith", null, "Child", 101, false, 0, null, null, null, 1)
        // The false in this setting, named by DynamicFeature.FAMILY_BOOKING.featureName, is what
        // the test relies on to turn family booking off.
        val off = DbFeatureSetting(1, 0, false, DynamicFeature.FAMILY_BOOKING.featureName, 1)
        // currentListS is subscribed before the CLASSES screen opens, so the list built on CREATE
        // is captured.
        val currentList = model(listOf(own, member), listOf(off), listOf(classes), listOf(memberDetails)).appOutput.currentListS.test()

        eventS.accept(AppEvent.System.Lifecycle(Screen.CLASSES, LifecycleCallbackType.CREATE))

        // The last list holds the single class, and of its two bookings only id 1 remains.
        assertEquals(listOf(1L), currentList.values().last().single().bookings.map { it.id })
    }
}

/**
 * A DataRepo whose every member throws; tests override the members the model calls.
 */
internal fun unusedMembers(): DataRepo =
    Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as DataRepo

/**
 * Wraps a result stream as a FetchOutputI; isLoadingS defaults to a stream that never emits, so no
 * loading state appears unless a test passes one.
 */
internal fun <I, R> fetchOutput(streamS: Observable<R>, isLoadingS: Observable<Boolean> = Observable.never()) =
    object : FetchOutputI<I, R> {
        // share() keeps one upstream subscription while anyone listens, so a side effect in the
        // mapped stream, such as recording a booking, runs once per emission even if the model
        // subscribes to streamS more than once.
        override val streamS = streamS.share()
        override val isLoadingS = isLoadingS
    }
