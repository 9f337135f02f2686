/*
 * Application entry point that, when the process starts, installs the app's dependency providers,
 * sets up translations, notification channels and network monitoring, and funnels system events
 * (lifecycle, permissions, location, network status, FCM messages, picked photos) into the app
 * model's event stream. It also mirrors those events and the selected account, club, class and
 * location into Crashlytics as log lines and custom keys. `onCreate` fixes the order: the Espresso
 * swap of `DI.provideAppModel` and the provider assignments must happen before the lazy `appModel`
 * is first read. Memory-trim callbacks are forwarded to Glide.
 */
package com.talsatro.perfectgym

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.Glide
import com.talsatro.perfectgym.api.MapRequestTimestampsCache
import com.talsatro.perfectgym.api.getUserAgentHeader
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.appmodel.ofLifecycle
import com.talsatro.perfectgym.classes.reminder.ReminderManagerImpl
import com.talsatro.perfectgym.classes.reminder.ReminderSystemUtilsImpl
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.repo.RandomDelayProvider
import com.talsatro.perfectgym.datastore.PerfectGymDataStoreImpl
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.network.NetworkCallback
import com.talsatro.perfectgym.profile.integrations.AndroidIntegrationAuthorizer
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.util.AlarmSettingsOpener
import com.talsatro.perfectgym.util.AlarmUtilsImpl
import com.talsatro.perfectgym.util.AlerterNotifier
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.util.AndroidPermissionsManager
import com.talsatro.perfectgym.util.AndroidTranslator
import com.talsatro.perfectgym.util.AppEvaluatorImpl
import com.talsatro.perfectgym.util.EmailClientOpener
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.LocationManager
import com.talsatro.perfectgym.util.PGDialogPresenter
import com.talsatro.perfectgym.util.PGQrCodeUtils
import com.talsatro.perfectgym.util.PhotoRequester
import com.talsatro.perfectgym.util.SystemNotifier
import com.talsatro.perfectgym.util.SystemTimeProvider
import com.talsatro.perfectgym.util.SystemUtilsImpl
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getCollator
import com.talsatro.perfectgym.util.getLifecycleAppEvents
import com.talsatro.perfectgym.util.getNavigator
import com.talsatro.perfectgym.util.getNotifier
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.isEspressoAvailable
import com.talsatro.perfectgym.util.memoize
import com.talsatro.perfectgym.util.setupRxJavaErrorHandler
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.share
import com.talsatro.perfectgym.util.showInstagramProfile
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokalise.sdk.Lokalise
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.ZoneId

class PerfectGymApplication : Application() {

    /**
     * The companion initializer runs when the class is loaded, before any instance exists, so the
     * RxJava error handler is in place before any stream in `onCreate` is built.
     */
    companion object {
        init {
            setupRxJavaErrorHandler()
        }
    }

    /**
     * Lazy so that `DI.provideAppModel` is only called on first use, in `setupSystemAppEventS`. By
     * then `onCreate` may have swapped in the dummy model; an eager initializer would bind the
     * real one during construction.
     */
    private val appModel by lazy { DI.provideAppModel() }
    /**
     * Lazy because property initializers run in the constructor, before the application context is
     * attached, so `applicationContext` cannot be used yet.
     */
    private val glide by lazy { Glide.with(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        // Lets Glide pause its pending image loads when the system reports moderate memory
        // pressure.
        glide.setPauseAllRequestsOnTrimMemoryModerate(true)
        // UI tests run against the dummy app model
        if (isEspressoAvailable()) {
            // This must happen before anything reads `appModel`; once the lazy value is created,
            // reassigning the provider has no effect.
            DI.provideAppModel = { DI.dummyAppModel }
        }
        setupLokalise()
        // Must precede `setupSystemAppEventS`, which reads the permissions, location and
        // network-status publishers that are assigned here.
        injectAppDependencies()
        setupSystemAppEventS()
        // Runs after the event merge, so it observes `appModel.eventS` once the system sources are
        // already feeding it.
        setupCrashlytics()
        setupClassReminderNotificationsChannel()
        setupPushNotificationsChannel()
        setupNetworkChangeObserver()
    }

    override fun onTrimMemory(level: Int) {
        // Glide gets the trim level first so it can shrink its caches before the default handling
        // runs.
        glide.onTrimMemory(level)
        super.onTrimMemory(level)
    }

    private fun setupNetworkChangeObserver() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The same `NetworkCallback` object is returned by `DI.provideNetworkStatusPublisher`. It
        // receives these system callbacks and emits `isNetworkAvailableS`, which the event merge
        // consumes.
        connectivityManager.registerDefaultNetworkCallback(NetworkCallback)
    }

