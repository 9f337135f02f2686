/*
 * Common supertype for the success and failure results of the companies fetch.
 */
package com.talsatro.perfectgym.appresult

interface FetchCompaniesResult : FetchDataResult<Nothing>
