/*
 * Turns a TagGoApiDto into a DbClassesTag by delegating invoke to asClassesTag.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.entitiesendpoint.responses.TagGoApiDto

private object ClassTagMapper: (TagGoApiDto) -> DbClassesTag by ::asClassesTag
