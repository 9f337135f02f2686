/*
 * Common supertype that FetchGoalsFailure implements for results of the goals fetch.
 */
package com.talsatro.perfectgym.appresult

interface FetchGoalsResult : FetchDataResult<Nothing>
