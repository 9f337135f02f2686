/*
 * Shows the profile edit screen: onCreate sets the lazily built screen as the content, makes its
 * toolbar the action bar with a back arrow, then binds the model from DI to that screen.
 */
package com.talsatro.perfectgym.profile.edit

import android.content.Intent
import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.PhotoRequester
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class EditProfileActivity : PgActivity() {

    private val model = DI.provideEditProfileModel()

    private val screen by lazy { EditProfileScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery picks come back here, and only PhotoRequester's request code is
        // forwarded.
        if (requestCode == PhotoRequester.REQUEST_CODE) PhotoRequester.onResult(this, resultCode, data)
    }
}
