/*
 * Successful activity deletion, carrying the id of the deleted activity.
 */
package com.talsatro.perfectgym.appresult

data class DeleteActivitySuccess(val activityId: Long) : DeleteActivityResult(),
    CallSuccess
