/*
 * Defines the log levels and the logger interface, with an implementation that sends each level to
 * the matching android.util.Log call, so VERBOSE goes to Log.v and ERROR to Log.e.
 */
package com.talsatro.perfectgym.util

import android.util.Log

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}

/**
 * Where log and logAny write; DI.provideLogger supplies it.
 */
interface Logger {
    fun log(level: LogLevel, tag: String, message: String)
}

/**
 * Writes to the Android log (logcat).
 */
object AndroLogger : Logger {
    override fun log(level: LogLevel, tag: String, message: String) {
        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, message)
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.WARN -> Log.w(tag, message)
            LogLevel.ERROR -> Log.e(tag, message)
        }
    }
}
