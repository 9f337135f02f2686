/*
 * Holds a company's reference lists in one immutable value, each defaulting to an empty list so a
 * partial value names only loaded lists.
 */
package com.talsatro.perfectgym.data

/**
 * copy() replaces single lists and keeps the rest; equality compares every list element by
 * element.
 */
data class CompanyData(
        val classes: List<DbClasses> = listOf(),
        val classesTypes: List<DbClassesType> = listOf(),
        val clubLimits: List<DbClubLimit> = listOf(),
        val clubsPhotos: List<DbClubPhoto> = listOf(),
        val contacts: List<DbContact> = listOf(),
        val equipment: List<DbEquipment> = listOf(),
        val openingHours: List<DbOpeningHours> = listOf(),
        val openingHoursExceptions: List<DbOpeningHoursExceptions> = listOf(),
        val trainers: List<DbTrainer> = listOf(),
        val trainersClubs: List<DbTrainerClub> = listOf(),
        val urls: List<DbUrl> = listOf()
)
