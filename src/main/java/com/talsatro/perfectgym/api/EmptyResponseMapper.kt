/*
 * Converts a RateClassGoApiDto into an EmptyResponse, and invoking this object forwards to
 * toEmptyResponse.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.RateClassGoApiDto

internal object EmptyResponseMapper : (RateClassGoApiDto) -> EmptyResponse by ::toEmptyResponse
