package com.talsatro.perfectgym.entitiesendpoint

/**
 * Identifies the single timeline element to delete.
 */
data class DeleteTimelineElementParams(
        val timelineElementId: Long
)
