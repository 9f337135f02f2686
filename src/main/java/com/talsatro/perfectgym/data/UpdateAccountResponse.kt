/*
 * Wraps the single account id that an update response carries.
 */
package com.talsatro.perfectgym.data

data class UpdateAccountResponse(val accountId: Long)
