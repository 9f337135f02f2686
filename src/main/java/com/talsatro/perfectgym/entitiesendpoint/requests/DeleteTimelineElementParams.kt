/*
 * Request body naming, by id, the timeline element to delete.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class DeleteTimelineElementParams(
        val timelineElementId: Long
)