    private fun setupClassReminderNotificationsChannel() {
        val channelName = getString(R.string.android_class_reminder_channel_name)
        val channelDescription = getString(R.string.android_class_reminder_channel_description)
        // Class reminders get high importance while push notifications use the default. The ids
        // are fixed strings, because Android keys channels by id and ignores later changes to
        // sound or vibration for an id that already exists.
        setupNotificationsChannel(channelName, channelDescription, "ClassReminders", NotificationManager.IMPORTANCE_HIGH)
    }

    private fun setupPushNotificationsChannel() {
        val channelName = getString(R.string.android_push_notifications_channel_name)
        val channelDescription = getString(R.string.android_push_notifications_channel_description)
        setupNotificationsChannel(channelName, channelDescription, "PushNotifications")
    }

    private fun setupNotificationsChannel(
        channelName: String,
        channelDescription: String,
        channelId: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
            lightColor = getCompatColor(R.color.colorSecondaryAccent)
            enableLights(true)
            enableVibration(true)
            // Builds `[0, 200, 400, 600, 800]` ms: no initial delay, vibrate 200, pause 400,
            // vibrate 600, pause 800.
            vibrationPattern = LongArray(5) { it * 200L }
            setSound(soundUri, getNotificationAudioAttributes())
            setShowBadge(true)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Alarm usage makes channel sounds follow the alarm stream's rules rather than the
     * notification stream's.
     */
    private fun getNotificationAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_ALARM)
        .build()

