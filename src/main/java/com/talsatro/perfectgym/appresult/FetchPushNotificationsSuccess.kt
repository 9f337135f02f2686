/*
 * Success outcome for a push-notification fetch, carrying the loaded AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchPushNotificationsSuccess(val data: AllData) : FetchPushNotificationsResult, FetchDataSuccess
