/*
 * Single stateless instance that marks a notifications-settings update as successful.
 */
package com.talsatro.perfectgym.appresult

object UpdateAccountNotificationsSettingsSuccess : UpdateAccountNotificationsSettingsResult(), CallSuccess
