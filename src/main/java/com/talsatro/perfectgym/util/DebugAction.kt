/*
 * Holds one value per developer action. REFRESH_DATA is the only one.
 */
package com.talsatro.perfectgym.util

/**
 * Developer actions raised from the debug options.
 */
enum class DebugAction {
    REFRESH_DATA
}
