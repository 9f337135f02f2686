/*
 * Builds the class details model. The first overload takes the selected class, its participants
 * and the feature settings from the app model output. The second derives the screen state and
 * turns events into refresh, sign-up, favourite and navigation events. Actions that need the class
 * act on the latest non-null selection.
 */
package com.talsatro.perfectgym.classes.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.classes.asClassDetailsBoxState
import com.talsatro.perfectgym.classes.details.participants.ParticipantsIcons
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.mapToLatestFrom
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun classesDetailsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassesDetails.Event>
): Pair<Observable<ClassesDetails.State>, Observable<out AppEvent>> = with(appModelOutput) {
    classesDetailsModelImpl(eventS, classes.selectedClassS, classes.selectedClassesParticipantsS, settings.featureSettingsS)
}

/**
 * The selected class: booking or cancelling opens its sign-up screen, where the member books for
 * themselves or a family member; the favourite toggle marks its class type.
 */
fun classesDetailsModelImpl(
    eventS: Observable<ClassesDetails.Event>,
    selectedClassS: Observable<Optional<FullClassesDetailsWithBookings>>,
    participantsS: Observable<List<DbClassesParticipant>>,
    featureSettingsS: Observable<List<DbFeatureSetting>>
): Pair<Observable<ClassesDetails.State>, Observable<out AppEvent>> {
    // The lambda destructures the Optional's first component into classesDetails, which may be
    // null; every field below allows for that null.
    val stateS = Observables.combineLatest(selectedClassS, participantsS, featureSettingsS) { (classesDetails), participants, featureSettings ->
        val details = classesDetails?.details
        // The box gets ratings only when that feature is enabled. Anonymous participants are
        // attendees minus the listed participants, never below 0: 12 attendees with 9 listed gives
        // 3. Family members are bookings with an account relation. The not-signed-up note shows
        // only when there are bookings and none of them is the member's own.
        ClassesDetails.State(
            classesDetails = classesDetails,
            boxState = classesDetails.asClassDetailsBoxState(featureSettings.enabled(DynamicFeature.CLASSES_RATINGS), isIsFavouriteEnabled = true),
            trainerBoxState = details?.takeIf { it.trainerId != null }?.let {
                // A missing trainer name falls back to a translated placeholder; position and
                // favourite are fixed to empty and false.
                ClassesDetailsTrainerBoxView.State(
                    trainerName = it.trainerName ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
                    trainerPhotoUrl = it.trainerPhotoUrl.orEmpty(),
                    trainerPosition = "",
                    isFavourite = false
                )
            },
            participantsState = ParticipantsIcons.State(
                participants = participants,
                anonymousParticipants = ((details?.attendeesCount ?: 0) - participants.size).coerceAtLeast(0),
                limit = details?.attendeesLimit
            ),
            familyMembersNames = classesDetails?.bookings.orEmpty().filter { it.accountRelationId != null }.map { it.firstName },
            isUserNotSignedUpVisible = classesDetails != null && classesDetails.bookings.isNotEmpty() &&
                classesDetails.bookings.none { it.accountRelationId == null }
        )
    }
    // Empty selections are dropped, so the events below wait for a class and use the latest one;
    // the !! runs only after the null check.
    val selectedS = selectedClassS.filter { it.value != null }.map { it.value!! }
    // Refresh reloads only the participants data, not the class itself.
    val refreshE = eventS.ofType<ClassesDetails.Event.Refresh>().map { User.Refresh(DataType.ClassesParticipants) }
    // Booking, cancelling and family sign-up all select this class for sign-up and then open the
    // sign-up screen, in that order.
    val signUpE = Observable.merge(
        eventS.ofType<ClassesDetails.Event.BookClass>(),
        eventS.ofType<ClassesDetails.Event.CancelBooking>(),
        eventS.ofType<ClassesDetails.Event.SignUpFamily>()
    ).mapToLatestFrom(selectedS)
        .flatMap { Observable.just<AppEvent>(User.Classes.ChooseClassesForSignup(it.details.id), User.ChooseScreen(Screen.CLASSES_SIGNUP)) }
    // The toggle reads the current isFavourite and asks for the opposite, keyed by the class type
    // id rather than the class id.
    val changeIsFavouriteE = eventS.ofType<ClassesDetails.Event.ChangeIsFavourite>()
        .mapToLatestFrom(selectedS)
        .map<AppEvent> {
            if (it.details.isFavourite) User.Classes.RemoveFromFavourites(it.details.classesTypeId)
            else User.Classes.AddToFavourites(it.details.classesTypeId)
        }
    // Trainer taps on a class without a trainer id are dropped, so the !! below cannot throw.
    val showTrainerE = eventS.ofType<ClassesDetails.Event.ShowTrainerDetails>()
        .mapToLatestFrom(selectedS)
        .filter { it.details.trainerId != null }
        .map { User.Trainers.ChooseTrainerDetails(it.details.trainerId!!) }
    // Opening the participants list needs no class, so it switches screen directly.
    val showParticipantsE = eventS.ofType<ClassesDetails.Event.ShowParticipants>().map { User.ChooseScreen(Screen.CLASSES_PARTICIPANTS) }
    return stateS to Observable.mergeArray(refreshE, signUpE, changeIsFavouriteE, showTrainerE, showParticipantsE)
}
