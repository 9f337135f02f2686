/*
 * Carries one challenge record: its name and texts, its start, end and sign-up dates as strings,
 * its target activity with limits, and prize details.
 */
package com.talsatro.perfectgym.api

/**
 * Description, iconUrl, the daily limit and participantsLimit are nullable and may be absent; id,
 * timestamp and isDeleted lead, as in the other Api records.
 */
data class ApiChallenge(val id: Long,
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
                        val participantsLimit: Int?)
