/*
 * Bundles trainer-related Observables for consumers: an Optional active trainer, favourite trainer
 * ids, club and company trainer lists, trainer skills and a loading flag.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class TrainersAppOutput(
    val activeTrainerS: Observable<Optional<Trainer>>,
    val favouriteTrainersIdsS: Observable<Set<Long>>,
    val trainersInClubS: Observable<List<Trainer>>,
    val trainerSkillsS: Observable<List<DbTrainerSkill>>,
    val trainersInCompanyS: Observable<List<Trainer>>,
    val isLoadingTrainersListS: Observable<Boolean>
)
