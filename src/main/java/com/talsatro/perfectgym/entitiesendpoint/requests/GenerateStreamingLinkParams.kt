/*
 * Carries a single class id for a streaming link request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateStreamingLinkParams(val classId: Long)
