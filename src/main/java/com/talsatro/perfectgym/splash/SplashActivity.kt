/*
 * Sets the splash layout as its only content; it binds no model and sends no events.
 */
package com.talsatro.perfectgym.splash

import android.os.Bundle
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.R

/**
 * The launcher. It only shows the splash: the navigation model replaces it with the first screen
 * once it has been resumed for a second and the app is idle.
 */
class SplashActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
    }
}
