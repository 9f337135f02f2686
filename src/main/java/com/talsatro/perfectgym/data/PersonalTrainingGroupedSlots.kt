package com.talsatro.perfectgym.data

/**
 * The free personal trainings that start at the same time, one per type; startDateTime is the
 * text the trainer screen selects the group by.
 */
data class PersonalTrainingGroupedSlots(
    val startDateTime: String,
    val slots: List<PersonalTrainingSlot>
)
