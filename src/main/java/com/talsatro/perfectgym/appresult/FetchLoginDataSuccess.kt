/*
 * Wraps the AllData returned by a successful login-data fetch.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchLoginDataSuccess(val loginData: AllData) : FetchDataSuccess, FetchLoginDataResult
