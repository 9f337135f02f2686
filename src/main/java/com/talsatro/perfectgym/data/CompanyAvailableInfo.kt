package com.talsatro.perfectgym.data

/**
 * What the company-not-active dialog shows: the company's state and how to reach its club.
 */
data class CompanyAvailableInfo(
    val companyName: String,
    val isCompanyActive: Boolean,
    val isCompanyVisibleInUniversal: Boolean,
    val clubPhone: String?,
    val clubEmail: String?,
    val clubLocation: Location?
)
