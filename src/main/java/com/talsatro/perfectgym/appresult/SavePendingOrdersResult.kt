/*
 * Sealed parent for pending-order save results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class SavePendingOrdersResult : DbResult
