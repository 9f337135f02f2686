/*
 * Maps a ClassGoApiDto to DbClasses by delegating invoke to asClasses.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassGoApiDto

private object ClassMapper: (ClassGoApiDto) -> DbClasses by ::asClasses
