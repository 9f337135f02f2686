/*
 * Sealed root whose subclasses are the only notification-history load outcomes.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadNotificationsHistoryResult : DbResult
