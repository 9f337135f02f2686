/*
 * Gives a new random delay in [8000, 13000) on every read.
 */
package com.talsatro.perfectgym.data.repo

import kotlin.random.Random

object RandomDelayProvider : DelayProvider {
    override val delay get() : Long = Random.nextLong(8000, 13000)
}
