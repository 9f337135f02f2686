/*
 * Converts a ClassTypeTagGoApiDto to a DbClassesTypeTag; invoke calls asClassesTypeTag.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeTagGoApiDto

private object ClassTypeTagMapper: (ClassTypeTagGoApiDto) -> DbClassesTypeTag by ::asClassesTypeTag
