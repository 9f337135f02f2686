package com.talsatro.perfectgym

import android.app.Application
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RequestTimestampsCache
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.datastore.PerfectGymDataStore
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.network.NetworkStatusPublisher
import com.talsatro.perfectgym.util.AlarmUtils
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.LocationPublisher
import com.talsatro.perfectgym.util.LocationRequester
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Notifier
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PermissionsPublisher
import com.talsatro.perfectgym.util.SystemUtils
import com.talsatro.perfectgym.util.TimeProvider
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.Translator
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.bottombar.BottomBar
import com.talsatro.perfectgym.bottombar.bottomBarModelImpl
import com.talsatro.perfectgym.classes.Classes
import com.talsatro.perfectgym.classes.classesModelImpl
import com.talsatro.perfectgym.classes.details.ClassesDetails
import com.talsatro.perfectgym.classes.details.classesDetailsModelImpl
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants
import com.talsatro.perfectgym.classes.filter.ClassesFilter
import com.talsatro.perfectgym.classes.filter.classesFilterModelImpl
import com.talsatro.perfectgym.classes.details.participants.classesParticipantsModelImpl
import com.talsatro.perfectgym.classes.rating.RateClass
import com.talsatro.perfectgym.classes.signup.ClassSignup
import com.talsatro.perfectgym.classes.signup.classSignupModelImpl
import com.talsatro.perfectgym.classes.rating.rateClassModelImpl
import com.talsatro.perfectgym.home.notifications.Notifications
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails
import com.talsatro.perfectgym.home.notifications.details.notificationDetailsModel
import com.talsatro.perfectgym.home.notifications.notificationsHistoryModel
import com.talsatro.perfectgym.membershipbar.MembershipBar
import com.talsatro.perfectgym.membershipbar.membershipBarModelImpl
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.clubs.details.OpeningHours
import com.talsatro.perfectgym.clubs.details.openingHoursModelImpl
import com.talsatro.perfectgym.clubs.filter.ClubsFilter
import com.talsatro.perfectgym.clubs.filter.clubsFilterModelImpl
import com.talsatro.perfectgym.photo.FullscreenPhoto
import com.talsatro.perfectgym.pt.trainer.book.BookPersonalTraining
import com.talsatro.perfectgym.pt.trainer.book.bookPersonalTrainingModelImpl
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.booked.bookedPersonalTrainingsModel
import com.talsatro.perfectgym.photo.fullscreenPhotoModelImpl
import com.talsatro.perfectgym.clubs.details.clubDetailsModelImpl
import io.reactivex.Observable
import java.text.Collator
import java.time.ZoneId
import java.util.Locale

/**
 * The app's service locator. PerfectGymApplication assigns the providers of the app's services
 * when it starts; the screen-model providers and provideEventLogger have their defaults here.
 */
object DI {
    lateinit var provideAlarmUtils: () -> AlarmUtils
    lateinit var provideAlarmSettingsOpener: () -> () -> Unit
    lateinit var provideApplication: () -> Application
    lateinit var provideBoxNotifier: () -> Notifier
    lateinit var provideBrowser: () -> (String) -> Unit
    lateinit var provideCollator: () -> Collator
    lateinit var provideConfig: () -> PGAppConfig
    lateinit var provideEmailOpenClient: () -> () -> Unit
    lateinit var provideFirebaseAnalytics: () -> FirebaseAnalytics
    lateinit var provideIntegrationAuthorizer: () -> (String) -> Unit
    lateinit var provideInstagramBrowser: () -> (String) -> Unit
    lateinit var provideLocale: () -> Locale
    lateinit var provideLocationRequester: () -> LocationRequester
    lateinit var provideLocationPublisher: () -> LocationPublisher
    lateinit var provideLogger: () -> Logger
    lateinit var provideNavigator: () -> (Screen, Boolean, Boolean) -> Unit
    lateinit var provideNetworkStatusPublisher: () -> NetworkStatusPublisher
    lateinit var provideNotifier: () -> (String) -> Unit
    lateinit var providePerfectGymDb: () -> PerfectGymDb
    lateinit var providePerfectGymDataStore: () -> PerfectGymDataStore
    lateinit var providePermissionsRequester: () -> (List<Permission>) -> Unit
    lateinit var providePermissionsPublisher: () -> PermissionsPublisher
    lateinit var providePerfectGymApi: () -> PerfectGymApi
    lateinit var provideSharer: () -> (String) -> Unit
    lateinit var provideSystemUtils: () -> SystemUtils
    lateinit var provideTimeZoneId: () -> ZoneId
    lateinit var provideTranslator: () -> Translator
    lateinit var provideUserAgentHeader: () -> String
    lateinit var provideTimeProvider: () -> TimeProvider
    lateinit var provideRequestsTimestampsCache: () -> RequestTimestampsCache

