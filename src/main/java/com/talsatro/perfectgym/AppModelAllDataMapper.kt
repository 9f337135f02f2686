/*
 * Replaces each Unit emission with DataType.All, so a bare trigger becomes a data-type value.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appmodel.data.DataType

import io.reactivex.functions.Function

internal object AppModelAllDataMapper : Function<Unit, DataType.All> {
    override fun apply(it: Unit) = DataType.All
}
