/*
 * Groups activities fetch outcomes under FetchDataResult with a Nothing type argument.
 */
package com.talsatro.perfectgym.appresult

interface FetchActivitiesResult : FetchDataResult<Nothing>
