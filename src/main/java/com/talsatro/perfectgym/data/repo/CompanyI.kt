package com.talsatro.perfectgym.data.repo

/**
 * Company-scoped input: the company id of CompanyDataI next to the selected membership.
 */
interface CompanyI : RemoteAccountI, CompanyDataI
