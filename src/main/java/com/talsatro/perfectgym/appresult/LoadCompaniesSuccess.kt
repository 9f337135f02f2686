/*
 * Successful companies load, carrying the loaded DbCompany records as a list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbCompany

data class LoadCompaniesSuccess(
        val companies: List<DbCompany>
) : LoadCompaniesResult(), DbSuccess
