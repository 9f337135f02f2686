/*
 * Wraps the details carried by a LoadClassDetailsSuccess in an Optional built with getOptional.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassDetailsSuccess
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.functions.Function

internal val loadClassesDetailsSuccessToOptionalDetails = object : Function<LoadClassDetailsSuccess, Optional<ClassesDetails>> {
    // The type argument ClassesDetails is inferred from t.details, matching the declared output.
    override fun apply(t: LoadClassDetailsSuccess) = getOptional(t.details)
}
