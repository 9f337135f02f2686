/*
 * Maps a FirebasePush event to Unit without reading it, so downstream only learns that a push
 * arrived.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appmodel.AppEvent

import io.reactivex.functions.Function

internal object AppModelFirebasePushConsumer : Function<AppEvent.System.FirebasePush, Unit> {
    override fun apply(it: AppEvent.System.FirebasePush) {
        // nop
    }
}
