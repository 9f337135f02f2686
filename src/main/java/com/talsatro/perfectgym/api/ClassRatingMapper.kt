/*
 * Maps a ClassRatingGoApiDto to a DbClassesRating; invoke is delegated to asClassesRating.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassRatingGoApiDto

private object ClassRatingMapper: (ClassRatingGoApiDto) -> DbClassesRating by ::asClassesRating
