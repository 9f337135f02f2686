/*
 * Turns rating-screen UI events, the classes to rate and a busy flag into a shared State stream
 * and a merged stream of app events. Rate, dismiss and refresh events become AppEvents, and rate
 * events also feed the set of class ids already rated. Each State holds the visits sorted newest
 * first, with the thank-you flag set for rated ids and the latest changed rating applied, plus the
 * busy flag.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.classes.rating.RateClass.ClassRating
import com.talsatro.perfectgym.classes.rating.RateClass.Event
import com.talsatro.perfectgym.classes.rating.RateClass.State
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.util.ClassesTag
import com.talsatro.perfectgym.util.allEmittedItems
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.ofType
import java.time.ZonedDateTime

fun rateClassModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Event>) =
    rateClassModelImpl(eventS, appModelOutput.rateClass.classesToRateS, appModelOutput.rateClass.isBusyS)

internal fun rateClassModelImpl(
    eventS: Observable<Event>,
    classesToRateS: Observable<List<DbClassesVisit>>,
    isBusyS: Observable<Boolean>
): Pair<Observable<State>, Observable<out AppEvent>> {

    // Only consecutive equal rate events are dropped. The stream is shared because both the
    // outgoing app events and the rated-id set are built from it.
    val rateClassS = eventS.ofType<Event.RateClass>().distinctUntilChanged()
        .map { AppEvent.User.Classes.RateClass(it.id, it.rating) }
        .shareEventsForever()

    val rateClassAppS = rateClassS

    val dismissRatingAppS = eventS.ofType<Event.DismissClassRating>().distinctUntilChanged()
        .map { AppEvent.User.Classes.DismissRating(it.id) }

    val refreshS = eventS.ofType<Event.Refresh>()
        .map { AppEvent.User.Refresh(DataType.ClassesRatings) }


    val appEventS = Observable.mergeArray(
        dismissRatingAppS,
        rateClassAppS,
        refreshS
    )

    // changedRatings then reduces the events to one entry per class id.
    val classRatingChangedS = eventS.ofType<Event.ClassRatingChanged>()
        .distinctUntilChanged()
        .changedRatings()

    val ratedClassesS = rateClassS
        .map { it.id }
        .allEmittedItems()
        .startWith(emptySet<Long>())

    val classesWithRatingS = classesToRateS
        .map { classes -> classes.toRatingItems() }

    // combineLatest emits only after all four inputs have emitted. The rated-id stream starts with
    // a seed and scan emits its seed, so classesToRateS and isBusyS decide when the first State
    // appears.
    val stateS = Observable.combineLatest(
        classesWithRatingS,
        classRatingChangedS,
        ratedClassesS,
        isBusyS,
        Function4<List<ClassRating>, Set<Event.ClassRatingChanged>, Set<Long>, Boolean, State> { ratingItems, classesRatings, ratedClasses, isBusy ->
            prepareRatingItems(ratingItems, classesRatings, ratedClasses)
                .let { items ->
                    State(items, isBusy)
                }
        }
    ).shareStatesForever()

    return stateS to appEventS
}

private fun prepareRatingItems(
    ratingItems: List<ClassRating>,
    changedClassRatings: Set<Event.ClassRatingChanged>,
    ratedClasses: Set<Long>
) =
    ratingItems
        .setRatedClasses(ratedClasses)
        .updateRatings(changedClassRatings)

/**
 * The thank-you flag is set before ratings are applied. Both steps match items by id and change
 * different fields, so their order does not affect the result.
 */
private fun List<ClassRating>.setRatedClasses(ratedClasses: Set<Long>) = map { ratingItem ->
    if (ratedClasses.contains(ratingItem.id)) ratingItem.copy(isShowingThankYou = true) else ratingItem
}

private fun List<ClassRating>.updateRatings(classRatingChangedEvents: Set<Event.ClassRatingChanged>) =
    map { ratingItem -> ratingItem.updateRating(classRatingChangedEvents) }

/**
 * Example: an item with id 5 and rating 0, given {id 5, rating 4}, becomes a copy with rating 4.
 * An item with no matching id is returned unchanged.
 */
internal fun ClassRating.updateRating(classRatingChangedEvents: Set<Event.ClassRatingChanged>) =
    classRatingChangedEvents.firstOrNull { classRating ->
        classRating.id == id
    }?.let { classRatingChanged ->
        copy(rating = classRatingChanged.rating)
    } ?: this

internal fun List<DbClassesVisit>.toRatingItems() = map { it.toRatingItem() }
    .sortedByDescending { it.startDate }

/**
 * startDate must be a zoned date-time string that ZonedDateTime.parse accepts, or parsing throws.
 * Every item starts with rating 0.
 */
private fun DbClassesVisit.toRatingItem() = ClassRating(
    id = id,
    classTagType = ClassesTag.getTag(classTagType),
    title = className,
    startDate = ZonedDateTime.parse(startDate).toInstant(),
    clubName = clubName,
    rating = 0
)

// Keeps only the latest rating change for each class id.
fun Observable<Event.ClassRatingChanged>.changedRatings(): Observable<MutableSet<Event.ClassRatingChanged>> = scan(
    mutableSetOf()
) { changedRatings: MutableSet<Event.ClassRatingChanged>,
    newChangedRating: Event.ClassRatingChanged ->
    changedRatings.apply {
        // The old entry is removed by id because set equality compares the whole event. Example:
        // after {id 3, rating 2} and then {id 3, rating 5}, only rating 5 remains.
        find { it.id == newChangedRating.id }?.let { remove(it) }
        add(newChangedRating)
    }
}
