/*
 * Result type for fetching trainers, with Nothing as FetchDataResult's type argument.
 */
package com.talsatro.perfectgym.appresult

interface FetchTrainersResult : FetchDataResult<Nothing>
