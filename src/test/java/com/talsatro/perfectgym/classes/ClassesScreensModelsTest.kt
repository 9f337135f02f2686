/*
 * Tests the classes screens' models (timetable, details, filter and sign-up) by calling each model
 * function with fixed Observable.just inputs. Each test pushes screen events into a relay and
 * asserts the last state and the AppEvents that were emitted. Each model function returns a pair
 * of state and app-event streams, which the tests destructure. The app events are cast to AppEvent
 * so that assertValues compares them against the expected subtypes. The translator returns "text"
 * and the time zone is UTC, so the results do not depend on the machine running them.
 */
package com.talsatro.perfectgym.classes

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.ClassesFilter as TimetableFilter
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.details.ClassesDetails
import com.talsatro.perfectgym.classes.details.classesDetailsModelImpl
import com.talsatro.perfectgym.classes.filter.ClassesFilter
import com.talsatro.perfectgym.classes.filter.classesFilterModelImpl
import com.talsatro.perfectgym.classes.signup.ClassSignup
import com.talsatro.perfectgym.classes.signup.classSignupModelImpl
import com.talsatro.perfectgym.data.BookingWithFamilyMember
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassesDetails as ClassesDetailsData
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The classes screens' models fed with the app model outputs they read.
 */
class ClassesScreensModelsTest {

    /**
     * Class 1001 of type 201 is full, with 10 of 10 attendees and 2 standby places, and the other
     * tests reuse it.
     */
    private val details = FullClassesDetails(
        id = 1001, classesTypeId = 201, name = "Yoga", description = null, photoUrl = null,
        startDate = "2026-12-15T08:00:00Z", endDate = "2026-12-15T09:00:00Z", clubId = 11, clubName = "Central",
        clubZone = null, companyId = 1, isReservationRequired = true, attendeesCount = 10, attendeesLimit = 10,
        attendeesStandbyLimit = 2, trainerId = 401, trainerName = "Anna", trainerPhotoUrl = null, isFavourite = false,
        rating = 0.0, ratingsCount = 0
    )

