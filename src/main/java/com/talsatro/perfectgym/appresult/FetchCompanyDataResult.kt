/*
 * Common supertype for the success and failure results of the company data fetch.
 */
package com.talsatro.perfectgym.appresult

interface FetchCompanyDataResult : FetchDataResult<Nothing>
