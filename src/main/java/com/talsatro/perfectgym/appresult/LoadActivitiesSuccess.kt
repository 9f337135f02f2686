/*
 * Successful activity load carrying the TimelineActivityWithStats list from the database.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.TimelineActivityWithStats

data class LoadActivitiesSuccess(
  val activities: List<TimelineActivityWithStats>
) : LoadActivitiesResult(), DbSuccess
