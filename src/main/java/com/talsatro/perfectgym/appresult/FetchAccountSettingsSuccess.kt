/*
 * Success outcome for an account-settings fetch, carrying an AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchAccountSettingsSuccess(val data: AllData): FetchAccountSettingsResult, FetchDataSuccess
