/*
 * Maps each app screen to the activity that shows it and turns navigation and notification
 * requests into activity starts, finishes and toasts. screenActivityMap is the single table read
 * in both directions: getScreen looks up the screen of a running activity, and getActivityClass
 * looks up the activity class to launch for a screen. The navigator lambda from getNavigator uses
 * both lookups, with the current activity as context when there is one. The notifier logs a
 * message and then posts a long toast through a lazily created main-looper handler, so it can be
 * called from any thread.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.Screen.*
import com.talsatro.perfectgym.checkin.CheckInSelectionActivity
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCodeActivity
import com.talsatro.perfectgym.classes.ClassesActivity
import com.talsatro.perfectgym.classes.ClassesOfTypeActivity
import com.talsatro.perfectgym.classes.details.ClassesDetailsActivity
import com.talsatro.perfectgym.classes.details.ClassesOfTypeDetailsActivity
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipantsActivity
import com.talsatro.perfectgym.classes.filter.ClassesFilterActivity
import com.talsatro.perfectgym.classes.rating.RateClassActivity
import com.talsatro.perfectgym.classes.signup.ClassSignupActivity
import com.talsatro.perfectgym.clubs.ClubsActivity
import com.talsatro.perfectgym.clubs.details.ClubDetailsActivity
import com.talsatro.perfectgym.clubs.details.OpeningHoursActivity
import com.talsatro.perfectgym.clubs.filter.ClubsFilterActivity
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.home.notifications.NotificationsHistoryActivity
import com.talsatro.perfectgym.home.notifications.details.NotificationDetailsActivity
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.noPassword.NoPasswordActivity
import com.talsatro.perfectgym.login.password.PasswordActivity
import com.talsatro.perfectgym.login.resetPassword.ResetPasswordActivity
import com.talsatro.perfectgym.login.resetPasswordFacebook.ResetPasswordFacebookActivity
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccessActivity
import com.talsatro.perfectgym.membership.MembershipActivity
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompaniesActivity
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmailActivity
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmailActivity
import com.talsatro.perfectgym.photo.FullscreenPhotoActivity
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.profile.activities.ActivitiesActivity
import com.talsatro.perfectgym.profile.activities.details.ActivityDetailsActivity
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilterActivity
import com.talsatro.perfectgym.profile.contracts.ContractsActivity
import com.talsatro.perfectgym.profile.contracts.details.ContractDetailsActivity
import com.talsatro.perfectgym.profile.delete.DeleteAccountActivity
import com.talsatro.perfectgym.profile.edit.EditProfileActivity
import com.talsatro.perfectgym.profile.goal.GoalActivity
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizardActivity
import com.talsatro.perfectgym.profile.integrations.IntegrationsActivity
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetailsActivity
import com.talsatro.perfectgym.profile.membercard.MemberCardActivity
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreActivity
import com.talsatro.perfectgym.profile.products.ProductsActivity
import com.talsatro.perfectgym.profile.products.filter.FilterClubActivity
import com.talsatro.perfectgym.profile.referrals.ReferralsActivity
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetailsActivity
import com.talsatro.perfectgym.profile.settings.SettingsActivity
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettingsActivity
import com.talsatro.perfectgym.profile.settings.password.ChangePasswordActivity
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettingsActivity
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderSettingsActivity
import com.talsatro.perfectgym.pt.booked.BookedTrainingsActivity
import com.talsatro.perfectgym.pt.filter.PtTrainersFilterActivity
import com.talsatro.perfectgym.pt.trainer.TrainerActivity
import com.talsatro.perfectgym.pt.trainer.book.BookPersonalTrainingActivity
import com.talsatro.perfectgym.pt.trainers.PtTrainersActivity
import com.talsatro.perfectgym.registration.RegistrationActivity
import com.talsatro.perfectgym.splash.SplashActivity
import com.talsatro.perfectgym.trainers.details.TrainerDetailsActivity
import com.talsatro.perfectgym.welcome.WelcomeActivity

import kotlin.reflect.KClass

/**
 * Screens absent from this table, such as BACK and UNKNOWN, have no activity. getActivityClass
 * throws for them, so they must be handled before a lookup. Each class appears once, which keeps
 * the reverse lookup in getScreen unambiguous.
 */
