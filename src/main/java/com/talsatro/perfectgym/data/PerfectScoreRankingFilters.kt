/*
 * Groups ranking filters: an optional source date range and a required location string.
 */
package com.talsatro.perfectgym.data

import org.threeten.bp.Instant

data class PerfectScoreRankingFilters(
        val sourceDateFrom: Instant?,
        val sourceDateTo: Instant?,
        val location: String
)
