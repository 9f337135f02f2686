// Stand-in for the Lokalise SDK's context wrapper (a remote translation service no registry here
// serves): wrapping hands back the context, so strings come from the app's own resources.
package co.lokalise.android.sdk.core

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context?): Context? = context
}
