package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Trainer streams; favourites are held as a set of ids, so duplicates collapse.
 */
data class TrainersAppOutput(
    val selectedTrainerS: Observable<Optional<DbTrainer>>,
    val favouriteTrainersS: Observable<Set<Long>>,
    val dbChangeS: Observable<Unit>
)
