package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.AppCommandExecutor
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.util.AndroidFacebookAuthenticator
import com.talsatro.perfectgym.util.PhotoRequester
import com.talsatro.perfectgym.util.memoize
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
import com.talsatro.perfectgym.profile.Profile
import com.talsatro.perfectgym.profile.delete.DeleteAccount
import com.talsatro.perfectgym.profile.delete.deleteAccountModelImpl
import com.talsatro.perfectgym.profile.integrations.Integrations
import com.talsatro.perfectgym.profile.integrations.integrationsModelImpl
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails
import com.talsatro.perfectgym.profile.integrations.details.integrationDetailsModelImpl
import com.talsatro.perfectgym.profile.contracts.Contracts
import com.talsatro.perfectgym.profile.contracts.contractsModelImpl
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails
import com.talsatro.perfectgym.profile.contracts.details.contractDetailsModelImpl
import com.talsatro.perfectgym.profile.products.filter.FilterClub
import com.talsatro.perfectgym.profile.products.filter.filterClubModelImpl
import com.talsatro.perfectgym.profile.products.Products
import com.talsatro.perfectgym.profile.products.productsModelImpl
import com.talsatro.perfectgym.profile.perfectscore.PerfectScore
import com.talsatro.perfectgym.profile.profileModelImpl
import com.talsatro.perfectgym.profile.perfectscore.perfectScoreModelImpl
import com.talsatro.perfectgym.profile.referrals.Referrals
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails
import com.talsatro.perfectgym.profile.referrals.prizedetails.referralPrizeDetailsModelImpl
import com.talsatro.perfectgym.profile.referrals.referralsModelImpl
import com.talsatro.perfectgym.appmodel.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.classes.reminder.ReminderManager
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.DelayProvider
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.login.email.emailModelImpl
import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.password.passwordModelImpl
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPassword.resetPasswordModelImpl
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.login.resetPasswordSuccess.resetPasswordSuccessModelImpl
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.membership.membershipModel
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies
import com.talsatro.perfectgym.membership.find.companies.findMembershipCompaniesModel
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail
import com.talsatro.perfectgym.membership.find.confirm.findMembershipConfirmEmailModel
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail
import com.talsatro.perfectgym.membership.find.email.findMembershipEmailModel
import com.talsatro.perfectgym.registration.Registration
import com.talsatro.perfectgym.registration.registrationModelImpl
import com.talsatro.perfectgym.util.AlertPresenter
import com.talsatro.perfectgym.util.AppEvaluator
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.welcome.Welcome
import com.talsatro.perfectgym.welcome.welcomeModelImpl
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
import com.talsatro.perfectgym.clubs.Clubs
import com.talsatro.perfectgym.clubs.clubsModelImpl
import com.talsatro.perfectgym.clubs.map.mapModelImpl
import com.talsatro.perfectgym.pt.filter.PtTrainersFilter
import com.talsatro.perfectgym.pt.filter.ptTrainersFilterModel
import com.talsatro.perfectgym.pt.trainers.PtTrainers
import com.talsatro.perfectgym.pt.trainers.ptTrainersModelImpl
import com.talsatro.perfectgym.pt.trainer.Trainer
import com.talsatro.perfectgym.pt.trainer.trainerModelImpl
import com.talsatro.perfectgym.trainers.details.TrainerDetails
import com.talsatro.perfectgym.trainers.details.trainerDetailsModelImpl
import com.talsatro.perfectgym.photo.FullscreenPhoto
import com.talsatro.perfectgym.pt.trainer.book.BookPersonalTraining
import com.talsatro.perfectgym.pt.trainer.book.bookPersonalTrainingModelImpl
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.booked.bookedPersonalTrainingsModel
import com.talsatro.perfectgym.photo.fullscreenPhotoModelImpl
import com.talsatro.perfectgym.clubs.details.clubDetailsModelImpl
import com.talsatro.perfectgym.profile.settings.SettingsEvent
import com.talsatro.perfectgym.profile.settings.SettingsScreenState
import com.talsatro.perfectgym.profile.settings.settingsModelImpl
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettings
import com.talsatro.perfectgym.profile.settings.notifications.notificationsSettingsModelImpl
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings
import com.talsatro.perfectgym.profile.settings.privacy.privacySettingsModelImpl
import com.talsatro.perfectgym.profile.settings.password.ChangePassword
import com.talsatro.perfectgym.profile.settings.password.changePasswordModel
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminder
import com.talsatro.perfectgym.profile.settings.reminders.classReminderSettingsModelImpl
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter
import com.talsatro.perfectgym.profile.activities.filter.activitiesFilterModelImpl
import io.reactivex.Observable
import java.text.Collator
import java.time.ZoneId
import java.util.Locale
import com.talsatro.perfectgym.checkin.CheckInSelection
import com.talsatro.perfectgym.checkin.checkInSelectionModelImpl
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCode
import com.talsatro.perfectgym.checkin.qrcode.checkInQrCodeModelImpl
import com.talsatro.perfectgym.profile.edit.EditProfile
import com.talsatro.perfectgym.profile.edit.editProfileModelImpl
import com.talsatro.perfectgym.profile.membercard.MemberCard
import com.talsatro.perfectgym.profile.membercard.memberCardModelImpl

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

    lateinit var provideAlertPresenter: () -> AlertPresenter
    lateinit var provideAppUpdateProvider: () -> AppUpdateProvider
    lateinit var provideAppEvaluator: () -> AppEvaluator
    lateinit var provideDataRepo: () -> DataRepo
    lateinit var provideDelayProvider: () -> DelayProvider
    lateinit var provideDialogPresenter: () -> (ShowDialog) -> Unit
    lateinit var providePerfectGymQrCodeUtils: () -> QrCodeUtils
    lateinit var provideReminderManager: () -> ReminderManager

    var provideAppModel: () -> PGAppModel = memoize { createAppModel(useStoredSettings = true) }

    /**
     * The app model with none of the stored settings, so UI tests start signed out.
     */
    val dummyAppModel: PGAppModel by lazy { createAppModel(useStoredSettings = false) }

    private fun createAppModel(useStoredSettings: Boolean): PGAppModel {
        val dataStore = providePerfectGymDataStore()
        val stored = dataStore.takeIf { useStoredSettings }
        return PGAppModelImpl(
            db = providePerfectGymDb(),
            api = providePerfectGymApi(),
            dataRepo = provideDataRepo(),
            qrCodeUtils = providePerfectGymQrCodeUtils(),
            execute = AppCommandExecutor(
                navigate = { screen, stack, clear -> provideNavigator()(screen, stack, clear) },
                notify = { provideNotifier()(it) },
                showNotification = provideBoxNotifier(),
                saveToken = { dataStore.token = it },
                saveDeviceTokenRegistrationId = { dataStore.deviceTokenRegistrationId = it },
                saveSelectedClubsFilter = { dataStore.selectedClubsFilter = it },
                saveSelectedClubsIds = { dataStore.selectedClubsIds = it },
                saveSelectedClubIdForProducts = { dataStore.selectedClubIdForShopping = it },
                saveSelectedActivityTypes = { dataStore.selectedActivityTypes = it },
                saveUnits = { dataStore.units = it },
                saveFacebookLoginDialogShown = { dataStore.facebookLoginDialogDisabledShown = it },
                requestPermissions = { providePermissionsRequester()(it) },
                locationRequester = provideLocationRequester(),
                authorizeIntegration = { provideIntegrationAuthorizer()(it) },
                requestPhoto = PhotoRequester,
                share = { provideSharer()(it) },
                browse = { provideBrowser()(it) },
                requestFirebaseToken = { PerfectGymFirebaseMessagingService.requestToken() },
                openEmailClient = { provideEmailOpenClient()() },
                showDialog = { provideDialogPresenter()(it) },
                openAlarmSettings = { provideAlarmSettingsOpener()() },
                showInstagramProfile = { provideInstagramBrowser()(it) },
                reminderManager = provideReminderManager(),
                appEvaluator = provideAppEvaluator(),
                showAlert = provideAlertPresenter()
            ),
            getFBToken = AndroidFacebookAuthenticator::requestToken,
            oldToken = stored?.token,
            oldRegistrationId = stored?.deviceTokenRegistrationId,
            oldSelectedClubsFilter = stored?.selectedClubsFilter,
            oldSelectedClubsIds = stored?.selectedClubsIds,
            oldSelectedClubIdForProducts = stored?.selectedClubIdForShopping,
            oldSelectedActivityTypes = stored?.selectedActivityTypes,
            oldUnits = stored?.units,
            oldFirebaseToken = stored?.firebaseToken,
            facebookDisabledDialogShown = stored?.facebookLoginDialogDisabledShown,
            isUniversal = config.multiCompany,
            appInstallTime = provideSystemUtils().appInstallTime,
            checkAlarmPermission = provideAlarmUtils()::checkAlarmPermission
        )
    }

    // Screens of the start, login, password reset, registration and membership finding
    var provideWelcomeModel: () -> PGModel<Welcome.State, Welcome.Event> = { screenModel(::welcomeModelImpl) }
    var provideEmailModel: () -> PGModel<Login.State, Login.Event> = { screenModel(::emailModelImpl) }
    var providePasswordModel: () -> PGModel<Password.State, Password.Event> = { screenModel(::passwordModelImpl) }
    var provideResetPasswordModel: () -> PGModel<ResetPassword.State, ResetPassword.Event> = { screenModel(::resetPasswordModelImpl) }
    var provideResetPasswordSuccessModel: () -> PGModel<ResetPasswordSuccess.State, ResetPasswordSuccess.Event> = { screenModel(::resetPasswordSuccessModelImpl) }
    var provideRegistrationModel: () -> PGModel<Registration.State, Registration.Event> = { screenModel(::registrationModelImpl) }
    var provideMembershipModel: () -> PGModel<Membership.State, Membership.Event> = { screenModel(::membershipModel) }
    var provideFindMembershipCompaniesModel: () -> PGModel<FindMembershipCompanies.State, FindMembershipCompanies.Event> = { screenModel(::findMembershipCompaniesModel) }
    var provideFindMembershipEmailModel: () -> PGModel<FindMembershipEmail.State, FindMembershipEmail.Event> = { screenModel(::findMembershipEmailModel) }
    var provideFindMembershipConfirmEmailModel: () -> PGModel<FindMembershipConfirmEmail.State, FindMembershipConfirmEmail.Event> = { screenModel(::findMembershipConfirmEmailModel) }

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
    // Clubs list, map and the personal trainers' club filter
    var provideClubsModel: () -> PGModel<Clubs.State, Clubs.Event> = { screenModel(::clubsModelImpl) }
    var provideMapModel: () -> PGModel<com.talsatro.perfectgym.clubs.map.Map.State, com.talsatro.perfectgym.clubs.map.Map.Event> = { screenModel(::mapModelImpl) }
    var providePtTrainersFilterModel: () -> PGModel<PtTrainersFilter.State, PtTrainersFilter.Event> = { screenModel(::ptTrainersFilterModel) }
    // Personal trainers list, a personal trainer and a trainer's details
    var providePtTrainersModel: () -> PGModel<PtTrainers.State, PtTrainers.Event> = { screenModel(::ptTrainersModelImpl) }
    var provideTrainerModel: () -> PGModel<Trainer.State, Trainer.Event> = { screenModel(::trainerModelImpl) }
    var provideTrainerDetailsModel: () -> PGModel<TrainerDetails.State, TrainerDetails.Event> = { screenModel(::trainerDetailsModelImpl) }

    // Screens of the profile, settings, activities, goals, integrations, perfect score, referrals,
    // member card, check-in, contracts and products
    var provideProfileModel: () -> PGModel<Profile.State, Profile.Event> = { screenModel(::profileModelImpl) }
    var provideDeleteAccountModel: () -> PGModel<DeleteAccount.State, DeleteAccount.Event> = { screenModel(::deleteAccountModelImpl) }
    var provideIntegrationsModel: () -> PGModel<Integrations.State, Integrations.Event> = { screenModel(::integrationsModelImpl) }
    var provideIntegrationDetailsModel: () -> PGModel<IntegrationDetails.State, IntegrationDetails.Event> = { screenModel(::integrationDetailsModelImpl) }
    var provideChangePasswordModel: () -> PGModel<ChangePassword.State, ChangePassword.Event> = { screenModel(::changePasswordModel) }
    var provideClassReminderSettingsModel: () -> PGModel<ClassReminder.State, ClassReminder.Event> = { screenModel(::classReminderSettingsModelImpl) }
    var provideNotificationsSettingsModel: () -> PGModel<NotificationsSettings.State, NotificationsSettings.Event> = { screenModel(::notificationsSettingsModelImpl) }
    var provideReferralsModel: () -> PGModel<Referrals.State, Referrals.Event> = { screenModel(::referralsModelImpl) }
    var provideReferralPrizeDetailsModel: () -> PGModel<ReferralPrizeDetails.State, ReferralPrizeDetails.Event> = { screenModel(::referralPrizeDetailsModelImpl) }
    var providePerfectScoreModel: () -> PGModel<PerfectScore.State, PerfectScore.Event> = { screenModel(::perfectScoreModelImpl) }
    var provideSettingsModel: () -> PGModel<SettingsScreenState, SettingsEvent> = { screenModel(::settingsModelImpl) }
    var providePrivacySettingsModel: () -> PGModel<PrivacySettings.State, PrivacySettings.Event> = { screenModel(::privacySettingsModelImpl) }

    // Screens of the activities filter and goal
    var provideActivitiesFilterModel: () -> PGModel<ActivitiesFilter.State, ActivitiesFilter.Event> = { screenModel(::activitiesFilterModelImpl) }
    // Screens of the member card, profile editing and check-in
    var provideMemberCardModel: () -> PGModel<MemberCard.State, MemberCard.Event> = { screenModel(::memberCardModelImpl) }
    var provideEditProfileModel: () -> PGModel<EditProfile.State, EditProfile.Event> = { screenModel(::editProfileModelImpl) }
    var provideCheckInSelectionModel: () -> PGModel<CheckInSelection.State, CheckInSelection.Event> = { screenModel(::checkInSelectionModelImpl) }
    var provideCheckInQrCodeModel: () -> PGModel<CheckInQrCode.State, CheckInQrCode.Event> = { screenModel(::checkInQrCodeModelImpl) }
    // Contracts, contract details, products, club for products and integration details
    var provideContractsModel: () -> PGModel<Contracts.State, Contracts.Event> = { screenModel(::contractsModelImpl) }
    var provideContractDetailsModel: () -> PGModel<ContractDetails.State, ContractDetails.Event> = { screenModel(::contractDetailsModelImpl) }
    var provideFilterClubModel: () -> PGModel<FilterClub.State, FilterClub.Event> = { screenModel(::filterClubModelImpl) }
    var provideProductsModel: () -> PGModel<Products.State, Products.Event> = { screenModel(::productsModelImpl) }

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
