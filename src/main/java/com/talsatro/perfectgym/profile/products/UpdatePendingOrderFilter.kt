package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNotNull
import io.reactivex.functions.Predicate

/*
Pair.first - GetProductPaymentStatusSuccess received from the backend
Pair.second - optional DbPendingOrder that corresponds to the latter
If the returned optional has a defined value that means the DB pending order corresponding to the received status has to be updated
 */
object UpdatePendingOrderFilter :
        Predicate<Pair<GetProductPaymentStatusSuccess, Optional<DbPendingOrder>>> {
    /**
     * The status success itself is not inspected. Only whether the second value is present decides
     * whether the pair passes.
     */
    override fun test(it: Pair<GetProductPaymentStatusSuccess, Optional<DbPendingOrder>>) =
            it.second.isNotNull()
}
