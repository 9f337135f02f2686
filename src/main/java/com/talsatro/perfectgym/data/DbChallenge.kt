/*
 * Holds one challenge record as an immutable value, with its start, end and sign-up dates kept as
 * unparsed strings and its optional fields nullable.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

/**
 * The id overrides the WithStableId member, and data-class equality compares every field, so
 * copies differing only in timestamp are unequal.
 */
data class DbChallenge(
        override val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String?,
        val iconUrl: String?,
        val startDate: String,
        val endDate: String,
        val signUpDueDateUtc: String,
        val targetActivityType: String,
        val targetActivityValue: Int,
        val targetActivityDailyLimitValue: Int?,
        val durationInDays: Int,
        val regulations: String,
        val prizes: String,
        val prizePoints: Long,
        val companyId: Long,
        val participantsLimit: Int?
) : WithStableId
