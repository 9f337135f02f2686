package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.Failure
import io.reactivex.Observable

/**
 * Failures of scheduling class reminders and whether the app may set exact alarms.
 */
data class ClassRemindersAppOutput(
    val failureS: Observable<Failure>,
    val isAlarmPermissionGrantedS: Observable<Boolean>
)
