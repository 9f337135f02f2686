/*
 * Checks the Rx helpers of util against PublishRelays, which deliver values only to subscribers
 * present when a value is sent. Each test shows what a helper keeps or drops for a late or gated
 * subscriber.
 */
package com.talsatro.perfectgym.util

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class RxUtilsTest {

    @Test
    fun shareStatesForeverReplaysTheLastValueToALateSubscriber() {
        val relay = PublishRelay.create<Int>()
        val states = relay.shareStatesForever()
        relay.accept(1)
        relay.accept(2)

        // Both values were sent before this subscriber came. Receiving 2 shows that the shared
        // stream was already subscribed upstream and keeps only the latest value.
        states.test().assertValuesOnly(2)
    }

    @Test
    fun shareEventsForeverGivesALateSubscriberOnlyLaterValues() {
        val relay = PublishRelay.create<Int>()
        val events = relay.shareEventsForever()
        relay.accept(1)
        val observer = events.test()
        relay.accept(2)

        // 1 was sent before the subscriber came, so only 2 arrives: nothing is replayed.
        observer.assertValuesOnly(2)
    }

    @Test
    fun filterNotNullDropsEmptyValues() {
        val relay = PublishRelay.create<Optional<String>>()
        val observer = relay.filterNotNull().test()
        relay.accept(Optional("a"))
        relay.accept(Optional(null))
        relay.accept(Optional("b"))

        observer.assertValuesOnly("a", "b")
    }

    @Test
    fun afterEachOneInOrderSEmitsOnlyWhenTheSecondFollowsTheFirst() {
        val scheduler = TestScheduler()
        val first = PublishRelay.create<Boolean>()
        val second = PublishRelay.create<Unit>()
        val observer = first.afterEachOneInOrderS(second, scheduler, 100).test()

        // A second that comes before any first does not count, and two firsts with no second after
        // them give nothing.
        second.accept(Unit)
        first.accept(true)
        first.accept(true)
        // Advancing the TestScheduler by 100 ms lets anything the helper scheduled within that
        // time run before the check.
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        observer.assertNoValues()

        second.accept(Unit)
        second.accept(Unit)
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        // Two seconds after the firsts still give one value, not one per second.
        assertEquals(1, observer.valueCount())
    }

    @Test
    fun filterByOtherPassesValuesOnlyWhileTheOtherIsTrue() {
        val values = PublishRelay.create<Int>()
        val gate = PublishRelay.create<Boolean>()
        val observer = values.filterByOther(gate).test()

        values.accept(1)
        gate.accept(true)
        values.accept(2)
        gate.accept(false)
        values.accept(3)

        // 1 is dropped because the gate has no value yet, and 3 is dropped because the gate turned
        // false.
        observer.assertValuesOnly(2)
    }
}
