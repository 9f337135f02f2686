/*
 * Shared supertype for all fetch successes, joining FetchDataResult with CallSuccess.
 */
package com.talsatro.perfectgym.appresult

interface FetchDataSuccess : FetchDataResult<Nothing>, CallSuccess
