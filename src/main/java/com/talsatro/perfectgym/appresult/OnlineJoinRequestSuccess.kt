/*
 * Successful online join request outcome, holding a non-null url string.
 */
package com.talsatro.perfectgym.appresult

data class OnlineJoinRequestSuccess(val url: String) : OnlineJoinRequestResult(), CallSuccess
