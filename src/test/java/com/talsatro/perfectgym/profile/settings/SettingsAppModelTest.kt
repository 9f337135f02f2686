/*
 * Drives the settings model with an app event relay and stubbed API calls, database loads and
 * saves. Everything runs on the trampoline scheduler, so each reaction finishes within accept. The
 * stubs record what reaches the server and the database in fields that the tests assert on. The
 * data repo is a dynamic proxy that allows only fetchAccountSettings and succeeds once per
 * trigger. The tests check the notification update request and the navigation after it, the
 * privacy settings offered from the server, a failing notification load turned into a notify
 * command, and the class reminder dialog being saved as not to be shown again.
 */
package com.talsatro.perfectgym.profile.settings

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The settings model: notification and privacy updates, the stored settings and the reminder dialog flag. */
class SettingsAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    /**
     * Holds every class reminder dialog setting handed to the save stub, in order.
     */
    private val savedDialogSettings = mutableListOf<DbClassReminderDialogSettings>()
    /**
     * The token and request of the last notification update sent, or null until one is sent.
     */
    private var sentNotifications: Pair<String, UpdateAccountNotificationsSettingsParams>? = null
    private val privacy = DbAccountPrivacySettings(1, showUserClassBookings = true, showUserOnPerfectScoreLeaderboard = false, showUserOnClubGamesLeaderboards = true, timestamp = 0, isDeleted = false)

    private fun model(
        dbLoadAccountNotificationsSettings: () -> Observable<DbLoadResult<DbAccountNotificationsSettings>> = { Observable.just(DbLoadResult.Empty()) }
    ) = settingsAppModel(
        dataRepo = accountSettingsRepo(),
        eventS = events,
        userTokenS = Observable.just(Optional("token")),
        logoutS = Observable.never(),
        apiUpdateAccountNotificationsSettings = { token, params -> sentNotifications = token to params; Single.just(EmptyResponse) },
        apiGetAccountPrivacySettings = { _, _ -> Single.just(listOf(privacy)) },
        apiUpdateAccountPrivacySettings = { _, _ -> Single.just(EmptyResponse) },
        dbLoadFeatureSettings = { Observable.just(DbLoadResult.Success(emptyList())) },
        dbLoadAccountNotificationsSettings = dbLoadAccountNotificationsSettings,
        dbLoadClassRemindersDialogSettings = { Observable.just(DbLoadResult.Success(DbClassReminderDialogSettings(true))) },
        dbSaveClassReminderSettings = { savedDialogSettings.add(it); Completable.complete() },
        dbChangeS = Observable.never(),
        scheduler = Schedulers.trampoline()
    )

    /** A repo whose account settings fetch succeeds once per trigger. */
    private fun accountSettingsRepo(): DataRepo =
        Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, args ->
            assertEquals("fetchAccountSettings", method.name)
            @Suppress("UNCHECKED_CAST")
            val triggerS = (args[1] as Observable<Unit>).share()
            object : FetchOutputI<TokenI, FetchDataResult<Unit>> {
                override val streamS: Observable<FetchDataResult<Unit>> = triggerS.map { FetchDataResult.Success(Unit) }
                override val isLoadingS: Observable<Boolean> = Observable.just(false)
            }
        } as DataRepo

    @Test
    fun updatingNotificationsSendsEveryChannelAndGoesBack() {
        val settings = DbAccountNotificationsSettings(
            id = 1, accountId = 1, isClubNotificationsActive = true, isBookingsNotificationsActive = false,
            isClubGamesAndGoalsNotificationsActive = false, isDealsAndOffersNotificationsActive = true,
            isSmsNotificationsChannelActive = false, isEmailNotificationsChannelActive = true,
            isPushNotificationsChannelActive = true, isClassReminderActive = true,
            minutesBeforeClassReminderConfiguration = null, timestamp = 0, isDeleted = false
        )
        val commands = model().commandS.test()

        events.accept(AppEvent.User.Settings.UpdateNotifications(settings))

        // Each flag goes across unchanged, and the stored settings' null reminder minutes are sent
        // as 0.
        val expected = UpdateAccountNotificationsSettingsParams(
            isBookingsNotificationsActive = false, isClassReminderActive = true,
            isClubGamesAndGoalsNotificationsActive = false, isClubNotificationsActive = true,
            isDealsAndOffersNotificationsActive = true, isEmailNotificationsChannelActive = true,
            isPushNotificationsChannelActive = true, isSmsNotificationsChannelActive = false,
            minutesBeforeClassReminderConfiguration = 0
        )
        assertEquals("token" to expected, sentNotifications)
        // Navigate(BACK, false) must be the only command the update sends.
        commands.assertValue(Navigate(BACK, false))
    }

    @Test
    fun thePrivacySettingsOfTheServerAreOffered() {
        model().output.privacySettingsS.test()
            .assertValue(AccountPrivacySettings(showUserClassBookings = true, showUserOnPerfectScoreLeaderboard = false, showUserOnClubGamesLeaderboards = true))
    }

    @Test
    fun notificationSettingsThatFailToLoadAreNotified() {
        val failure = IllegalStateException("no settings table")

        model(dbLoadAccountNotificationsSettings = { Observable.just(DbLoadResult.Failure(failure)) })
            .commandS.test()
            .assertValue(Notify("no settings table", failure))
    }

    @Test
    fun leavingTheClassReminderDialogSavesThatItIsNotShownAgain() {
        // No output is subscribed here, so the assertion holds only if the model saves from its
        // own handling of the event once it is built.
        model()

        events.accept(AppEvent.User.Settings.UpdateClassReminderDialogSettings)

        // The dialog settings load as true, and leaving the dialog saves false exactly once.
        assertEquals(listOf(DbClassReminderDialogSettings(false)), savedDialogSettings)
    }
}