    private fun setupLokalise() {
        // Project credentials come from string resources.
        Lokalise.init(this, getString(R.string.lokalise_api_token), getString(R.string.lokalise_project_id))
        Lokalise.setPreRelease(false)
        // Fetches translations once at launch. The observer below fetches them again whenever the
        // process comes back to the foreground, because `ProcessLifecycleOwner` fires `onStart`
        // when the first activity starts after the app has been in the background.
        Lokalise.updateTranslations()
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Lokalise.updateTranslations()
            }
        })
    }

    private fun setupSystemAppEventS() {
        // Each publisher's raw values are wrapped in an `AppEvent.System` subtype, so the app
        // model receives one event type.
        val permissionUpdateS = DI.providePermissionsPublisher()
            .changeS
            .map { AppEvent.System.PermissionUpdate(it) }
        val locationUpdateS = DI.provideLocationPublisher()
            .locationS
            .map { AppEvent.System.LocationUpdate(it) }
        val networkStatusUpdateS = DI.provideNetworkStatusPublisher()
            .isNetworkAvailableS
            .map { AppEvent.System.NetworkStatusUpdate(it) }
        val consumeFcmRefreshS = PerfectGymFirebaseMessagingService.refreshS.shareEventsForever()
        val fcmEventS = PerfectGymFirebaseMessagingService.pushS

        // `mergeArray` subscribes to every source at once and interleaves their items in arrival
        // order. The single merged stream is then pushed into `appModel.eventS`.
        Observable.mergeArray(
            getLifecycleAppEvents(),
            permissionUpdateS,
            locationUpdateS,
            networkStatusUpdateS,
            consumeFcmRefreshS,
            fcmEventS,
            PhotoRequester.pickedS.map { AppEvent.System.PhotoPicked(it) },
        ).subscribeForever(appModel.eventS)
    }

    private fun setupCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Leaves breadcrumb log lines prefixed with "pg " for every event except lifecycle
        // callbacks and location updates.
        appModel.eventS
            .filter { it !is AppEvent.System.Lifecycle }
            .filter { it !is AppEvent.System.LocationUpdate }
            .subscribeForever { crashlytics.log("pg $it") }
        // Only resume callbacks update this key, so a crash report shows the last screen that was
        // resumed.
        appModel.eventS
            .ofLifecycle(LifecycleCallbackType.RESUME)
            .subscribeForever { crashlytics.setCustomKey("resumed screen", it.screen.toString()) }
        appModel.output.account.userAccountS
            .subscribeForever {
                // With no account, all three values become empty strings, which clears earlier
                // values after sign-out. A user Jan Kowalski with id 7 gives user_name "Jan
                // Kowalski" and user id "7".
                crashlytics.setCustomKey("user_email", it.value?.email.orEmpty())
                crashlytics.setCustomKey(
                    "user_name",
                    (it.value?.let { account -> account.firstName + " " + account.lastName }).orEmpty()
                )
                crashlytics.setUserId(it.value?.id?.toString().orEmpty())
            }
        appModel.output.clubs.selectedClubDetailsS
            .subscribeForever { crashlytics.setCustomKey("selected club", it.value?.club?.name.orEmpty()) }
        appModel.output.classes.selectedClassS
            .map {
                // Keeps only the selected class's id. A missing selection or missing details
                // produce an empty key value.
                getOptional(it.value?.details?.id)
            }
            .subscribeForever { crashlytics.setCustomKey("selected classes id", it.value?.toString().orEmpty()) }
        appModel.output.locationS
            .subscribeForever {
                crashlytics.setCustomKey("location", it.value?.toString().orEmpty())
            }
    }

    private fun injectAppDependencies() {
        // The database provider is assigned and then called straight away, so
        // `ReminderManagerImpl` is built once, eagerly, here. `provideReminderManager` then
        // returns that same instance on every call.
        DI.providePerfectGymDb = memoize { RoomPerfectGymDb(this) }
        val db = DI.providePerfectGymDb()
        val reminderManager = ReminderManagerImpl(db, ReminderSystemUtilsImpl(this), AndroidSchedulers.mainThread())
        DI.provideAlarmUtils = memoize { AlarmUtilsImpl(this) }
        DI.providePerfectGymDataStore = memoize { PerfectGymDataStoreImpl(this) }
        DI.provideAlarmSettingsOpener = memoize { AlarmSettingsOpener }
        DI.provideAlertPresenter = memoize { AlerterNotifier() }
        // Plain lambdas like this are called on each use. Where they return a shared object, every
        // caller still gets that same object.
        DI.provideAppUpdateProvider = { AppUpdateProvider }
        DI.provideAppEvaluator = memoize { AppEvaluatorImpl(this) }
        DI.provideApplication = { this }
        DI.provideBoxNotifier = memoize { SystemNotifier(this) }
        DI.provideBrowser = memoize { BrowserImpl(this) }
        DI.provideCollator = { getCollator() }
        DI.provideConfig = { PGAppConfig }
        DI.provideDataRepo = memoize(::createDataRepo)
        DI.provideDelayProvider = { RandomDelayProvider }
        DI.provideDialogPresenter = memoize { PGDialogPresenter }
        DI.provideEmailOpenClient = memoize { EmailClientOpener }
        DI.provideFirebaseAnalytics = memoize { FirebaseAnalytics.getInstance(this) }
        DI.provideIntegrationAuthorizer = { AndroidIntegrationAuthorizer }
        DI.provideInstagramBrowser = memoize { { url: String -> showInstagramProfile(url) } }
        // Not memoized, so each call reads the current configuration's primary locale and reflects
        // a change of system language.
        DI.provideLocale = { resources.configuration.locales[0] }
        DI.provideLocationRequester = { LocationManager }
        // `LocationManager` serves as both requester and publisher, so location requests and the
        // resulting updates go through one object. `AndroidPermissionsManager` plays the same
        // double role below.
        DI.provideLocationPublisher = { LocationManager }
        DI.provideLogger = { AndroLogger }
        DI.provideNavigator = memoize { getNavigator() }
        DI.provideNetworkStatusPublisher = { NetworkCallback }
        DI.provideNotifier = memoize { getNotifier() }
        DI.providePerfectGymApi = memoize(::createApi)
        DI.providePerfectGymQrCodeUtils = memoize { PGQrCodeUtils }
        DI.providePermissionsRequester = { AndroidPermissionsManager }
        DI.providePermissionsPublisher = { AndroidPermissionsManager }
        DI.provideReminderManager = { reminderManager }
        DI.provideSharer = memoize { { text: String -> share(text) } }
        DI.provideSystemUtils = memoize { SystemUtilsImpl(this) }
        DI.provideTimeZoneId = memoize { ZoneId.systemDefault() }
        DI.provideTranslator = { AndroidTranslator }
        DI.provideUserAgentHeader = memoize { getUserAgentHeader() }
        DI.provideTimeProvider = { SystemTimeProvider }
        DI.provideRequestsTimestampsCache = { MapRequestTimestampsCache }
    }
}
