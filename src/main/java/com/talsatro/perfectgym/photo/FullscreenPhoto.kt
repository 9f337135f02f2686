/*
 * State holds the photo URLs and the selected one, if any. Back is the only event.
 */
package com.talsatro.perfectgym.photo

interface FullscreenPhoto {

    data class State(
        val photosUrls: List<String>,
        val selectedPhotoUrl: String?
    )

    sealed class Event {
        data object OnBackPressed : Event()
    }
}
