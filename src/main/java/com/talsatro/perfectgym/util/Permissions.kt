package com.talsatro.perfectgym.util

import android.Manifest
import io.reactivex.Observable

/**
 * The runtime permissions the app asks for; key is the manifest permission name.
 */
enum class Permission(val key: String) {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION)
}

data class PermissionChange(val permission: Permission, val isGranted: Boolean)

/**
 * The user's answers to permission requests.
 */
interface PermissionsPublisher {
    val changeS: Observable<PermissionChange>
}

fun com.talsatro.perfectgym.rxpermissions.Permission.getChange(): PermissionChange =
    PermissionChange(Permission.values().first { it.key == name }, granted)
