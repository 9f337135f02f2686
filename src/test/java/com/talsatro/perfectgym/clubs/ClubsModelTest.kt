/*
 * Feeds clubsModelImpl fixed streams and checks that for a guest the clubs come from the second
 * argument, clubs 1 and 2, not from the third, which holds only club 2.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class ClubsModelTest {

    private fun club(id: Long) = DbClub(id, 0, 1, "Club $id", 0.0, 0.0, false, false, null, false, null, null, null, null, null)

    @Test
    fun aGuestSeesTheFullClubListNotTheFilteredOne() {
        fun clubIdsFor(isGuest: Boolean) = clubsModelImpl(
            Observable.never(),
            Observable.just(listOf(club(1), club(2))),
            Observable.just(listOf(club(2))),
            Observable.just(emptySet()),
            Observable.just(false),
            Observable.just(isGuest),
            Observable.just(Optional(null)),
            Observable.just(Units())
        ).first.test().values().last().clubs.map { it.id }

        assertEquals(listOf(1L, 2L), clubIdsFor(isGuest = true))
    }
}
