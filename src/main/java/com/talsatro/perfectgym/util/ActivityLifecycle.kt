/*
 * Wraps the application's activity lifecycle callbacks in an Observable of Lifecycle app events
 * and keeps resumedActivity as a side effect. Each subscription registers its own set of callbacks
 * on the application. Each callback emits the activity's Screen together with the callback type.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talsatro.perfectgym.appmodel.AppEvent
import io.reactivex.Observable

/**
 * Reports each lifecycle callback of the app's activities as a Lifecycle event with the activity's
 * Screen, and keeps getCurrentActivity up to date.
 */
fun Application.getLifecycleAppEvents(): Observable<AppEvent.System.Lifecycle> = Observable.create { emitter ->
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        private fun emit(activity: Activity, type: LifecycleCallbackType) =
            emitter.onNext(AppEvent.System.Lifecycle(activity.getScreen(), type))

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            emit(activity, LifecycleCallbackType.CREATE)

        override fun onActivityStarted(activity: Activity) = emit(activity, LifecycleCallbackType.START)

        // resumedActivity is set before the event is emitted, so a subscriber reacting to RESUME
        // already finds the activity through getCurrentActivity.
        override fun onActivityResumed(activity: Activity) {
            resumedActivity = activity
            emit(activity, LifecycleCallbackType.RESUME)
        }

        override fun onActivityPaused(activity: Activity) = emit(activity, LifecycleCallbackType.PAUSE)

        override fun onActivityStopped(activity: Activity) = emit(activity, LifecycleCallbackType.STOP)

        // Saving instance state is not reported.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            // The reference is cleared only when the destroyed activity is the one last resumed.
            // Destroying a background activity therefore keeps the current one.
            if (resumedActivity === activity) resumedActivity = null
            emit(activity, LifecycleCallbackType.DESTROY)
        }
    })
}
