/*
 * Carries one account email address with its primary, confirmation and deletion flags.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class AccountEmailGoApiDto(
    val email: String,
    val isPrimary: Boolean,
    val isEmailConfirmed: Boolean,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
)
