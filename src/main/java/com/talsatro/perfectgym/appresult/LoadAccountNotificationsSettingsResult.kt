/*
 * Sealed root of notification-settings load outcomes, typed as a DbResult.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadAccountNotificationsSettingsResult : DbResult
