/*
 * Singleton function object whose invoke forwards each instructor DTO to asFavouriteTrainer,
 * returning its DbFavouriteTrainer.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteInstructorGoApiDto

internal object AsFavouriteTrainerReference : (FavouriteInstructorGoApiDto) -> DbFavouriteTrainer by ::asFavouriteTrainer
