/*
 * Wraps asPersonalTrainingType as a singleton function object, so the
 * PersonalTrainingTypeGoApiDto-to-DbPersonalTrainingType mapping can be passed as a function
 * value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingTypeGoApiDto

internal object AsPersonalTrainingType : (PersonalTrainingTypeGoApiDto) -> DbPersonalTrainingType by ::asPersonalTrainingType
