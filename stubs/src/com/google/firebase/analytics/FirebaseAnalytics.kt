// Stand-in for Firebase Analytics (a reporting service no registry here serves): it keeps the
// events it is given in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * The context is ignored here, while Firebase's getInstance uses it to set up the shared
         * instance.
         */
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
