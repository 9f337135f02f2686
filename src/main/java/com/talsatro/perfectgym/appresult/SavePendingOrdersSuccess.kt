/*
 * Singleton for a successful pending-orders save; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object SavePendingOrdersSuccess : SavePendingOrdersResult(), DbSuccess