    val config: PGAppConfig
        get() = provideConfig()

    val translate: Translator
        get() = provideTranslator()

    /**
     * Receives the activity whose screen events are logged.
     */
    var provideEventLogger: (Context) -> FirebaseLogger = { FirebaseLogger(provideFirebaseAnalytics()) }

    lateinit var provideAppModel: () -> PGAppModel

    // Screens of home, notifications, the bottom and membership bars, classes, clubs, trainers and
    // personal trainings
    var provideBottomBarModel: () -> PGModel<BottomBar.State, BottomBar.Event> = { screenModel(::bottomBarModelImpl) }
    var provideMembershipBarModel: () -> PGModel<MembershipBar.State, MembershipBar.Event> = { screenModel(::membershipBarModelImpl) }
    var provideNotificationsHistoryModel: () -> PGModel<Notifications.State, Notifications.Event> = { screenModel(::notificationsHistoryModel) }
    var provideNotificationDetailsModel: () -> PGModel<NotificationDetails.State, NotificationDetails.Event> = { screenModel(::notificationDetailsModel) }
    var provideClassesModel: () -> PGModel<Classes.State, Classes.Event> = { screenModel(::classesModelImpl) }
    var provideClassesDetailsModel: () -> PGModel<ClassesDetails.State, ClassesDetails.Event> = { screenModel(::classesDetailsModelImpl) }
    var provideClassesFilterModel: () -> PGModel<ClassesFilter.State, ClassesFilter.Event> = { screenModel(::classesFilterModelImpl) }
    var provideClassSignupModel: () -> PGModel<ClassSignup.State, ClassSignup.Event> = { screenModel(::classSignupModelImpl) }
    var provideClassesParticipantsModel: () -> PGModel<ClassesParticipants.State, ClassesParticipants.Event> = { screenModel(::classesParticipantsModelImpl) }
    var provideRateClassModel: () -> PGModel<RateClass.State, RateClass.Event> = { screenModel(::rateClassModelImpl) }
    var provideClubDetailsModel: () -> PGModel<ClubDetailsUi.State, ClubDetailsUi.Event> = { screenModel(::clubDetailsModelImpl) }
    var provideOpeningHoursModel: () -> PGModel<OpeningHours.State, OpeningHours.Event> = { screenModel(::openingHoursModelImpl) }
    var provideClubsFilterModel: () -> PGModel<ClubsFilter.State, ClubsFilter.Event> = { screenModel(::clubsFilterModelImpl) }
    var provideBookedPersonalTrainingsModel: () -> PGModel<BookedPersonalTrainings.State, BookedPersonalTrainings.Event> = { screenModel(::bookedPersonalTrainingsModel) }
    var provideBookPersonalTrainingsModel: () -> PGModel<BookPersonalTraining.State, BookPersonalTraining.Event> = { screenModel(::bookPersonalTrainingModelImpl) }
    var provideFullscreenPhotoModel: () -> PGModel<FullscreenPhoto.State, FullscreenPhoto.Event> = { screenModel(::fullscreenPhotoModelImpl) }

    /**
     * A screen model on the app model: the screen's events go to the model function, and the app
     * events it answers with go into the app model for the life of the app.
     */
    private fun <S, E> screenModel(
        model: (AppModelOutput, Observable<E>) -> Pair<Observable<S>, Observable<out AppEvent>>
    ): PGModel<S, E> {
        val appModel = provideAppModel()
        val eventS = PublishRelay.create<E>()
        val (stateS, appEventS) = model(appModel.output, eventS)
        appEventS.subscribe(appModel.eventS)
        return PGModel(stateS.shareStatesForever(), eventS)
    }
}
