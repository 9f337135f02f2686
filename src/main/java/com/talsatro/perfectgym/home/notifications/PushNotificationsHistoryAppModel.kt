package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.LoadNotificationsHistoryFailure
import com.talsatro.perfectgym.appresult.LoadNotificationsHistoryResult
import com.talsatro.perfectgym.appresult.LoadNotificationsHistorySuccess
import com.talsatro.perfectgym.appresult.LoadSelectedNotificationFailure
import com.talsatro.perfectgym.appresult.LoadSelectedNotificationResult
import com.talsatro.perfectgym.appresult.LoadSelectedNotificationSuccess
import com.talsatro.perfectgym.appresult.MarkNotificationsAsReadFailure
import com.talsatro.perfectgym.appresult.MarkNotificationsAsReadResult
import com.talsatro.perfectgym.appresult.MarkNotificationsAsReadSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

/**
 * Wires user events, remote fetches and database access into the notifications history outputs
 * plus the failure commands.
 */
fun pushNotificationsHistoryAppModel(dataRepo: DataRepo,
                                     eventS: Observable<AppEvent>,
                                     userTokenS: Observable<Optional<String>>,
                                     selectedCompanyIdS: Observable<Optional<Long>>,
                                     dbLoadDbPushNotifications: () -> Single<List<DbPushNotification>>,
                                     dbLoadDbPushNotification: (id: Long) -> Single<DbPushNotification>,
                                     dbMarkNotificationAsRead: (id: Long) -> Completable,
                                     dbMarkAllNotificationsAsRead: () -> Completable,
                                     dbChangeS: Observable<Unit>): NotificationsHistoryAppModelOutput {
    val refreshS = eventS.ofType<AppEvent.User.Refresh>()
            .filter { it.type is DataType.Notifications }
            .cast<AppEvent.User.Refresh>()

    // A manual notifications refresh or any non-null company change triggers a fetch. The payload
    // is dropped because only the timing matters.
    val refreshTriggerS = Observable.merge(refreshS, selectedCompanyIdS.filterNotNull()).map { }
    // The push notification sync is scoped by company only; it reads no remote account id.
    val fetchOutput: FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            dataRepo.fetchPushNotifications(userTokenS, selectedCompanyIdS, Observable.just(Optional<Long>(null)), refreshTriggerS.shareEventsForever())

    val fetchSuccessS = fetchOutput.streamS.ofType<FetchDataResult.Success<Unit>>()
    val fetchNotificationsS = fetchSuccessS.shareStatesForever()

    val chooseDetailsS = eventS.ofType<AppEvent.User.Notifications.ChooseNotificationDetails>().map { it.id }
    // The last chosen id is shared as state, so both the mark-as-read and the detail load react to
    // the same selection.
    val selectedNotificationIdS = chooseDetailsS.shareStatesForever()

    val markNotificationS = markNotificationAsRead(selectedNotificationIdS, dbMarkNotificationAsRead).shareEventsForever()

    val markAllTriggerS = eventS.ofType<AppEvent.User.Notifications.MarkAllNotificationsAsRead>().map { }
    val markAllResultS = markAllNotificationsAsRead(markAllTriggerS.shareEventsForever(), dbMarkAllNotificationsAsRead)

    // Single-item and mark-all results flow into one stream, so failures and successes are handled
    // the same way downstream.
    val markResultS = markAllResultS.shareEventsForever().mergeWith(markNotificationS).shareEventsForever()

    val loadSelectedResultS = loadSelectedNotification(selectedNotificationIdS, dbLoadDbPushNotification).shareStatesForever()
    val loadSelectedSuccessS = loadSelectedResultS.ofType<LoadSelectedNotificationSuccess>().map { it.notification.optional }
    val selectedNotificationS = loadSelectedSuccessS.shareStatesForever()

    // startWith makes the history load once at subscription, before any database change has been
    // signalled.
    val dbChangeStartS = dbChangeS.startWith(Unit)
    val loadNotificationsResultS = loadNotifications(dbChangeStartS, dbLoadDbPushNotifications).shareStatesForever()
    val notificationsS = loadNotificationsResultS.ofType<LoadNotificationsHistorySuccess>()
            .map { it.notifications }
            .map { notifications -> notifications.sortedByDescending { it.id } }
            .startWith(emptyList<DbPushNotification>())
    val notificationsStateS = notificationsS.shareStatesForever()

    // Count of entries with isRead false. For example, three notifications with one read give 2.
    val newNotificationsNumberS = notificationsStateS.map { it.filter { !it.isRead }.size }
    val newNotificationsNumberStateS = newNotificationsNumberS.shareStatesForever()

    val isLoadingS = fetchOutput.isLoadingS.shareStatesForever()

    // A successful fetch or a successful mark both mean the database content has changed. Failed
    // marks are excluded.
    val afterDbChangedS = Observable.merge(fetchNotificationsS, markResultS.ofType<MarkNotificationsAsReadSuccess>()).map { }
    val afterDbChangedEventS = afterDbChangedS.shareEventsForever()

    val appCommandS = composeAppCommands(loadNotificationsResultS, loadSelectedResultS, markResultS)

    return NotificationsHistoryAppModelOutput(
            NotificationsHistoryAppOutput(
                    notificationsS = notificationsStateS,
                    selectedNotificationS = selectedNotificationS,
                    afterDbChangedS = afterDbChangedEventS,
                    isBusyS = isLoadingS,
                    newNotificationsS = newNotificationsNumberStateS
            ),
            appCommandS
    )
}

