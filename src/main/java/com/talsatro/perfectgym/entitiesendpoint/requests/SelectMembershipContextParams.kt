/*
 * Request body holding one required remote account id, with no validation.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class SelectMembershipContextParams(
        val remoteAccountId: Long
)
