/*
 * This success carries no data, so one shared object instance is enough.
 */
package com.talsatro.perfectgym.appresult

object MarkNotificationsAsReadSuccess : MarkNotificationsAsReadResult(), DbSuccess
