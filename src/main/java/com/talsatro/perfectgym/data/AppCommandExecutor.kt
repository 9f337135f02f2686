/*
 * Turns each AppCommand into a call on one of the handlers injected through the constructor,
 * covering navigation, stored settings, permissions, location, sharing, dialogs, notifications,
 * reminders and alerts. The class is itself a function from AppCommand to Unit, so it can be
 * passed wherever such a consumer is expected, and it is called once per command. It keeps no
 * state of its own between calls; everything it touches lives behind the handlers given at
 * construction.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.classes.reminder.ReminderManager
import com.talsatro.perfectgym.util.AlertPresenter
import com.talsatro.perfectgym.util.AppEvaluator
import com.talsatro.perfectgym.util.LocationRequester
import com.talsatro.perfectgym.util.Notifier
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PhotoSource
import java.time.Instant

/**
 * Every dependency is a lambda or a small interface supplied by the caller. The saver lambdas that
 * accept nullable values, such as saveToken or saveUnits, receive whatever the command carries,
 * null included, with no filtering here.
 */
class AppCommandExecutor(
        private val navigate: (Screen, Boolean, Boolean) -> Unit,
        private val notify: (String) -> Unit,
        private val showNotification: Notifier,
        private val saveToken: (String?) -> Unit,
        private val saveDeviceTokenRegistrationId: (String?) -> Unit,
        private val saveSelectedClubsFilter: (ClubsFilterType) -> Unit,
        private val saveSelectedClubsIds: (List<Long>) -> Unit,
        private val saveSelectedClubIdForProducts: (Long?) -> Unit,
        private val saveSelectedActivityTypes: (List<String>?) -> Unit,
        private val saveUnits: (Units?) -> Unit,
        private val saveFacebookLoginDialogShown: (Boolean) -> Unit,
        private val requestPermissions: (List<Permission>) -> Unit,
        private val locationRequester: LocationRequester,
        private val authorizeIntegration: (String) -> Unit,
        private val requestPhoto: (PhotoSource) -> Unit,
        private val share: (String) -> Unit,
        private val browse: (String) -> Unit,
        private val requestFirebaseToken: () -> Unit,
        private val openEmailClient: () -> Unit,
        private val showDialog: (showDialog: ShowDialog) -> Unit,
        private val openAlarmSettings: () -> Unit,
        private val showInstagramProfile: (String) -> Unit,
        private val reminderManager: ReminderManager,
        private val appEvaluator: AppEvaluator,
        private val showAlert: AlertPresenter
) : (AppCommand) -> Unit {

    /**
     * Each command maps to exactly one side effect. Because `when` runs over the sealed type, every
     * `AppCommand` subtype needs a branch here or the code will not compile.
     */
    override fun invoke(input: AppCommand) { when (input) {
        is Navigate -> navigate(input.screen, input.stack, input.clear)
        is SaveToken -> saveToken(input.token)
        is SaveDeviceTokenRegistrationId -> saveDeviceTokenRegistrationId(input.registrationId)
        is SaveSelectedClubsFilter -> saveSelectedClubsFilter(input.selectedClubsFilter)
        is SaveSelectedClubsIds -> saveSelectedClubsIds(input.selectedClubsIds)
        is SaveSelectedClubIdForProducts -> saveSelectedClubIdForProducts(input.selectedClubIdForProducts)
        is SaveSelectedActivityTypes -> saveSelectedActivityTypes(input.selectedActivityTypes)
        is SaveUnits -> saveUnits(input.units)
        is SaveFacebookLoginDialogShown -> saveFacebookLoginDialogShown(input.shown)
        is Notify -> {
            // The user sees the text produced by getMessageToDisplay, not necessarily the raw
            // message field.
            notify(input.getMessageToDisplay())
            // Details are logged only when a throwable is attached, and they are tagged with the
            // raw message. A Notify with a null throwable just shows the text and logs nothing.
            input.throwable?.let { it.logErrorDetails(input.message) }
        }
        is RequestPermissions -> requestPermissions(input.permissions)
        is RequestLocationUpdates ->
            if (input.enabled)
                // One command type both starts and stops location updates, chosen by its enabled
                // flag. For example, enabled = true requests updates, while enabled = false
                // cancels them.
                locationRequester.requestLocationUpdates()
            else
                locationRequester.cancelLocationUpdates()
        is AuthorizeIntegration -> authorizeIntegration(input.authUrl)
        is PickPhoto -> requestPhoto(input.source)
        is Share -> share(input.text)
        is OpenBrowser -> browse(input.url)
        is RequestFirebaseToken -> requestFirebaseToken()
        is OpenEmailClient -> openEmailClient()
        is ShowDialog -> showDialog(input)
        is OpenAlarmSettings -> openAlarmSettings()
        is ShowInstagramProfile -> showInstagramProfile(input.url)
        // CancelAllReminders and RateApp are matched by equality rather than with is, so they are
        // single objects. AddReminder stamps the call with Instant.now(), which is read when this
        // executor runs the command, not when the command was built.
        Reminder.CancelAllReminders -> reminderManager.cancelAllReminders()
        is Reminder.AddReminder -> reminderManager.addReminder(input.reminder, Instant.now())
        is ShowNotification.MessageNotification -> showNotification(input.message)
        is ShowNotification.NotificationWithTitle -> showNotification(input.message, input.title)
        is ShowNotification.ImageResTitleNotification -> showNotification(input.message, input.title, input.imgRes)
        is ShowNotification.ImageTitleNotification -> showNotification(input.message, input.title, input.imgUrl)
        // The RateApp object itself is handed to the evaluator. ShowDialog and ShowAlert likewise
        // forward the whole command instead of single fields.
        RateApp -> appEvaluator.evaluate(RateApp)
        is ShowAlert -> showAlert(input)
    } }
}
