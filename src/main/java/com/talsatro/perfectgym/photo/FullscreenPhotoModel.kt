/*
 * Builds the fullscreen photo state from the selected club and the selected photo URL, and turns a
 * back press into a back-navigation event. The first overload only takes both streams from the app
 * model output and delegates to the second. The state stream emits once both inputs have a value,
 * then again whenever either input changes.
 */
package com.talsatro.perfectgym.photo

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.Pair
import kotlin.collections.emptyList
import kotlin.to

fun fullscreenPhotoModelImpl(appModelOutput: AppModelOutput, eventS: Observable<FullscreenPhoto.Event>): Pair<Observable<FullscreenPhoto.State>, Observable<out AppEvent>> {
    return fullscreenPhotoModelImpl(eventS, appModelOutput.clubs.selectedClubDetailsS, appModelOutput.clubs.selectedPhotoUrlS)
}

fun fullscreenPhotoModelImpl(eventS: Observable<FullscreenPhoto.Event>,
                             selectedClubS: Observable<Optional<ClubDetails>>,
                             selectedPhotoUrlS: Observable<Optional<String>>): Pair<Observable<FullscreenPhoto.State>, Observable<out AppEvent>> {
    // Both Optionals are destructured to their possibly null values. With no club the photo list
    // is empty: an absent club with URL x gives State([], x).
    val stateS = Observable.combineLatest(selectedClubS, selectedPhotoUrlS,
        BiFunction<Optional<ClubDetails>, Optional<String>, FullscreenPhoto.State> { (club), (selectedPhotoUrl) -> FullscreenPhoto.State(club?.photosUrls ?: emptyList(), selectedPhotoUrl) })
        .shareStatesForever()
    val selectedClubEventS = eventS.ofType(FullscreenPhoto.Event.OnBackPressed::class.java)
        .map { AppEvent.User.ChooseScreen(BACK) }
    return stateS to selectedClubEventS.shareEventsForever()
}
