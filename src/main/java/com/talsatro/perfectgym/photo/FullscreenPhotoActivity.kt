/*
 * Shows the fullscreen photo screen as this activity's whole content in fullscreen mode, then
 * binds it to the fullscreen photo model taken from the dependency provider.
 */
package com.talsatro.perfectgym.photo

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.setFullscreenMode

class FullscreenPhotoActivity : PgActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = FullscreenPhotoScreen(this).apply {
            setFullscreenMode()
            setContent(this)
        }
        bind(DI.provideFullscreenPhotoModel(), view)
    }
}
