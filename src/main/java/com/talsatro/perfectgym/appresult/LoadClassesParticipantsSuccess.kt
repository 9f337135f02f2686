/*
 * Success outcome carrying the loaded DbClassesParticipant records, which may be an empty list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbClassesParticipant

data class LoadClassesParticipantsSuccess(val classesParticipants: List<DbClassesParticipant>) : LoadClassesParticipantsResult(), DbSuccess
