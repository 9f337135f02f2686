package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusFailure
import io.reactivex.functions.Function

/*
Maps any emitted value to a "not logged in" failure.
*/
object RefreshPaymentStatusNotLoggedFailure : Function<Long, GetProductPaymentStatusFailure> {
    /**
     * The Long input is ignored. Each call builds a status failure from the translated "not
     * logged" string.
     */
    override fun apply(it: Long) = GetProductPaymentStatusFailure(
            DI.translate(R.string.android_error_not_logged))
}
