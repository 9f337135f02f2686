/*
 * Wraps the service's timeline-activity deletion as a two-argument function returning a
 * Completable that signals only completion or error.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.DeleteTimelineElementParams
import io.reactivex.Completable

internal class DeleteTimelineActivityFunction(private val service: Service) : (String, DeleteTimelineElementParams) -> Completable {
    override operator fun invoke(id: String, params: DeleteTimelineElementParams): Completable {
        return service.deleteTimelineActivity(id, params)
    }
}
