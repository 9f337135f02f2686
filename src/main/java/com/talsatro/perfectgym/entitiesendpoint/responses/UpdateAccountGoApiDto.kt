/*
 * Holds the numeric account id returned as the result of an account update.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class UpdateAccountGoApiDto(val accountId: Long)
