/*
 * Checks that the app's own string resolves and that Material's colorPrimary has a value once
 * AppTheme is applied, which shows that both app and library resources reach Robolectric.
 */
package com.talsatro.perfectgym

import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource package that the build links is the one Robolectric loads, libraries included. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appAndLibraryResourcesResolve() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("PerfectGym", context.getString(R.string.app_name))
        context.setTheme(R.style.AppTheme)
        val attributes = context.obtainStyledAttributes(intArrayOf(MaterialR.attr.colorPrimary))
        assertEquals(true, attributes.hasValue(0))
        // recycle hands the TypedArray back to the framework, so it must not be read after this.
        attributes.recycle()
    }
}
