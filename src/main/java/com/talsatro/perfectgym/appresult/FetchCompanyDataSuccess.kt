/*
 * Successful company data fetch, carrying a single CompanyData as its payload.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.CompanyData

data class FetchCompanyDataSuccess(val data: CompanyData) : FetchDataSuccess, FetchCompanyDataResult
