/*
 * Data class carrying only a non-null callback URL string.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GeneratePersonalTrainingLinkParams(
    val callbackUrl: String
)
