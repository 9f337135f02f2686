/*
 * Builds the participants screen's state and the app events it sends. The first overload takes
 * three streams from the app model output and passes them to the second. The second combines the
 * selected class, the participant list and a busy flag into a State on every change, and turns
 * Refresh and ShowInstagramProfile screen events into app-level events.
 */
package com.talsatro.perfectgym.classes.details.participants

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.ofType

fun classesParticipantsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassesParticipants.Event>
): Pair<Observable<ClassesParticipants.State>, Observable<out AppEvent>> {
    // Feeds the selected class, its participant list and the busy flag for participant fetching
    // from the app model output.
    return classesParticipantsModelImpl(
        appModelOutput.classes.selectedClassS,
        appModelOutput.classes.selectedClassesParticipantsS,
        appModelOutput.classesParticipantsAppOutput.isBusyS,
        eventS
    )
}

fun classesParticipantsModelImpl(
    selectedClassesS: Observable<Optional<FullClassesDetailsWithBookings>>,
    participantsS: Observable<List<DbClassesParticipant>>,
    isFetchingClassesParticipantsS: Observable<Boolean>,
    eventS: Observable<ClassesParticipants.Event>
): Pair<Observable<ClassesParticipants.State>, Observable<out AppEvent>> {

    fun createState(
        classes: Optional<FullClassesDetailsWithBookings>,
        participants: List<DbClassesParticipant>,
        isBusy: Boolean
    ): ClassesParticipants.State {
        // A missing class or missing details counts as zero attendees.
        val attendeesCount = classes.value?.details?.attendeesCount ?: 0
        // Anonymous attendees are the ones not in the list, floored at zero: 12 attendees with 9
        // listed gives 3, and 5 attendees with 7 listed gives 0.
        val anonymousCount = maxOf(0, attendeesCount - participants.size)
        return ClassesParticipants.State(
            participants,
            anonymousCount,
            isBusy
        )
    }

    // Emits nothing until all three streams have emitted once, then a fresh State whenever any of
    // them emits.
    return Observable.combineLatest(
        selectedClassesS,
        participantsS,
        isFetchingClassesParticipantsS,
        Function3 { classes, participants, isBusy ->
            createState(
                classes,
                participants,
                isBusy
            )
        }
    ).run {
        // Screen events of any other type are dropped by the ofType filters, and each Refresh asks
        // for the ClassesParticipants data type.
        shareStatesForever() to Observable.merge(
            eventS.ofType<ClassesParticipants.Event.Refresh>().map { AppEvent.User.Refresh(DataType.ClassesParticipants) },
            eventS.ofType<ClassesParticipants.Event.ShowInstagramProfile>()
                .map { AppEvent.User.Classes.ShowInstagramProfile(it.url) }
        )
    }
}
