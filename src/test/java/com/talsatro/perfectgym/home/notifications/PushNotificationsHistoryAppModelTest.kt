/*
 * Builds the notifications history model from fake data calls: a fixed list of three
 * notifications, a single lookup, per-notification and all-at-once mark-read calls, and a
 * FakeDataRepo that records which fetches ran. Selections and commands come in through one
 * AppEvent relay. The mark-read calls append to markedRead, so each test checks which ids, or
 * "all", were marked and in what order.
 */
package com.talsatro.perfectgym.home.notifications

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.FakeDataRepo
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class PushNotificationsHistoryAppModelTest {

    private val eventS = PublishRelay.create<AppEvent>()
    private val fakeRepo = FakeDataRepo()
    private val markedRead = mutableListOf<Any>()

    /**
     * All rows share one date, and the last argument is the read flag.
     */
    private fun notification(id: Long, isRead: Boolean) = DbPushNotification(id, 0, false, 1, "Text $id", "2026-01-01", "Subject $id", isRead)

    /**
     * The list returns ids 1 (read), 3 and 2 (both unread) in that order. A test can replace
     * markRead to make it fail.
     */
    private fun model(markRead: (Long) -> Completable = { id -> Completable.fromAction { markedRead += id } }) = pushNotificationsHistoryAppModel(
        fakeRepo.repo, eventS, Observable.just(Optional("token")), Observable.just(Optional(1L)),
        { Single.just(listOf(notification(1, true), notification(3, false), notification(2, false))) },
        { id -> Single.just(notification(id, false)) },
        markRead,
        { Completable.fromAction { markedRead += "all" } },
        Observable.never()
    ).output

    @Test
    fun notificationsAreListedNewestFirstWithTheUnreadCount() {
        val output = model()

        // The ids come back as 3, 2, 1, and the two unread ones give the count of 2.
        output.notificationsS.test().assertValue(listOf(notification(3, false), notification(2, false), notification(1, true)))
        output.newNotificationsS.test().assertValue(2)
    }

    @Test
    fun aChosenNotificationIsShownAndMarkedRead() {
        val output = model()

        // The chosen id is looked up through the single call and marked read.
        eventS.accept(AppEvent.User.Notifications.ChooseNotificationDetails(2))

        output.selectedNotificationS.test().assertValue(Optional(notification(2, false)))
        assertEquals(listOf<Any>(2L), markedRead)
    }

    @Test
    fun aFailedMarkAsReadStillLetsTheNextChosenOneBeMarked() {
        // Marking 2 fails, yet choosing 3 afterwards is still marked. An error in one mark does
        // not end the handling of later choices.
        model { id -> if (id == 2L) Completable.error(IllegalStateException("disk full")) else Completable.fromAction { markedRead += id } }

        eventS.accept(AppEvent.User.Notifications.ChooseNotificationDetails(2))
        eventS.accept(AppEvent.User.Notifications.ChooseNotificationDetails(3))

        assertEquals(listOf<Any>(3L), markedRead)
    }

    @Test
    fun markingAllReadChangesTheDatabase() {
        val afterDbChanged = model().afterDbChangedS.test()

        eventS.accept(AppEvent.User.Notifications.MarkAllNotificationsAsRead)

        assertEquals(listOf<Any>("all"), markedRead)
        // Marking all read is followed by exactly one database-changed signal.
        afterDbChanged.assertValueCount(1)
    }

    @Test
    fun aNotificationsRefreshFetchesThem() {
        model()
        // Fetches made while building the model are cleared, so only the refresh's fetch is
        // counted.
        fakeRepo.fetched.clear()

        eventS.accept(AppEvent.User.Refresh(DataType.Notifications))

        assertEquals(listOf("fetchPushNotifications"), fakeRepo.fetched)
    }
}
