package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

/**
 * Turns user refresh events into classes-participants fetches and exposes only successful
 * completions; failures and other stream states are dropped here.
 */
fun fetchClassesParticipantsAppModel(dataRepo: DataRepo, tokenS: Observable<Optional<String>>, eventS: Observable<AppEvent>): FetchClassesParticipantsModelAppOutput {
    // Only refresh requests for classes participants trigger a fetch
    val triggerS = eventS.ofType<AppEvent.User.Refresh>()
            .filter { it.type is DataType.ClassesParticipants }
            .cast<AppEvent.User.Refresh>()
            .map { Unit }

    // The trigger is shared so the repo's subscriptions all see the same refresh events.
    val fetchClassesParticipantsOutput = dataRepo.fetchClassesParticipants(tokenS, triggerS.shareEventsForever())
    // Only FetchDataResult.Success results pass, each mapped to Unit as a plain completion signal.
    val fetchSuccessS = fetchClassesParticipantsOutput.streamS.ofType<FetchDataResult.Success<Unit>>().map { }
    return FetchClassesParticipantsModelAppOutput(fetchSuccessS)
}