val screenActivityMap: Map<Screen, KClass<out PgActivity>> = mapOf(
    ACTIVITY_DETAILS to ActivityDetailsActivity::class,
    ACTIVITIES to ActivitiesActivity::class,
    ACTIVITIES_FILTER to ActivitiesFilterActivity::class,
    CHANGE_PASSWORD to ChangePasswordActivity::class,
    CHECK_IN_SELECTION to CheckInSelectionActivity::class,
    CHECK_IN_QR_CODE to CheckInQrCodeActivity::class,
    SETTINGS_CLASS_REMINDER to ClassReminderSettingsActivity::class,
    CLASSES to ClassesActivity::class,
    CLASSES_DETAILS to ClassesDetailsActivity::class,
    CLASSES_FILTER to ClassesFilterActivity::class,
    CLASSES_OF_TYPE to ClassesOfTypeActivity::class,
    CLASSES_OF_TYPE_DETAILS to ClassesOfTypeDetailsActivity::class,
    CLASSES_PARTICIPANTS to ClassesParticipantsActivity::class,
    CLASSES_RATING to RateClassActivity::class,
    CLASSES_SIGNUP to ClassSignupActivity::class,
    CLUB_DETAILS to ClubDetailsActivity::class,
    CLUB_FILTER to FilterClubActivity::class,
    CLUBS to ClubsActivity::class,
    CLUBS_FILTER to ClubsFilterActivity::class,
    CONTRACT_DETAILS to ContractDetailsActivity::class,
    CONTRACTS to ContractsActivity::class,
    DELETE_ACCOUNT to DeleteAccountActivity::class,
    FIRST_PASSWORD to NoPasswordActivity::class,
    FIND_MEMBERSHIP_CONFIRM_EMAIL to FindMembershipConfirmEmailActivity::class,
    FIND_MEMBERSHIP_COMPANIES to FindMembershipCompaniesActivity::class,
    FIND_MEMBERSHIP_EMAIL to FindMembershipEmailActivity::class,
    GOAL to GoalActivity::class,
    GOAL_WIZARD to GoalWizardActivity::class,
    FULLSCREEN_PHOTO to FullscreenPhotoActivity::class,
    HOME to HomeActivity::class,
    INTEGRATIONS to IntegrationsActivity::class,
    INTEGRATION_DETAILS to IntegrationDetailsActivity::class,
    LOGIN to EmailActivity::class,
    LOGIN_PASSWORD to PasswordActivity::class,
    MAP to MapActivity::class,
    MEMBER_CARD to MemberCardActivity::class,
    MEMBERSHIP to MembershipActivity::class,
    NOTIFICATION_DETAILS to NotificationDetailsActivity::class,
    NOTIFICATIONS to NotificationsHistoryActivity::class,
    OPENING_HOURS to OpeningHoursActivity::class,
    PERFECT_SCORE to PerfectScoreActivity::class,
    PRODUCTS to ProductsActivity::class,
    PROFILE to ProfileActivity::class,
    PROFILE_EDIT to EditProfileActivity::class,
    PT_BOOKED_TRAININGS to BookedTrainingsActivity::class,
    PT_TRAINER_DETAILS to TrainerActivity::class,
    PT_TRAINERS to PtTrainersActivity::class,
    PT_TRAINERS_FILTER to PtTrainersFilterActivity::class,
    PT_TRAININGS to BookPersonalTrainingActivity::class,
    REFERRALS to ReferralsActivity::class,
    REFERRALS_PRIZE_DETAILS to ReferralPrizeDetailsActivity::class,
    REGISTRATION to RegistrationActivity::class,
    RESET_PASSWORD to ResetPasswordActivity::class,
    RESET_PASSWORD_FB to ResetPasswordFacebookActivity::class,
    RESET_PASSWORD_SUCCESS to ResetPasswordSuccessActivity::class,
    SETTINGS to SettingsActivity::class,
    SETTINGS_NOTIFICATIONS to NotificationsSettingsActivity::class,
    SETTINGS_PRIVACY to PrivacySettingsActivity::class,
    SPLASH to SplashActivity::class,
    TRAINER_DETAILS to TrainerDetailsActivity::class,
    WELCOME to WelcomeActivity::class)

