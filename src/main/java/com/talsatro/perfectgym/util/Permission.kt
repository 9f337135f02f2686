/*
 * Lists the runtime permissions the app handles and pairs each one with the user's answer.
 */
package com.talsatro.perfectgym.util

import android.Manifest

/**
 * A runtime permission the app asks for; `key` is its manifest name.
 */
enum class Permission(val key: String) {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION)
}

/**
 * The user's answer to a permission request.
 */
data class PermissionChange(val permission: Permission, val isGranted: Boolean)
