/*
 * Wraps the AllData returned by a successful perfect-score fetch.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchPerfectScoreSuccess(val data: AllData) : FetchPerfectScoreResult, FetchDataSuccess
