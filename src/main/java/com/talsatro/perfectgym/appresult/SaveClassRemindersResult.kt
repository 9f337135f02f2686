/*
 * Sealed root of class-reminder save outcomes, typed as DbResult rather than CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class SaveClassRemindersResult : DbResult
