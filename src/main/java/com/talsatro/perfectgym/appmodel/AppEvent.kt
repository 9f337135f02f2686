/*
 * Defines the closed set of events the app's model layer can receive, as one sealed class
 * hierarchy. System holds events raised by the platform or device (lifecycle, push tokens and
 * messages, permissions, location, network, picked photos, in-app updates), and User holds user
 * actions grouped into nested sealed classes per feature. Events without a payload are singleton
 * objects and compare by identity; the rest are data classes and compare by the values of their
 * properties. Because every level is sealed, an exhaustive `when` expression over AppEvent or any
 * subgroup stops compiling until a newly added subtype is handled. The classes hold no logic and
 * impose no order of use.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.DebugAction
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.PermissionChange
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.PhotoSource
import java.io.File
import java.time.Instant
import java.time.LocalDate

/**
 * Has no members of its own. Every subtype sits under System or User except Debug, which is
 * declared inside User but extends AppEvent directly.
 */
sealed class AppEvent {

    sealed class System : AppEvent() {
        data class Lifecycle(val screen: Screen, val type: LifecycleCallbackType) : System()
        /**
         * token is nullable, so NewDeviceToken(null) is a valid event and equals any other
         * NewDeviceToken(null).
         */
        data class NewDeviceToken(val token: String?) : System()
        object LoadOnlineJoinUrl : System()
        /**
         * Every property has a default, so FirebasePush() with no arguments is valid and equals
         * FirebasePush(null, null, null, false). objectId is an Int, unlike the Long ids carried
         * by most User events.
         */
        data class FirebasePush(
            val message: String? = null,
            val objectType: String? = null,
            val objectId: Int? = null,
            val shouldSyncData: Boolean = false
        ) : System()

        data class PermissionUpdate(val change: PermissionChange) : System()
        data class LocationUpdate(val location: Location) : System()
        data class NetworkStatusUpdate(val isAvailable: Boolean) : System()
        data class PhotoPicked(val photo: Photo) : System()
        /**
         * message is nullable and has no default, so callers must pass it explicitly, even when it
         * is null.
         */
        data class PhotoPickingError(val message: String?) : System()
        object OpenEmailClient : System()

        /**
         * Both subtypes are singletons with no payload, so only the type itself tells them apart.
         */
        sealed class InAppUpdate : System() {
            object ValidateUpdateRequest : InAppUpdate()
            object InAppUpdateFailed : InAppUpdate()
        }
    }

    sealed class User : AppEvent() {

        /**
         * Equality and hashing depend on the value of `type`, so two refreshes of the same type are
         * equal.
         */
        data class Refresh(val type: DataType) : User()
        data class ChooseModule(val module: Module) : User()
        /**
         * Thanks to the defaults, ChooseScreen(s) equals ChooseScreen(s, stack = true, clear =
         * false), but it is not equal to ChooseScreen(s, clear = true).
         */
        data class ChooseScreen(
            val screen: Screen,
            val stack: Boolean = true,
            val clear: Boolean = false
        ) : User()

        /**
         * AddToFavourites and RemoveFromFavourites also exist in Classes and Trainers. These are
         * distinct types, so a `when` branch must qualify them, as in Clubs.AddToFavourites.
         */
        sealed class Clubs : User() {
            data class ChooseClubDetails(val clubId: Long) : Clubs()
            data class ChooseClubsFilter(val filter: ClubsFilterType) : Clubs()
            data class ChoosePhoto(val photoUrl: String) : Clubs()
            data class AddToFavourites(val clubId: Long) : Clubs()
            data class RemoveFromFavourites(val clubId: Long) : Clubs()
        }

        /**
         * CheckIn(5) and CheckIn(5, false) are equal, but CheckIn(5, true) is a separate value.
         */
        data class CheckIn(val clubId: Long, val generateNewCode: Boolean = false) : User()

        sealed class Auth : User() {
            data class Register(
                val firstName: String,
                val lastName: String,
                val email: String,
                val password: String
            ) : Auth()

            data class Login(val email: String, val password: String) : Auth()
            data class EmailProvided(val email: String) : Auth()
            object Logout : Auth()
            object RequestFacebookToken : Auth()
            object ResendConfirmationLink : Auth()
            data class ResetPassword(val email: String) : Auth()
            data class JoinOnline(val url: String) : Auth()
            data class ChangePassword(val email: String) : Auth()
        }

