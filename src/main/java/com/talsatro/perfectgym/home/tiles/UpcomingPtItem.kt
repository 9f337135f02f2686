package com.talsatro.perfectgym.home.tiles

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.views.dialog.pt.PtDetailsBox

/**
 * A booked training as the upcoming trainings tile shows it: its date and start time, duration,
 * trainer and club.
 */
internal fun BookedPersonalTraining.toBoxState() = PtDetailsBox.State(
    name = name,
    time = "${localizedDate()} ${displayStartTime()}",
    duration = displayDuration(),
    trainerName = trainerName,
    trainerImageUrl = trainerPhoto,
    clubName = clubName,
)
