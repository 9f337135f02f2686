/*
 * Converts permission results to PermissionChange values; a name that matches no Permission key
 * makes first throw NoSuchElementException.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Observable

/**
 * The user's answers to permission requests.
 */
interface PermissionsPublisher {
    val changeS: Observable<PermissionChange>
}

fun com.talsatro.perfectgym.rxpermissions.Permission.getChange(): PermissionChange =
    PermissionChange(Permission.values().first { it.key == name }, granted)
