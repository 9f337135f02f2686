/*
 * Singleton function object whose invoke delegates each equipment DTO straight to asEquipment.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubEquipmentGoApiDto

internal object AsEquipmentReference : (ClubEquipmentGoApiDto) -> DbEquipment by ::asEquipment
