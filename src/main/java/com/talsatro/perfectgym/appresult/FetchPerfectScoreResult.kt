/*
 * Tags perfect-score fetch results, and the Nothing type argument can hold no value.
 */
package com.talsatro.perfectgym.appresult

interface FetchPerfectScoreResult : FetchDataResult<Nothing>
