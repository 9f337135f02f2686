/*
 * Success outcome of loading activity details, wrapping the activity with its stats.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.TimelineActivityWithStats

data class LoadActivityDetailsSuccess(
    val activity: TimelineActivityWithStats
) : LoadActivityDetailsResult(), DbSuccess
