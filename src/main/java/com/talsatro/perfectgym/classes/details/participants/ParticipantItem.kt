/*
 * Models each icon of a participants row as one of three kinds, built by the adapter from a
 * class's participant data.
 */
package com.talsatro.perfectgym.classes.details.participants

import com.talsatro.perfectgym.data.DbClassesParticipant

/**
 * One icon of the participants row: a participant's photo, an anonymous participant, or the count
 * of participants beyond the row's limit. The adapter's stable ids are the positions, since
 * several anonymous icons stand side by side.
 */
sealed class ParticipantItem

data class ParticipantPhotoItem(val participant: DbClassesParticipant) : ParticipantItem()

/**
 * Not a data class, so two instances are never equal even when several stand in one row.
 */
class UnknownParticipantItem : ParticipantItem()

/**
 * rest is the number of participants left out of the row.
 */
data class RestOfParticipantsItem(val rest: Int) : ParticipantItem()
