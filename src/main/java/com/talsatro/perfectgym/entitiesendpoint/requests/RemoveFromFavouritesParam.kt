/*
 * Request body holding a single club id, named for removal from favourites.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class RemoveFromFavouritesParam(val clubId: Long)
