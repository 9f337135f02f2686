/*
 * Declares the edit profile contract. Save carries the typed fields as UpdateAccountParams and
 * PickPhoto carries the camera or gallery source. The state's account and photoFileName may be
 * null.
 */
package com.talsatro.perfectgym.profile.edit

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.PhotoSource

/**
 * The account's fields to edit, the name of the photo picked for it and whether the update is
 * being sent.
 */
interface EditProfile {
    data class State(val account: DbAccount?, val photoFileName: String?, val isBusy: Boolean)

    sealed class Event {
        data class Save(val params: UpdateAccountParams) : Event()
        data class PickPhoto(val source: PhotoSource) : Event()
    }
}
