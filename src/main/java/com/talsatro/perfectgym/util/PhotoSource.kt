/*
 * Chooses which intent PhotoRequester starts for a new photo.
 */
package com.talsatro.perfectgym.util

/**
 * Where a new profile photo comes from.
 */
enum class PhotoSource {
    CAMERA,
    GALLERY
}
