/*
 * Converts a ClassTypeGoApiDto into a DbClassesType; each call is forwarded unchanged to
 * asClassesType through function delegation.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeGoApiDto

internal object ClassesTypeMapper : (ClassTypeGoApiDto) -> DbClassesType by ::asClassesType
