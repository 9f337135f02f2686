/*
 * Holds one instructor id as the parameters for a trainer favourite request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class TrainerFavouriteParams(val instructorId: Long)
