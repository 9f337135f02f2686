/*
 * Writes several values through one PerfectGymDataStoreImpl and reads them from a new instance
 * over the same application context. The values must therefore come from storage, not from the
 * first object. It then checks that writing null to the token removes it.
 */
package com.talsatro.perfectgym.datastore

import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.ClubsFilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the app stores is there for the next run; writing null forgets it. */
@RunWith(RobolectricTestRunner::class)
class PerfectGymDataStoreImplTest {
    @Test
    fun storedValuesOutliveTheStoreAndNullForgetsThem() {
        val context = RuntimeEnvironment.getApplication()
        PerfectGymDataStoreImpl(context).apply {
            token = "token-1"
            selectedClubsFilter = ClubsFilterType.FAVOURITES
            selectedClubsIds = listOf(3L, 5L)
            selectedClubIdForShopping = 7L
            units = Units(length = UnitSystem.IMPERIAL)
        }

        val nextRun = PerfectGymDataStoreImpl(context)
        assertEquals("token-1", nextRun.token)
        assertEquals(ClubsFilterType.FAVOURITES, nextRun.selectedClubsFilter)
        assertEquals(listOf(3L, 5L), nextRun.selectedClubsIds)
        assertEquals(7L, nextRun.selectedClubIdForShopping)
        assertEquals(Units(length = UnitSystem.IMPERIAL), nextRun.units)

        nextRun.token = null
        // Read through a third instance, so the null must have reached storage rather than just
        // the field.
        assertNull(PerfectGymDataStoreImpl(context).token)
    }
}
