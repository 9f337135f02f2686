/*
 * Maps one ClassesDetails value to a LoadClassDetailsSuccess, returned as the broader
 * LoadClassDetailsResult type that this RxJava Function declares.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassDetailsResult
import com.talsatro.perfectgym.appresult.LoadClassDetailsSuccess
import com.talsatro.perfectgym.data.ClassesDetails

import io.reactivex.functions.Function

internal object ClassesDetailsToSuccess : Function<ClassesDetails, LoadClassDetailsResult> {
    override fun apply(it: ClassesDetails) = LoadClassDetailsSuccess(it)
}
