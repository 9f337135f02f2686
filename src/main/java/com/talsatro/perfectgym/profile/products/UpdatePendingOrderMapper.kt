package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.util.Optional
import io.reactivex.functions.Function

object UpdatePendingOrderMapper : Function<Pair<GetProductPaymentStatusSuccess, Optional<DbPendingOrder>>, DbPendingOrder> {
    /*
    Pair.first is GetProductPaymentStatusSuccess received from the backend
    Pair.second is optional DbPendingOrder that corresponds to the latter
    First it was filtered by UpdatePendingOrderFilter to have a defined value. If the value is null it's
                                      invalid to call this mapper.
     */
    override fun apply(it: Pair<GetProductPaymentStatusSuccess, Optional<DbPendingOrder>>) =
            it.second.value!!.copy(status = it.first.paymentStatus)
}
