/*
 * Base activity that wraps every incoming base context with LokaliseContextWrapper before
 * AppCompat attaches it.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import co.lokalise.android.sdk.core.LokaliseContextWrapper

open class PgAppCompatActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context?) =
            super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
}
