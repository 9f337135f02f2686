/*
 * Maps every SavePendingOrdersResult to false without reading it, so a finished save always
 * reports not in progress.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.SavePendingOrdersResult

import io.reactivex.functions.Function

private object AlwaysNotInProgress : Function<SavePendingOrdersResult, Boolean> {

    override fun apply(ignore: SavePendingOrdersResult) = false

}
