/*
 * Common supertype for the success and failure results of the dashboard fetch.
 */
package com.talsatro.perfectgym.appresult

interface FetchDashboardResult : FetchDataResult<Nothing>
