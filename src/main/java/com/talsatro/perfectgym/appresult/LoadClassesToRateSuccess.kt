/*
 * Success outcome carrying the DbClassesVisit records that are awaiting a rating.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbClassesVisit

data class LoadClassesToRateSuccess(val classesToRate: List<DbClassesVisit>) : LoadClassesToRateResult(), DbSuccess
