/*
 * Wraps a single email string in an immutable value type with generated equality.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class AddAdditionalEmailParams(
    val email: String
)
