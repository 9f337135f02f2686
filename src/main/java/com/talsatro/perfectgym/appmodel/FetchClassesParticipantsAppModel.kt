/*
 * Wires the class-participants fetch. Refresh events for this data type, the session token and the
 * selected remote account's id go to the data repository, whose results and loading flag feed the
 * output. Call failures from the fetch become translated notification messages, and only
 * notifiable ones are emitted as app commands.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassesParticipantsAppOutput
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

fun fetchClassesParticipantsAppModel(dataRepo: DataRepo,
                                     tokenS: Observable<Optional<String>>,
                                     selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
                                     eventS: Observable<AppEvent>): FetchClassesParticipantsModelAppOutput {
  // Only refreshes whose type is ClassesParticipants trigger a fetch. They are reduced to Unit,
  // since the event carries nothing the fetch needs.
  val refreshS = eventS
    .ofType<AppEvent.User.Refresh>()
    .filter { it.type is DataType.ClassesParticipants }
    .cast<AppEvent.User.Refresh>()
    .map { }
    .shareEventsForever()
  // With no selected account, or an account without an id, this emits an empty optional rather
  // than stopping the stream.
  val remoteAccountIdS = selectedRemoteAccountS.map { getOptional(it.value?.id) }.shareStatesForever()
  val fetchOutput = dataRepo.fetchClassesParticipants(tokenS, remoteAccountIdS, refreshS)
  val callFailureS = fetchOutput.streamS.ofType<CallFailure>()
  val notifyS = callFailureS.map { failure ->
    // Translated API error if known, otherwise the failure's message, throwable type or a generic text
    val message = API_ERRORS[failure.code]?.let { DI.translate(it) }
        ?: failure.message
        ?: failure.throwable?.javaClass?.simpleName
        ?: "Unknown failure"
    if (failure.isNotifiable) getOptional(Notify(message, failure.throwable)) else getOptional<Notify>(null)
  }
  val appCommandS = notifyS.filterNotNull().cast(AppCommand::class.java)
  // Starting with false gives subscribers a not-loading state before the repository reports
  // anything.
  val isLoadingS = fetchOutput.isLoadingS.startWith(false)
  return FetchClassesParticipantsModelAppOutput(ClassesParticipantsAppOutput(isLoadingS), appCommandS)
}