    @Before
    fun setUp() {
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text"
            }
        }
        // With UTC, the instant 2026-12-14T10:00Z falls on 14 December.
        DI.provideTimeZoneId = { ZoneOffset.UTC }
    }

    @Test
    fun timetableLoadsTheChosenDayAndSendsBookingToTheSignUpOfThatClass() {
        val eventS = PublishRelay.create<Classes.Event>()
        val classes = listOf(ClassesDetailsWithBookings(details.toListDetails(), emptyList()))
        val (stateS, appEventS) = classesModelImpl(
            eventS, Observable.just(Instant.parse("2026-12-14T10:00:00Z")), Observable.just(classes),
            Observable.just(setOf(LocalDate.of(2026, 12, 15))), Observable.just(emptySet()), Observable.just(false)
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(Classes.Event.SelectDay(LocalDate.of(2026, 12, 15)))
        eventS.accept(Classes.Event.StartBooking(1001))

        // The "today" value comes from the current-time instant in UTC.
        assertEquals(LocalDate.of(2026, 12, 14), states.values().last().today)
        assertEquals(classes, states.values().last().currentList)
        // Selecting the day loads it, and StartBooking first chooses the class for sign-up and
        // then opens the sign-up screen, in that order.
        appEvents.assertValues(
            User.Classes.LoadClassesForDate(LocalDate.of(2026, 12, 15)),
            User.Classes.ChooseClassesForSignup(1001),
            User.ChooseScreen(Screen.CLASSES_SIGNUP)
        )
    }

    @Test
    fun detailsFavouriteToggleMarksTheClassType() {
        val eventS = PublishRelay.create<ClassesDetails.Event>()
        val (_, appEventS) = classesDetailsModelImpl(
            eventS, Observable.just(Optional(FullClassesDetailsWithBookings(details, emptyList()))),
            Observable.just(emptyList()), Observable.just(emptyList())
        )
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(ClassesDetails.Event.ChangeIsFavourite)

        // The favourite toggle sends the class type id 201, not the class id 1001.
        appEvents.assertValues(User.Classes.AddToFavourites(201))
    }

    @Test
    fun filterSavesTheCheckedClubsAndTheSwitchesThenCloses() {
        val eventS = PublishRelay.create<ClassesFilter.Event>()
        val clubs = listOf(club(11), club(12))
        // All three favourite switches start off, so the saved settings differ only by the one
        // switch the test changes.
        val settings = DbFavouritesSettings(1, showFavouriteClasses = false, showFavouriteClubs = false, showFavouriteTrainers = false)
        val (stateS, appEventS) = classesFilterModelImpl(
            eventS, Observable.just(clubs), Observable.just(emptySet()), Observable.just(TimetableFilter()), Observable.just(settings)
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(ClassesFilter.Event.ClubItemClicked(12))
        eventS.accept(ClassesFilter.Event.ChangeFavouriteClassesSettings(true))
        eventS.accept(ClassesFilter.Event.SaveFilters)

        // After club 12 is clicked, only club 11 remains checked.
        assertEquals(listOf(true, false), states.values().last().clubItems.map { it.isChecked })
        // Saving sends the checked club ids first, then the settings with the favourite-classes
        // switch on, then BACK to close the screen.
        appEvents.assertValues(
            User.SelectClubIdList(listOf(11)),
            User.Classes.SetFavouritesFilter(settings.copy(showFavouriteClasses = true)),
            User.ChooseScreen(BACK)
        )
    }

    @Test
    fun signUpBooksTheFamilyMemberOnConfirmationAndCancelsTheMembersBooking() {
        val eventS = PublishRelay.create<ClassSignup.Event>()
        // The member's own booking of class 1001 has id 55.
        val bookings = listOf(BookingWithFamilyMember(55, 1001, false, null, null, "You", null, null))
        val (stateS, appEventS) = classSignupModelImpl(
            eventS, Observable.just(Optional(FullClassesDetailsWithBookings(details, bookings))), Observable.just(emptyList()),
            Observable.just(false), Observable.just(Optional<FetchDataResult<ClassBookingInfo>>(null)),
            Observable.just(false), Observable.just(true), Observable.just(false), Observable.just(emptyList()), Observable.just(emptyList()),
            Observable.just(emptyList()), Schedulers.trampoline()
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(ClassSignup.Event.BookClassClicked(7))
        // The click only opens a confirmation holding the class and the id 7, and nothing is
        // booked until the answer arrives.
        assertEquals(ClassesBookingFlow.State.BookConfirmation(FullClassesDetailsWithBookings(details, bookings), 7), states.values().last().classesBookingFlowState)
        eventS.accept(ClassSignup.Event.ClassesBooking(ClassesBookingFlow.Event.Answer(true)))
        eventS.accept(ClassSignup.Event.CancelBookingClicked(55, null))
        // Each confirming answer sends the pending action: first the booking for 7, then the
        // cancellation of 55.
        eventS.accept(ClassSignup.Event.ClassesBooking(ClassesBookingFlow.Event.Answer(true)))

        // The member's booking state still shows 55, because the bookings input never changes.
        assertEquals(55L, states.values().last().userBookingState?.bookingId)
        appEvents.assertValues(User.Classes.Book(1001, 7), User.Classes.CancelBooking(1001, 55, null))
    }

    private fun club(id: Long) = DbClub(id, 0, 1, "Club $id", 52.0, 21.0, false, false, null, false, null, "Warsaw", null, "Street $id", null)

    /**
     * Copies the fields shared by the full details into the list-level details that the timetable
     * model reads.
     */
    private fun FullClassesDetails.toListDetails() = ClassesDetailsData(
        id, classesTypeId, name, startDate, endDate, clubId, clubName, clubZone, companyId, isReservationRequired,
        attendeesCount, attendeesLimit, attendeesStandbyLimit, trainerId, trainerName, trainerPhotoUrl, isFavourite, rating, ratingsCount
    )
}
