/*
 * Requests the given permissions from the current activity and republishes each per-permission
 * result as a PermissionChange on the shared changeS relay. The current activity is cast to
 * FragmentActivity, and nothing is requested when there is no activity.
 */
package com.talsatro.perfectgym.util

import androidx.fragment.app.FragmentActivity
import com.talsatro.perfectgym.rxpermissions.RxPermissions
import com.talsatro.perfectgym.rxpermissions.RxPermissions.Companion.requestEach
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

object AndroidPermissionsManager : (List<Permission>) -> Unit, PermissionsPublisher {
    /**
     * PublishRelay delivers only changes emitted after a subscriber attaches, and earlier results
     * are not replayed.
     */
    override val changeS: Relay<PermissionChange> = PublishRelay.create()

    override fun invoke(requestedPermissions: List<Permission>) {
        getCurrentActivity()?.let { currentActivity ->
            RxPermissions(currentActivity as FragmentActivity)
                .requestEach(requestedPermissions.map { it.key })
                .map { it.getChange() }
                .subscribeForever(changeS)
        }
    }
}
