/*
 * Sealed base of pending-orders load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadDbPendingOrdersResult: DbResult
