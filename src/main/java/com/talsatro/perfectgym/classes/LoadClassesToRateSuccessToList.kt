/*
 * Pulls the classesToRate list of DbClassesVisit entries out of a LoadClassesToRateSuccess result,
 * unchanged.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesToRateSuccess
import com.talsatro.perfectgym.data.DbClassesVisit

import io.reactivex.functions.Function

internal val loadClassesToRateSuccessToList = object : Function<LoadClassesToRateSuccess, List<DbClassesVisit>> {
    override fun apply(it: LoadClassesToRateSuccess) = it.classesToRate
}