        sealed class Classes : User() {
            data class ChooseClassesDetails(val classesId: Long) : Classes()
            data class ChooseClassesOfTypeDetails(val classesId: Long) : Classes()
            /**
             * classesTag may be null but has no default, so every caller must state it.
             */
            data class ChooseClubClasses(val clubId: Long, val classesTag: DbClassesTag?) : Classes()
            data class GenerateStreamingLink(val classId: Long) : Classes()
            data class DismissRating(val id: Long) : Classes()

            data class ChooseClassesForSignup(val classesId: Long) : Classes()
            data class ChooseClassesDetailsForBooking(val classesId: Long) : Classes()
            data class LoadClassesForDate(val date: LocalDate) : Classes()
            data class ShowInstagramProfile(val url: String) : Classes()

            object BookPersonalTraining : Classes()
            object BookForFamily : Classes()

            /**
             * `relationId` is the family member the class is booked for; null books it for the user.
             */
            data class Book(val classesId: Long, val relationId: Long? = null) : Classes()
            /**
             * Both ids are required. relationId defaults to null, the same as in Book above.
             */
            data class CancelBooking(val classesId: Long, val bookingId: Long, val relationId: Long? = null) : Classes()
            object BookingFinished : Classes()
            object ClearBooking : Classes()
            /**
             * rating is a plain Int, and this class does not check its range.
             */
            data class RateClass(val id: Long, val rating: Int) : Classes()

            data class SetFavouritesFilter(val settings: DbFavouritesSettings) : Classes()
            data class AddToFavourites(val classesTypeId: Long) : Classes()
            data class RemoveFromFavourites(val classesTypeId: Long) : Classes()
        }

        object ShowTerms : User()
        object ReportProblem : User()
        object BookCourse : User()
        object BookFacility : User()
        object OpenBanner : User()
        object ShowAlarmSettings : User()
        object FacebookDisabledDialogClicked : User()
        data class PickPhoto(val source: PhotoSource) : User()

        sealed class Settings : User() {
            data class UpdateNotifications(val settings: DbAccountNotificationsSettings) : Settings()
            data class UpdatePrivacy(val settings: AccountPrivacySettings) : Settings()
            /**
             * Units is not imported, so it resolves from this package.
             */
            data class UpdateUnits(val units: Units) : Settings()
            object UpdateClassReminderDialogSettings : Settings()
        }

        sealed class Account : User() {
            data class SelectRemoteAccount(val remoteAccountId: Long) : Account()
            object ValidateUserProfile : Account()
            /**
             * photoFile defaults to null. In equality, the File is compared by its pathname, not
             * by its contents.
             */
            data class UpdateAccount(val params: UpdateAccountParams, val photoFile: File? = null) : Account()
            object CheckWhyNoMembershipFound : Account()
            data class ChooseMembershipCompany(val companyId: Long) : Account()
            data class DiscoverRemoteAccount(val email: String, val companyId: Long) : Account()

            /**
             * Only ChooseContract carries data. The other subtypes are singletons with no payload.
             */
            sealed class Contract : Account() {
                data class ChooseContract(val id: Long) : Contract()
                object BuyContract : Contract()
                object CheckContractFreezeAvailable : Contract()
                object CheckContractPurchaseAvailable : Contract()
                object PayOffOutstanding : Contract()
                object PayOffOutstandingAndUpcoming : Contract()
                object PayUpcoming : Contract()
                /**
                 * Products declares its own RedirectFromPayment object, and the two are not equal.
                 * The same applies to DismissPayment and RetryPayment, which have different shapes
                 * in each group.
                 */
                object RedirectFromPayment : Contract()
                object DismissPayment : Contract()
                object RetryPayment : Contract()
                object RefreshPaymentStatus : Contract()
                object FreezeContract : Contract()
            }
        }

        /**
         * Equality compares the list element by element. SelectClubIdList(listOf(1, 2)) differs
         * from listOf(2, 1), and any duplicate ids are kept.
         */
        data class SelectClubIdList(val selections: List<Long>) : User()

        sealed class RateApp : User() {
            object RateNow : RateApp()
            object RateLater : RateApp()
            object DoNotRate : RateApp()
        }

        sealed class Games : User() {

