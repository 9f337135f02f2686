/*
 * Swallows any DebugAction: apply ignores its input and yields Unit, so a mapped stream emits only
 * Unit.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.util.DebugAction

import io.reactivex.functions.Function

internal object AppModelDebugActionConsumer : Function<DebugAction, Unit> {
    override fun apply(it: DebugAction) {
        // nop
    }
}
