/*
 * Sealed base allowing exhaustive matching over pending-orders load outcomes.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPendingOrdersResult : DbResult
