/*
 * Holds one stream of Boolean values that reports the busy state.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class PersonalTrainingAppOutput(
        val isBusyS: Observable<Boolean>
)