/**
 * Only Failure results become app commands, turned into notifications by mapToNotifyAppCommandS.
 * Success results yield nothing here.
 */
private fun composeAppCommands(loadNotificationsResultS: Observable<LoadNotificationsHistoryResult>,
                               loadSelectedNotificationResultS: Observable<LoadSelectedNotificationResult>,
                               markNotificationsAsReadResultS: Observable<MarkNotificationsAsReadResult>): Observable<AppCommand> {
    val loadNotificationsFailureS = loadNotificationsResultS.ofType<LoadNotificationsHistoryFailure>()
    val loadSelectedFailureS = loadSelectedNotificationResultS.ofType<LoadSelectedNotificationFailure>()
    val markFailureS = markNotificationsAsReadResultS.ofType<MarkNotificationsAsReadFailure>()
    val failureS = Observable.merge(loadNotificationsFailureS, loadSelectedFailureS, markFailureS)
    return failureS.mapToNotifyAppCommandS().cast<AppCommand>()
}

fun loadNotifications(
        triggerS: Observable<Unit>,
        loadDbPushNotifications: () -> Single<List<DbPushNotification>>): Observable<LoadNotificationsHistoryResult> =
        triggerS.switchMapSingle {
            loadDbPushNotifications()
                    .map<LoadNotificationsHistoryResult> { LoadNotificationsHistorySuccess(it) }
                    .onErrorReturn { LoadNotificationsHistoryFailure(it) }
        }

fun loadSelectedNotification(
        idS: Observable<Long>,
        loadDbPushNotification: (id: Long) -> Single<DbPushNotification>): Observable<LoadSelectedNotificationResult> =
        idS.switchMapSingle {
            loadDbPushNotification(it)
                    .map<LoadSelectedNotificationResult> { LoadSelectedNotificationSuccess(it) }
                    .onErrorReturn { LoadSelectedNotificationFailure(it) }
        }

fun markNotificationAsRead(idS: Observable<Long>,
                           dbMarkNotificationAsRead: (id: Long) -> Completable): Observable<MarkNotificationsAsReadResult> {
    // flatMapSingle runs every mark-as-read call concurrently and keeps all of them, so choosing a
    // second notification never cancels the first write. A failure becomes a result of its own
    // call through onErrorReturn, so later selections are still marked.
    return idS.flatMapSingle {
        dbMarkNotificationAsRead(it).toSingle { Unit }.map<MarkNotificationsAsReadResult> {
            MarkNotificationsAsReadSuccess
        }.onErrorReturn { MarkNotificationsAsReadFailure(it) }
    }
}

fun markAllNotificationsAsRead(triggerS: Observable<Unit>,
                               dbMarkNotificationsAsRead: () -> Completable): Observable<MarkNotificationsAsReadResult> =
        triggerS.flatMapSingle {
            dbMarkNotificationsAsRead().toSingle { Unit }.map<MarkNotificationsAsReadResult> {
                MarkNotificationsAsReadSuccess
            }.onErrorReturn { MarkNotificationsAsReadFailure(it) }
        }
