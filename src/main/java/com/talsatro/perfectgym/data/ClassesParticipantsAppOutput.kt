package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the participants of the selected class are being fetched.
 */
data class ClassesParticipantsAppOutput(
    val isBusyS: Observable<Boolean>
)
