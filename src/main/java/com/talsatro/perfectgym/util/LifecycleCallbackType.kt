/*
 * The six activity lifecycle callbacks, used as event types.
 */
package com.talsatro.perfectgym.util

/**
 * The activity lifecycle callbacks that getLifecycleAppEvents reports.
 */
enum class LifecycleCallbackType {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
