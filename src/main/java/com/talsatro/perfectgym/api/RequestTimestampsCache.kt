/*
 * Remembers, per throttle key, when a request last succeeded, in one in-memory map shared across
 * the process.
 */
package com.talsatro.perfectgym.api

import java.util.concurrent.ConcurrentHashMap

/**
 * Time of the last successful request per throttle key; get returns 0 for a key never set.
 */
interface RequestTimestampsCache {
    fun get(key: String): Long
    fun set(key: String, time: Long)
    fun clear()
}

object MapRequestTimestampsCache : RequestTimestampsCache {
    private val times = ConcurrentHashMap<String, Long>()

    /**
     * A missing key reads as 0, so a key never set looks older than any real timestamp.
     */
    override fun get(key: String): Long = times[key] ?: 0

    override fun set(key: String, time: Long) {
        times[key] = time
    }

    override fun clear() = times.clear()
}
