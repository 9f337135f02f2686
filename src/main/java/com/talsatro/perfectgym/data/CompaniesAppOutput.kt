package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Companies the user can look for a membership in, and the one chosen.
 */
data class CompaniesAppOutput(
    val visibleCompaniesS: Observable<List<DbCompany>>,
    val companiesS: Observable<List<DbCompany>>,
    val selectedCompanyS: Observable<DbCompany>
)
