/*
 * Declares every side effect the app model can request, as one sealed hierarchy. It covers
 * navigation, saved settings, system requests such as permissions and location, other apps,
 * dialogs, reminders, notifications and in-app alerts. Because AppCommand is sealed, an exhaustive
 * when over it must be updated whenever a type is added.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PhotoSource
import android.view.View

/**
 * Root of every side effect the app model asks for; AppCommandExecutor carries each one out.
 */
sealed class AppCommand

/**
 * With the defaults, the screen is pushed onto the current stack and nothing is cleared.
 */
data class Navigate(val screen: Screen, val stack: Boolean = true, val clear: Boolean = false) : AppCommand()

/**
 * A null token clears the stored one.
 */
data class SaveToken(val token: String?) : AppCommand()
data class SaveDeviceTokenRegistrationId(val registrationId: String?) : AppCommand()
data class SaveSelectedClubsFilter(val selectedClubsFilter: ClubsFilterType) : AppCommand()
data class SaveSelectedClubsIds(val selectedClubsIds: List<Long>) : AppCommand()
/**
 * A null selection clears the saved one, so every activity type is shown.
 */
data class SaveSelectedActivityTypes(val selectedActivityTypes: List<String>?) : AppCommand()
data class SaveUnits(val units: Units) : AppCommand()
data class SaveFacebookLoginDialogShown(val shown: Boolean) : AppCommand()
data class Notify(val message: String, val throwable: Throwable? = null) : AppCommand()
data class RequestPermissions(val permissions: List<Permission>) : AppCommand()

/**
 * `enabled` false cancels the location updates instead of requesting them.
 */
data class RequestLocationUpdates(val enabled: Boolean) : AppCommand()
data class AuthorizeIntegration(val authUrl: String) : AppCommand()
data class PickPhoto(val source: PhotoSource) : AppCommand()
data class Share(val text: String) : AppCommand()
data class OpenBrowser(val url: String) : AppCommand()
/**
 * A plain object carries no data; each one is a single fixed request.
 */
object RequestFirebaseToken : AppCommand()
object OpenEmailClient : AppCommand()
object OpenAlarmSettings : AppCommand()
data class ShowInstagramProfile(val url: String) : AppCommand()

/**
 * Asks the store for the in-app review.
 */
object RateApp : AppCommand()

/**
 * Dialogs form their own sealed branch, so they can be matched as a group or one by one.
 */
sealed class ShowDialog : AppCommand() {
    object FacebookDisabled : ShowDialog()
    data class CompanyNotActive(val info: CompanyAvailableInfo, val isUniversal: Boolean) : ShowDialog()
}

/**
 * CancelAllReminders holds no data; AddReminder carries one DbClassReminder.
 */
sealed class Reminder : AppCommand() {
    object CancelAllReminders : Reminder()
    data class AddReminder(val reminder: DbClassReminder) : Reminder()
}

/**
 * Four notification forms, from a message alone up to a message with a title and an image. The
 * image is given either as a resource id or as a URL.
 */
sealed class ShowNotification : AppCommand() {
    data class MessageNotification(val message: String) : ShowNotification()
    data class NotificationWithTitle(val message: String, val title: String) : ShowNotification()
    data class ImageResTitleNotification(val message: String, val title: String, val imgRes: Int) : ShowNotification()
    data class ImageTitleNotification(val message: String, val title: String, val imgUrl: String) : ShowNotification()
}

/**
 * An in-app banner; icon, tint, title and button are shown only when given.
 */
data class ShowAlert(
    val text: String,
    val textAppearance: Int = android.R.style.TextAppearance_Medium_Inverse,
    val background: Int = R.color.colorSecondaryAccent,
    val icon: Int? = null,
    val iconTint: Int? = null,
    val title: Title? = null,
    val button: Button? = null
) : AppCommand() {
    /**
     * The title text together with its text appearance style resource.
     */
    data class Title(val title: String, val titleAppearance: Int)
    /**
     * The command holds the click listener, and data-class equality compares it too. Two alerts
     * with the same text are therefore equal only when they share the same listener object.
     */
    data class Button(val text: String, val buttonAppearance: Int, val onClick: View.OnClickListener)
}
