package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Progress and success of a password change request.
 */
data class ChangePasswordAppOutput(
    val isBusyS: Observable<Boolean>,
    val changePasswordSuccessS: Observable<Unit>
)
