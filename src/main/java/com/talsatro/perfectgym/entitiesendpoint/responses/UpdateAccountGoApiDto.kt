package com.talsatro.perfectgym.entitiesendpoint

/**
 * Result holds only the id of the account that was updated.
 */
data class UpdateAccountGoApiResult(val accountId: Long)
