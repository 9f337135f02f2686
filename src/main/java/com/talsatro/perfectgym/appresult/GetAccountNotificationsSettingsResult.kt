/*
 * Sealed parent of account notification settings fetch outcomes, so a when expression over its
 * subtypes can be checked for exhaustiveness.
 */
package com.talsatro.perfectgym.appresult

sealed class GetAccountNotificationsSettingsResult : CallResult
