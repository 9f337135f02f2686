/*
 * Wraps one required, non-null streaming link string with no default.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateStreamingLinkGoApiDto(val streamingLink: String)
