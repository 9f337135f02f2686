/*
 * Extracts the participant list from a LoadClassesParticipantsSuccess result so downstream
 * operators work with plain DbClassesParticipant entries.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesParticipantsSuccess
import com.talsatro.perfectgym.data.DbClassesParticipant

import io.reactivex.functions.Function

internal val loadClassesParticipantsSuccessToList = object : Function<LoadClassesParticipantsSuccess, List<DbClassesParticipant>> {
    override fun apply(it: LoadClassesParticipantsSuccess) = it.classesParticipants
}
