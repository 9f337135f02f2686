/*
 * Holds one club record, where description, coordinates and address default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * addQrCodeEndLine has no default, so callers must always supply it, even after the defaulted
 * parameters.
 */
data class ClubGoApiDto(
    val companyId: Long,
    val name: String,
    val isHidden: Boolean,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val description: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val address: ClubAddressGoApiDto? = null,
    val addQrCodeEndLine: Boolean
)
