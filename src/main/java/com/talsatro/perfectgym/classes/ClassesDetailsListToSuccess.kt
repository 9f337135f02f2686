/*
 * Wraps a list of class details in a LoadClassesDetailsSuccess result.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesDetailsSuccess
import com.talsatro.perfectgym.data.ClassesDetails

internal object ClassesDetailsListToSuccess : (List<ClassesDetails>) -> LoadClassesDetailsSuccess {
    /**
     * An empty list still yields a success, never a failure.
     */
    override fun invoke(details: List<ClassesDetails>) = LoadClassesDetailsSuccess(details)
}
