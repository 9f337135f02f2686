package com.talsatro.perfectgym.data

/**
 * Everything the club details screen shows about one club; club is null while the club is not
 * stored.
 */
data class ClubDetails(
    val club: DbClub?,
    val classesTags: List<DbClassesTag>,
    val trainers: List<Trainer>,
    val photosUrls: List<String>,
    val openingHours: List<DbOpeningHours>,
    val openingHoursExceptions: List<DbOpeningHoursExceptions>,
    val urls: List<DbUrl>,
    val equipment: List<DbEquipment>,
    val contacts: List<DbContact>,
    val limit: DbClubLimit,
    val isFavourite: Boolean
)
