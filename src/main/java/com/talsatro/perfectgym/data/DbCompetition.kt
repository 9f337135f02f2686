/*
 * Immutable competition record exposed through WithStableId; start, end and sign-up dates are kept
 * as plain strings, with no parsing or ordering done here.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

/**
 * Only description, iconUrl, targetDescription and participantsLimit may be null; every other
 * field must be supplied.
 */
data class DbCompetition(
        override val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String?,
        val iconUrl: String?,
        val startDate: String,
        val endDate: String,
        val signUpDueDate: String,
        val targetActivityType: String,
        val targetDescription: String?,
        val regulations: String,
        val prizes: String,
        val prizePoints: Long,
        val participantsLimit: Int?,
        val companyId: Long
): WithStableId