/**
 * Scans every entry and compares classes exactly, so a subclass of a listed activity does not
 * match its parent's screen. When nothing matches, the result depends on the activity's package:
 * an activity in the app's own package throws, and any other activity maps to UNKNOWN.
 */
fun Activity.getScreen(): Screen = screenActivityMap.entries.firstOrNull { it.value == this::class }?.key
        ?: if (isPerfectGymActivity(this)) {
            // Reached when an activity in the app's package has no entry in screenActivityMap, so
            // every such activity must be added to the table.
            throw UnsupportedOperationException("Screen not set for ${this.javaClass.simpleName}")
        } else {
            UNKNOWN
        }

/**
 * The declared return type compiles only because each PgActivity is an AppCompatActivity. Asking
 * for BACK, UNKNOWN or any other unmapped screen throws instead of returning null.
 */
fun Screen.getActivityClass(): KClass<out AppCompatActivity> = (screenActivityMap[this]
        ?: throw UnsupportedOperationException("Unknown activity"))

/**
 * Classes with no package report false, as does a package name outside the application id. For
 * example, a class in "com.other.lib" under an app id of "com.talsatro.perfectgym" gives false.
 */
private fun isPerfectGymActivity(activity: Activity) = activity.javaClass.`package`?.name?.startsWith(activity.application.packageName) ?: false

/**
 * Lets callers write navigator(screen) or navigator(screen, false) and leaves clearTask false. For
 * example, navigator(HOME) keeps the current activity on the back stack.
 */
operator fun ((Screen, Boolean, Boolean) -> Unit).invoke(screen: Screen, stack: Boolean = true) = invoke(screen, stack, false)

/**
 * The lambda reads the current activity again on each call, so it does not hold one stale
 * activity. When there is no current activity, it falls back to the Application as its context.
 */
fun Application.getNavigator(): (Screen, Boolean, Boolean) -> Unit = { screen: Screen, stack: Boolean, clearTask: Boolean ->
    val currentActivity = getCurrentActivity()
    val context: Context = currentActivity ?: this
    when (screen) {
        // Checked before any lookup, because getActivityClass would throw for BACK. With no
        // current activity this branch does nothing.
        BACK -> currentActivity?.runOnUiThread { currentActivity.finish() }
        // Navigating to the screen already on top does nothing, so repeated taps do not stack
        // duplicates. When currentActivity is null the branch value is null and never equals a
        // screen, so control falls through to the else branch. If getScreen throws for an unmapped
        // activity, that exception escapes the navigator.
        currentActivity?.getScreen() -> Unit
        else -> {
            // Throws for UNKNOWN or any other screen missing from the table, before anything is
            // started.
            val intent = Intent(context, screen.getActivityClass().java)
            // Android requires a new task when an activity is started from a non-activity context.
            // That only happens here when the Application is the fallback context.
            if (context is Application) intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            // The new activity is started before the old one is finished, so the task never runs
            // out of activities in between.
            context.startActivity(intent)
            // clearTask wins over stack. For example, navigator(HOME, false, true) calls
            // finishAffinity and never reaches the plain finish. navigator(HOME, false) from the
            // login screen finishes that screen, so Back does not return to it.
            when {
                // finishAffinity finishes the current activity and those below it in the task that
                // share its affinity. Without a current activity, nothing is cleared.
                clearTask -> currentActivity?.finishAffinity()
                !stack -> currentActivity?.finish()
            }
        }
    }
}

/**
 * Must be called on a thread with a Looper. getNotifier handles this by posting to the main
 * thread.
 */
fun Context.showToast(message: CharSequence, isLong: Boolean = false) {
    Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * Logs at info level under the tag "PG" right away on the calling thread. The toast is posted to
 * run later, so it may appear after this call returns.
 */
fun Application.getNotifier(): (String) -> Unit = { message: String ->
    Log.i("PG", message)
    postOnMainThread { this.showToast(message, true) }
}

/**
 * Created on first use and bound to the main looper whichever thread first touches it. That
 * binding is what makes postOnMainThread safe to call from background threads.
 */
private val mainLooperHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
/**
 * Returns the Boolean from Handler.post, which is false when the main looper is quitting.
 * getNotifier does not check it.
 */
private fun postOnMainThread(code: () -> Unit) = mainLooperHandler.post(code)