            data class ChooseChallenge(val challengeId: Long) : Games()
            data class ChooseCompetition(val competitionId: Long) : Games()
            data class ChooseGameDetail(val gameType: ClubGameType, val detailType: ClubGameDetailType) : Games()
            /**
             * trackingServiceId is nullable but has no default, so null must be passed explicitly.
             */
            data class JoinGame(val gameType: ClubGameType, val gameId: Long, val trackingServiceId: Long?) : Games()
            data class JoinTeamCompetition(val teamId: Long) : Games()
            data class DropChallenge(val challengeJoinId: Long) : Games()
            data class DropCompetition(val competitionJoinId: Long) : Games()
        }

        sealed class Goal : User() {
            data class Create(val createGoalParam: CreateGoalParam) : Goal()
            data class End(val goalId: Long) : Goal()
        }

        data class ShareText(val text: String) : User()

        sealed class Activities : User() {
            data class Delete(val activityId: Long) : Activities()
            data class ChooseActivityDetails(val id: Long) : Activities()
            /**
             * As with SelectClubIdList, order and duplicates in activityTypes both count toward
             * equality.
             */
            data class SelectActivityTypes(val activityTypes: List<String>) : Activities()
        }

        sealed class Integrations : User() {
            data class ChooseIntegration(val id: Long, val isConnected: Boolean) : Integrations()
            data class ConnectIntegration(val params: OAuthParameter) : Integrations()
            data class DisconnectIntegration(val trackingServiceConnectionId: Long) : Integrations()
            data class SwitchConfiguration(val id: Long, val turnOn: Boolean) : Integrations()
        }

        sealed class Referrals : User() {
            object Generate : Referrals()
            data class ChooseReferralPrizeDetails(val id: Long) : Referrals()
        }

        sealed class PerfectScore : User() {
            /**
             * This object is unrelated to User.Refresh(type). A branch matching one does not match
             * the other.
             */
            object Refresh : PerfectScore()
            data class ChangeSettings(val showCalculationChange: Boolean) : PerfectScore()
            object OpenAwards : PerfectScore()
        }

        sealed class Products : User() {
            /**
             * quantity is an unchecked Int. Zero or negative values are not rejected here.
             */
            data class BuyProduct(val productId: Long, val quantity: Int) : Products()
            data class ChooseClub(val clubId: Long) : Products()
            /**
             * Payment ids are Strings in this group, while product ids are Longs. RetryPayment
             * needs both.
             */
            data class DismissPayment(val paymentId: String) : Products()
            object RedirectFromPayment : Products()
            data class RetryPayment(val productId: Long, val paymentId: String) : Products()
            data class SelectCategory(val id: Long) : Products()
            data class ShowProduct(val productId: Long) : Products()
        }

        /**
         * Because Debug extends AppEvent rather than User, `event is AppEvent.User` is false for
         * it. An exhaustive `when` over User never needs a Debug branch, but one over AppEvent
         * still treats Debug as a subtype in its own right.
         */
        data class Debug(val action: DebugAction) : AppEvent()

        /**
         * This singleton is separate from Classes.RateClass, which carries an id and a rating.
         */
        object RateClasses : User()

        sealed class Notifications : User() {
            data class ChooseNotificationDetails(val id: Long) : Notifications()
            object MarkAllNotificationsAsRead : Notifications()
        }

        sealed class Trainers : User() {
            data class ChooseTrainerDetails(val trainerId: Long) : Trainers()
            data class AddToFavourites(val trainerId: Long) : Trainers()
            data class RemoveFromFavourites(val trainerId: Long) : Trainers()
            /**
             * This has the same payload shape as ChooseTrainerDetails, but data class equality
             * also checks the class, so PtChooseTrainerDetails(1) does not equal
             * ChooseTrainerDetails(1).
             */
            data class PtChooseTrainerDetails(val trainerId: Long) : Trainers()
            data class ChooseClub(val clubId: Long) : Trainers()
        }

        sealed class PersonalTrainings : User() {
            /**
             * startDateTime is an Instant, a point on the UTC timeline with no zone attached. Any
             * local date or time must be derived from it elsewhere.
             */
            data class Book(
                val trainerId: Long,
                val clubId: Long,
                val personalTrainingTypeId: Long,
                val startDateTime: Instant
            ) : PersonalTrainings()

            object RefreshTrainer : PersonalTrainings()
            object RefreshTrainings : PersonalTrainings()
            /**
             * This takes only a bookingId, unlike Classes.CancelBooking, which also needs the
             * classes id.
             */
            data class Cancel(val bookingId: Long) : PersonalTrainings()
        }
    }
}
