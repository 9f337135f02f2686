// Stand-in for Firebase Crashlytics (a reporting service no registry here serves): it keeps the
// log lines, keys and user id it is given in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val customKeys = mutableMapOf<String, String>()
    var userId: String? = null
        private set

    fun log(message: String) {
        logs += message
    }

    /**
     * Keys and values are stored without the count and length limits that Crashlytics applies.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
