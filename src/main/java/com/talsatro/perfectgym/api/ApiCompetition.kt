/*
 * Holds one competition record as immutable values; its dates stay unparsed strings, and
 * description, icon, target description and participant limit may be null.
 */
package com.talsatro.perfectgym.api

data class ApiCompetition(
    val id: Long,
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
)
