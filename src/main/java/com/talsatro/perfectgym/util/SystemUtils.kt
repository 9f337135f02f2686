/*
 * Gives device facts and process-wide setup: the install time from the package manager, the global
 * RxJava error handler, a test check and a collator for the locale.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import com.talsatro.perfectgym.DI
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.text.Collator
import java.time.Instant

/**
 * Access to the device for the app (DI.provideSystemUtils).
 */
interface SystemUtils {
    /**
     * When the app was first installed on the device.
     */
    val appInstallTime: Instant
}

class SystemUtilsImpl(private val context: Context) : SystemUtils {
    /**
     * Read from the package manager on every access, as epoch milliseconds turned into an Instant.
     */
    override val appInstallTime: Instant
        get() = Instant.ofEpochMilli(context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
}

/**
 * Errors that reach no subscriber (for example a request that fails after its screen was closed)
 * are logged instead of crashing the app; any other error is passed to the thread's handler.
 */
fun setupRxJavaErrorHandler() {
    RxJavaPlugins.setErrorHandler { error ->
        if (error is UndeliverableException) {
            log(error.cause, LogLevel.WARN, "RxJava")
        } else {
            // When the current thread has no handler, the error is dropped.
            Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, error) }
        }
    }
}

/**
 * True when the app runs under Espresso UI tests.
 */
fun isEspressoAvailable(): Boolean = try {
    // The class exists only when the Espresso library is on the classpath, as in instrumented
    // tests.
    Class.forName("androidx.test.espresso.Espresso")
    true
} catch (exception: ClassNotFoundException) {
    false
}

/**
 * Compares texts by the rules of the app's locale.
 */
fun getCollator(): Collator = Collator.getInstance(DI.provideLocale())
