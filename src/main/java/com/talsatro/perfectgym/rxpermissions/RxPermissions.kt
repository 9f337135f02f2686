/*
 * Requests Android runtime permissions as an Observable of answers, one per permission.
 * requestEach splits the names into those already granted and the rest. The granted ones are
 * emitted at once; then a fragment without a view, found or added by tag, asks the system for the
 * rest and relays each answer from onRequestPermissionsResult through its subject.
 */
package com.talsatro.perfectgym.rxpermissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The answer for one runtime permission: its manifest name and whether it is granted.
 */
data class Permission(val name: String, val granted: Boolean)

/**
 * Asks for runtime permissions on the activity. The system's answers come back through a fragment
 * without a view, added to the activity on the first request.
 */
class RxPermissions(private val activity: FragmentActivity) {

    private fun getPermissionsFragment(): PermissionsFragment {
        val fragmentManager = activity.supportFragmentManager
        // A fragment already under the tag is reused, so all requests share one fragment.
        // commitNow attaches a new one before request can call requestPermissions on it.
        return fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? PermissionsFragment
            ?: PermissionsFragment().also {
                fragmentManager.beginTransaction().add(it, FRAGMENT_TAG).commitNow()
            }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val FRAGMENT_TAG = "RxPermissions"

        /**
         * Emits one Permission per requested name: at once for those already granted, after the
         * user's answer for the others.
         */
        fun RxPermissions.requestEach(permissions: List<String>): Observable<Permission> {
            // partition keeps the given order within each part. Example: CAMERA granted and
            // LOCATION not gives Permission(CAMERA, true) at once, and then the system is asked
            // about LOCATION alone.
            val (granted, notGranted) = permissions.partition { isGranted(it) }
            val grantedS = Observable.fromIterable(granted.map { Permission(it, true) })
            if (notGranted.isEmpty()) return grantedS
            // The fragment is fetched, or added, when requestEach is called, but its request
            // starts only after all the granted answers have been emitted.
            return grantedS.concatWith(getPermissionsFragment().request(notGranted))
        }
    }
}

/**
 * Requests the permissions and passes the system's answers to the waiting request.
 */
class PermissionsFragment : Fragment() {

    private val answerS = PublishSubject.create<Permission>()

    /**
     * The system is asked in doOnSubscribe, so the subscriber is already on the subject when any
     * answer arrives. Answers for other names are skipped, and the stream completes after as many
     * answers as names asked; each new subscription asks again.
     */
    fun request(permissions: List<String>): Observable<Permission> =
        answerS.filter { it.name in permissions }
            .take(permissions.size.toLong())
            .doOnSubscribe { requestPermissions(permissions.toTypedArray(), REQUEST_CODE) }

    @Deprecated("Fragment.onRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results under another request code are ignored here.
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { index, permission ->
            answerS.onNext(Permission(permission, grantResults[index] == PackageManager.PERMISSION_GRANTED))
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
