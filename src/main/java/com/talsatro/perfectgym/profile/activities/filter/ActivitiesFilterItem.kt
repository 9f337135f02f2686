/*
 * One filter row; isChecked can change in place.
 */
package com.talsatro.perfectgym.profile.activities.filter

import com.talsatro.perfectgym.profile.ActivityType

data class ActivitiesFilterItem(val id: Long, val type: ActivityType, var isChecked: Boolean)
