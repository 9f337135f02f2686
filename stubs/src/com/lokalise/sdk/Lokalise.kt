// Stand-in for the Lokalise SDK (a remote translation service no registry here serves): it keeps
// what it is set up with and has no translations of its own to fetch, so the app's resources stay.
package com.lokalise.sdk

import android.content.Context

object Lokalise {
    var projectId: String? = null
        private set
    var isPreRelease = false
        private set

    /**
     * The context and token are ignored here; only the project id is kept.
     */
    @JvmStatic
    fun init(context: Context, sdkToken: String, projectId: String) {
        this.projectId = projectId
    }

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) {
        isPreRelease = preRelease
    }

    @JvmStatic
    fun updateTranslations() = Unit
}
