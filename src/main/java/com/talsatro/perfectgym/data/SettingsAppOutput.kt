package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The user's notification and privacy settings and the company's feature settings.
 */
data class SettingsAppOutput(
    val notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    val updateNotificationsSettingsIsBusyS: Observable<Boolean>,
    val privacySettingsS: Observable<AccountPrivacySettings>,
    val privacySettingsIsBusyS: Observable<Boolean>,
    val featureSettingsS: Observable<List<DbFeatureSetting>>,
    val classReminderDialogSettingsS: Observable<DbClassReminderDialogSettings>,
    val updateSettingsResultS: Observable<Unit>
)
