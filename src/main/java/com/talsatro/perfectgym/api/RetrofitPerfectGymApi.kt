/*
 * Adapts the PerfectGymApi interface onto the injected `service`. Each public method forwards its
 * arguments to one of the private callApi, callApiForList or callApiWithThrottleForList helpers. A
 * helper passes the token through getAuth where one is needed, calls the service, hands the result
 * to logApiCall, unwraps the ApiEnvelope, maps it with the given mapper and subscribes on the
 * injected scheduler. Errors reaching mapCallResult, whether network failures, HTTP errors or
 * errors listed inside an envelope, come out as PGApiException. List calls also turn a "NoAccount"
 * error into an empty list. Throttled list calls share requestTimestampCache, keyed by call name
 * plus a company or remote id where given, and resetThrottle clears that shared state.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.config.getAppInfo
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.BookClassesResponse
import com.talsatro.perfectgym.data.BookPersonalTrainingResponse
import com.talsatro.perfectgym.data.CancelPersonalTrainingResponse
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.CoursesBookingLink
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductPaymentPlan
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.FamilyBookingLinkResponse
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.PerfectScoreToSLink
import com.talsatro.perfectgym.data.PersonalTrainingLinkResponse
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.PersonalTrainingBlock
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.StreamingLinkResponse
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.AuthorizeWithFacebookParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelBookingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ClassesTypeFavouriteParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ClubFavouriteParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ConnectOAuth1ServiceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ConnectOAuth2ServiceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DeleteTimelineElementParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DisconnectServiceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DismissRatingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.EndGoalParam
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractFreezeLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCoursesBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePersonalTrainingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateStreamingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.LogInWithEmailParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RegisterDeviceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RequestPasswordResetLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ResendEmailConfirmationLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.SelectMembershipContextParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ServiceActivityConfigurationParam
import com.talsatro.perfectgym.entitiesendpoint.requests.SignUpWithEmailParams
import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerAvailabilityParams
import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerFavouriteParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UnregisterDeviceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.VerifyEmailParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.TimeProvider
import com.talsatro.perfectgym.util.log
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * `service` performs the requests and `moshi` parses HTTP error bodies. `timeProvider` supplies
 * the throttle clock and `requestTimestampCache` holds the last successful time per throttle key,
 * shared by all throttled methods of this instance. Every returned Single is subscribed on
 * `scheduler`.
 */
class RetrofitPerfectGymApi(
    private val service: Service,
    private val timeProvider: TimeProvider,
    private val requestTimestampCache: RequestTimestampsCache,
    private val moshi: Moshi,
    private val scheduler: Scheduler
) : PerfectGymApi {

    companion object {
        @JvmStatic
        val CACHE_TIME_MILLIS: Long = 7000
    }

    /**
     * A single non-list value, so there is no "NoAccount" fallback; any envelope error is raised
     * as PGApiException. clubId is the one extra argument after the auth header.
     */
    override fun generateQrCodeForUser(token: String, clubId: Long): Single<GenerateQrCodeResponse> =
        callApi(token, clubId, service::generateQrCodeForUser, "generateQrCodeForUser", ::generateQrCodeForUserMapper)

    /**
     * Uses the two-argument token overload, so clubId and relationId reach the service in that
     * order.
     */
    override fun generateQrCodeForFamilyMember(token: String, clubId: Long, relationId: Long): Single<GenerateQrCodeResponse> =
        callApi(token, clubId, relationId, service::generateQrCodeForFamilyMember, "generateQrCodeForFamilyMember", ::generateQrCodeForFamilyMemberMapper)

    /**
     * Not throttled, so each subscription path makes a request. A "NoAccount" error yields an
     * empty list instead of failing.
     */
    override fun getAccounts(token: String, timestamp: Long): Single<List<DbAccount>> =
        callApiForList(token, timestamp, service::getAccounts, "getAccounts", ::getAccountsMapper)

    override fun getAccountNotificationsSettings(token: String, timestamp: Long): Single<List<DbAccountNotificationsSettings>> =
        callApiForList(token, timestamp, service::getAccountNotificationsSettings, "getAccountNotificationsSettings", ::getAccountNotificationsSettingsMapper)

    /**
     * Same unthrottled list path as getAccounts, with its own mapper.
     */
    override fun getAccountPrivacySettings(token: String, timestamp: Long): Single<List<DbAccountPrivacySettings>> {
        return callApiForList(token, timestamp, service::getAccountPrivacySettings, "getAccountPrivacySettings", ::getAccountPrivacySettingsMapper)
    }

    /**
     * Throttled under the bare key "getFamilyMembers", with no token or id in it. A second call
     * within 7000 ms of a success returns an empty list, even for another token, unless
     * resetThrottle runs first.
     */
    override fun getFamilyMembers(token: String, timestamp: Long): Single<List<DbFamilyMember>> =
        callApiWithThrottleForList(token, timestamp, service::getFamilyMembers, "getFamilyMembers", ::getFamilyMembersMapper)


    /**
     * No mapper is passed, so this resolves to the Completable overload. A successful completion
     * becomes EmptyResponse.
     */
    override fun resendEmailConfirmationLink(token: String): Single<EmptyResponse> =
        callApi(token, params = ResendEmailConfirmationLinkParams(), apiCall = service::resendEmailConfirmationLink, "resendEmailConfirmationLink")

    /**
     * The remote account id is wrapped in SelectMembershipContextParams. The call then takes the
     * Completable path and returns EmptyResponse.
     */
    override fun selectRemoteAccount(token: String, remoteAccountId: Long): Single<EmptyResponse> =
        callApi(token, params = SelectMembershipContextParams(remoteAccountId), apiCall = service::selectRemoteAccount, "selectRemoteAccount")


    /**
     * The params object is sent as the single argument after the auth header. The envelope data is
     * converted by updateAccountMapper.
     */
    override fun updateAccount(token: String, updateAccountParams: UpdateAccountParams): Single<UpdateAccountResponse> =
        callApi(token, updateAccountParams, service::updateAccount, "updateAccount", ::updateAccountMapper)

    /**
     * Logged under "updateAccountNotificationSettings". The throttle never uses this name because
     * the call is not throttled.
     */
    override fun updateAccountNotificationsSettings(token: String, accountNotificationsSettings: UpdateAccountNotificationsSettingsParams): Single<EmptyResponse> {
        return callApi(token, params = accountNotificationsSettings, apiCall = service::updateAccountNotificationsSettings, callName = "updateAccountNotificationSettings")
    }

    /**
     * Builds one multipart form part named "content" that carries the file name and is labelled
     * image/jpeg whatever the file holds. OkHttp's asRequestBody reads the file only when the
     * request body is written, so the file must still exist when the Single is subscribed.
     */
    override fun updateAccountPhoto(token: String, photoFile: File): Single<UpdateAccountResponse> =
        callApi(
            token,
            MultipartBody.Part.createFormData(
                "content", photoFile.name,
                photoFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            ),
            service::updateAccountPhoto, "updateAccountPhoto", ::updateAccountPhotoMapper
        )

    /**
     * Completable path with the privacy settings object as params; success yields EmptyResponse.
     */
    override fun updateAccountPrivacySettings(token: String, accountPrivacySettings: AccountPrivacySettings): Single<EmptyResponse> {
        return callApi(token, params = accountPrivacySettings, service::updateAccountPrivacySettings, "updateAccountPrivacySettings")
    }

    /**
     * Token-only Completable overload. Only the auth header is sent and success maps to
     * EmptyResponse.
     */
    override fun requestAccountDelete(token: String): Single<EmptyResponse> =
        callApi(token, service::requestAccountDelete, "requestAccountDelete")


    /**
     * Same token-only Completable path as requestAccountDelete.
     */
    override fun sendRefreshUserData(token: String): Single<EmptyResponse> =
        callApi(token, service::sendRefreshUserData, "sendRefreshUserData")

    /**
     * Same token-only Completable path; callName is named explicitly but resolves identically.
     */
    override fun sendNewUserStarted(token: String): Single<EmptyResponse> =
        callApi(token, service::sendNewUserStarted, callName = "sendNewUserStarted")

    /**
     * Needs no token, so it uses the params-only overload, which passes the params object to
     * logApiCall. The app info is read from DI.config each time this is called.
     */
    override fun loginWithEmail(email: String, password: String): Single<AuthorizeResponse> =
        callApi(LogInWithEmailParams(email, password, getAppInfo(DI.config)), service::loginWithEmail, "loginWithEmail", ::loginWithEmailMapper)

    /**
     * Same no-token path as loginWithEmail, wrapping the Facebook token with the app info.
     */
    override fun loginWithFacebook(facebookToken: String): Single<AuthorizeResponse> =
        callApi(AuthorizeWithFacebookParams(facebookToken, getAppInfo(DI.config)), service::loginWithFacebook, "loginWithFacebook", ::loginWithFacebookMapper)

    /**
     * No-token overload with two plain arguments. A null app type or white-label id is sent as an
     * empty string, and getAppInfo is evaluated once per argument.
     */
    override fun onlineJoin(): Single<String> =
        callApi(getAppInfo(DI.config).type ?: "", getAppInfo(DI.config).whiteLabelId ?: "", service::onlineJoin, "online join", ::onlineJoinMapper)

    /**
     * SignUpWithEmailParams takes email and password first and the names last, unlike this
     * method's parameter order, so the arguments are reordered here.
     */
    override fun register(firstName: String, lastName: String, email: String, password: String): Single<AuthorizeResponse> =
        callApi(SignUpWithEmailParams(email, password, getAppInfo(DI.config), firstName, lastName), service::register, "register", ::registerMapper)

    /**
     * The mapper reduces the verify-email response to its Action.
     */
    override fun verifyEmail(email: String): Single<VerifyEmailGoApiDto.Action> =
        callApi(VerifyEmailParams(email, getAppInfo(DI.config)), service::verifyEmail, "verify email", ::verifyEmailMapper)

    /**
     * Throttled per company under the key "getBanner;compId;<companyId>". Banners for different
     * companies are therefore fetched independently, and companyId is also sent to the service.
     */
    override fun getBanner(token: String, companyId: Long, timestamp: Long): Single<List<DbBanner>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getBanner, "getBanner", ::getBannerMapper)

    /**
     * Throttled under the bare call name, so one success suppresses further requests for 7000 ms
     * regardless of token.
     */
    override fun getCompanies(token: String, timestamp: Long): Single<List<DbCompany>> =
        callApiWithThrottleForList(token, timestamp, service::getCompanies, "getCompanies", ::getCompaniesMapper)

    /**
     * Caller-built params are forwarded unchanged and the envelope data goes to the link mapper.
     */
    override fun generateCreateContractLink(token: String, params: GenerateCreateContractLinkParams): Single<CreateContractLink> =
        callApi(token, params, service::generateCreateContractLink, "generateCreateContractLink", ::generateCreateContractLinkMapper)

    /**
     * Contract id and callback URL are packed into GenerateContractFreezeLinkParams before the
     * call.
     */
    override fun generateContractFreezeLink(token: String, contractId: Long, callbackUrl: String): Single<ContractFreezeLink> =
        callApi(token, GenerateContractFreezeLinkParams(contractId, callbackUrl), service::generateContractFreezeLink, "generateContractFreezeLink", ::generateContractFreezeLinkMapper)

    /**
     * When remoteId is null the result is an empty list and no request is made. Otherwise only
     * token and timestamp reach the service; remoteId merely gates the call.
     */
    override fun getContractCharges(token: String, remoteId: Long?, timestamp: Long): Single<List<DbContractCharge>> =
        callApiForList(token, remoteId, timestamp, service::getContractCharges, "getContractCharges", ::getContractChargesMapper)

    /**
     * Same remote-id gate as getContractCharges: null gives an empty list without a request.
     */
    override fun getRemoteAccountContracts(token: String, remoteId: Long?, timestamp: Long): Single<List<DbRemoteAccountContract>> =
        callApiForList(token, remoteId, timestamp, service::getRemoteAccountContracts, "getRemoteAccountContracts", ::getRemoteAccountContractsMapper)

    /**
     * Globally throttled list keyed only by "getPaymentPlans".
     */
    override fun getPaymentPlans(token: String, timestamp: Long): Single<List<DbPaymentPlan>> =
        callApiWithThrottleForList(token, timestamp, service::getPaymentPlans, "getPaymentPlans", ::getPaymentPlansMapper)

    /**
     * No mapper, so this is the Completable path returning EmptyResponse on success.
     */
    override fun addClassesTypeToFavourites(token: String, classesTypeId: Long): Single<EmptyResponse> =
        callApi(token, ClassesTypeFavouriteParams(classesTypeId), service::addClassesTypeToFavourites, "addClassesTypeToFavourites")

    /**
     * accountRelationId may be null and is passed inside BookClassParams as is.
     */
    override fun bookClasses(token: String, classesId: Long, accountRelationId: Long?): Single<BookClassesResponse> =
        callApi(token, BookClassParams(classesId, accountRelationId), service::bookClasses, "bookClasses", ::bookClassesMapper)

    /**
     * Unlike the favourite toggles, this passes a mapper, so the service returns an envelope and
     * the Single-with-mapper path is used even though the result is EmptyResponse.
     */
    override fun cancelClassBooking(token: String, classesBookingId: Long, accountRelationId: Long?): Single<EmptyResponse> =
        callApi(token, CancelBookingParams(classesBookingId, accountRelationId), service::cancelClassBooking, "cancelClassBooking", ::cancelClassBookingMapper)

    /**
     * Remote-id gated and unthrottled, so a non-null remoteId always triggers a request.
     */
    override fun getClassesBookings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassBooking>> =
        callApiForList(token, remoteId, timestamp, service::getClassesBookings, "getClassesBookings", ::getClassesBookingsMapper)

    /**
     * Per-company throttle key "getClasses;compId;<companyId>".
     */
    override fun getClasses(token: String, companyId: Long, timestamp: Long): Single<List<DbClasses>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getClasses, "getClasses", ::getClassesMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getClassesRatings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesRating>> =
        callApiForList(token, remoteId, timestamp, service::getClassesRatings, "getClassesRatings", ::getClassesRatingsMapper)

    /**
     * Per-company throttled, like getClasses, under its own call name.
     */
    override fun getClassesTypes(token: String, companyId: Long, timestamp: Long): Single<List<DbClassesType>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getClassesTypes, "getClassesTypes", ::getClassesTypesMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getClassesTypesRatingSummaries(token: String, timestamp: Long): Single<List<DbClassesTypesRatingSummary>> =
        callApiWithThrottleForList(token, timestamp, service::getClassesTypesRatingSummaries, "getClassesTypesRatingSummaries", ::getClassesTypesRatingSummariesMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getClassesTypeTags(token: String, timestamp: Long): Single<List<DbClassesTypeTag>> =
        callApiWithThrottleForList(token, timestamp, service::getClassesTypeTags, "getClassesTypeTags", ::getClassesTypeTagsMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getClassesVisits(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesVisit>> =
        callApiForList(token, remoteId, timestamp, service::getClassesVisits, "getClassesVisits", ::getClassesVisitsMapper)

    /**
     * Completable path; the class id is wrapped in DismissRatingParams.
     */
    override fun dismissClassRating(token: String, classesId: Long): Single<EmptyResponse> =
        callApi(token, DismissRatingParams(classesId), service::dismissClassRating, "dismissClassRating")

    /**
     * Single path with a mapper, so envelope errors are raised and the data is converted to
     * EmptyResponse by rateClassMapper.
     */
    override fun rateClass(token: String, rateClassParams: RateClassParams): Single<EmptyResponse> =
        callApi(token, rateClassParams, service::rateClass, "rateClass", ::rateClassMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getFavouriteClassesTypes(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteClassType>> =
        callApiForList(token, remoteId, timestamp, service::getFavouriteClassesTypes, "getFavouriteClassesTypes", ::getFavouriteClassesTypesMapper)

    /**
     * Completable path reusing ClassesTypeFavouriteParams, like addClassesTypeToFavourites.
     */
    override fun removeClassesTypeFromFavourites(token: String, classesTypeId: Long): Single<EmptyResponse> =
        callApi(token, ClassesTypeFavouriteParams(classesTypeId), service::removeClassesTypeFromFavourites, "removeClassesTypeFromFavourites")

    /**
     * Globally throttled by call name only.
     */
    override fun getClassesTags(token: String, timestamp: Long): Single<List<DbClassesTag>> =
        callApiWithThrottleForList(token, timestamp, service::getClassesTags, "getClassesTags", ::getClassesTagsMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getClassesParticipants(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesParticipant>> =
        callApiForList(token, remoteId, timestamp, service::getClassesParticipants, "getClassesParticipants", ::getClassesParticipantsMapper)

    /**
     * Class id is wrapped in GenerateStreamingLinkParams.
     */
    override fun generateStreamingLink(token: String, classId: Long): Single<StreamingLinkResponse> =
        callApi(token, GenerateStreamingLinkParams(classId), service::generateStreamingLink, "generateStreamingLink", ::generateStreamingLinkMapper)

    /**
     * Completable path; success yields EmptyResponse.
     */
    override fun addClubToFavourites(token: String, clubId: Long): Single<EmptyResponse> =
        callApi(token, ClubFavouriteParams(clubId), service::addClubToFavourites, "addClubToFavourites")

    /**
     * Globally throttled: one success blocks further club requests for 7000 ms for every token.
     */
    override fun getClubs(token: String, timestamp: Long): Single<List<DbClub>> =
        callApiWithThrottleForList(token, timestamp, service::getClubs, "getClubs", ::getClubsMapper)

    /**
     * Per-company throttle key built from "getClubsLimits" and companyId.
     */
    override fun getClubsLimits(token: String, companyId: Long, timestamp: Long): Single<List<DbClubLimit>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getClubsLimits, "getClubsLimits", ::getClubsLimitsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getContacts(token: String, companyId: Long, timestamp: Long): Single<List<DbContact>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getContacts, "getContacts", ::getContactsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getEquipment(token: String, companyId: Long, timestamp: Long): Single<List<DbEquipment>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getEquipment, "getEquipment", ::getEquipmentMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getFavouriteClubs(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteClub>> =
        callApiForList(token, remoteId, timestamp, service::getFavouriteClubs, "getFavouriteClubs", ::getFavouriteClubsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getOpeningHours(token: String, companyId: Long, timestamp: Long): Single<List<DbOpeningHours>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getOpeningHours, "getOpeningHours", ::getOpeningHoursMapper)

    /**
     * Per-company throttled list, with a key separate from getOpeningHours because the call name
     * differs.
     */
    override fun getOpeningHoursExceptions(token: String, companyId: Long, timestamp: Long): Single<List<DbOpeningHoursExceptions>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getOpeningHoursExceptions, "getOpeningHoursExceptions", ::getOpeningHoursExceptionsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getClubsPhotos(token: String, companyId: Long, timestamp: Long): Single<List<DbClubPhoto>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getClubsPhotos, "getClubsPhotos", ::getClubsPhotosMapper)

    /**
     * Completable path mirroring addClubToFavourites.
     */
    override fun removeClubFromFavourites(token: String, clubId: Long): Single<EmptyResponse> =
        callApi(token, ClubFavouriteParams(clubId), service::removeClubFromFavourites, "removeClubFromFavourites")

    /**
     * Per-company throttled list.
     */
    override fun getUrls(token: String, companyId: Long, timestamp: Long): Single<List<DbUrl>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getUrls, "getUrls", ::getUrlsMapper)

    /**
     * Token-only list: never throttled or id-gated, but still returns an empty list on a
     * "NoAccount" error.
     */
    override fun getWhoIsInClubCount(token: String): Single<List<PeopleInClubCount>> =
        callApiForList(token, service::getWhoIsInClubCount, "getWhoIsInClubCount", ::getWhoIsInClubCountMapper)

    /**
     * Caller-built params forwarded; the result is a single mapped link.
     */
    override fun generateCoursesBookingLink(token: String, params: GenerateCoursesBookingLinkParams): Single<CoursesBookingLink> {
        return callApi(token, params, service::generateCoursesBookingLink, "generateCoursesBookingLink", ::generateCoursesBookingLinkMapper)
    }

    /**
     * Remote-id throttle: a null remoteId returns an empty list, otherwise the key is
     * "getFeatureSettings;remId;<remoteId>".
     */
    override fun getFeatureSettings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFeatureSetting>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getFeatureSettings, "getFeatureSettings", ::getFeatureSettingsMapper)

    /**
     * Caller-built params forwarded; single mapped link.
     */
    override fun generateFacilityBookingLink(token: String, params: GenerateFacilityBookingLinkParams): Single<FacilityBookingLink> {
        return callApi(token, params, service::generateFacilityBookingLink, "generateFacilityBookingLink", ::generateFacilityBookingLinkMapper)
    }

    /**
     * Caller-built params forwarded; single mapped response.
     */
    override fun generateFamilyBookingLink(token: String, params: GenerateFamilyBookingLinkParams): Single<FamilyBookingLinkResponse> =
        callApi(token, params, service::generateFamilyBookingLink, "generateFamilyBookingLink", ::generateFamilyBookingLinkMapper)

    /**
     * The goal params go through the token-plus-params Single path.
     */
    override fun createGoal(token: String, createGoalParam: CreateGoalParam): Single<CreateGoalResponse> {
        return callApi(token, createGoalParam, service::createGoal, "createGoal", ::createGoalMapper)
    }

    /**
     * The goal id is wrapped in EndGoalParam.
     */
    override fun endGoal(token: String, goalId: Long): Single<EndGoalResponse> {
        return callApi(token, EndGoalParam(goalId), service::endGoal, "endGoal", ::endGoalMapper)
    }

    /**
     * Unthrottled list, unlike getGoalsProgresses, which is throttled.
     */
    override fun getGoals(token: String, timestamp: Long): Single<List<DbGoal>> =
        callApiForList(token, timestamp, service::getGoals, "getGoals", ::getGoalsMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getGoalsProgresses(token: String, timestamp: Long): Single<List<DbGoalProgress>> =
        callApiWithThrottleForList(token, timestamp, service::getGoalsProgresses, "getGoalsProgresses", ::getGoalsProgressesMapper)

    /**
     * Completable path; the trainer id is wrapped in TrainerFavouriteParams.
     */
    override fun addTrainerToFavourites(token: String, trainerId: Long): Single<EmptyResponse> =
        callApi(token, TrainerFavouriteParams(trainerId), service::addTrainerToFavourites, "addTrainerToFavourites")

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getFavouriteTrainers(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteTrainer>> =
        callApiForList(token, remoteId, timestamp, service::getFavouriteTrainers, "getFavouriteTrainers", ::getFavouriteTrainersMapper)

    /**
     * Per-company throttled list.
     */
    override fun getTrainers(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainer>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getTrainers, "getTrainers", ::getTrainersMapper)

    /**
     * Per-company throttled list.
     */
    override fun getTrainersClubs(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainerClub>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getTrainersClubs, "getTrainersClubs", ::getTrainersClubsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getTrainersSkills(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainerSkill>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getTrainersSkills, "getTrainersSkills", ::getTrainersSkillsMapper)

    /**
     * Completable path mirroring addTrainerToFavourites.
     */
    override fun removeTrainerFromFavourites(token: String, trainerId: Long): Single<EmptyResponse> =
        callApi(token, TrainerFavouriteParams(trainerId), service::removeTrainerFromFavourites, "removeTrainerFromFavourites")

    /**
     * Needs no token, so it uses the params-only Completable overload.
     */
    override fun resetPassword(email: String): Single<EmptyResponse> =
        callApi(RequestPasswordResetLinkParams(email, getAppInfo(DI.config)), service::resetPassword, "resetPassword")

    /**
     * Caller-built params forwarded; single mapped response.
     */
    override fun generatePaymentLink(token: String, params: GeneratePaymentLinkParams): Single<GeneratePaymentLinkResponse> =
        callApi(token, params, service::generatePaymentLink, "generatePaymentLink", ::generatePaymentLinkMapper)

    /**
     * The payment id string is the single argument after the auth header.
     */
    override fun getPaymentStatus(token: String, paymentId: String): Single<PaymentStatus> =
        callApi(token, paymentId, service::getPaymentStatus, "getPaymentStatus", ::getPaymentStatusMapper)

    /**
     * Token-only list, with no timestamp, gate or throttle.
     */
    override fun getPerfectScores(token: String): Single<List<DbPerfectScore>> =
        callApiForList(token, service::getPerfectScores, "getPerfectScores", ::getPerfectScoresMapper)

    /**
     * Remote-id throttled list; null remoteId gives an empty list without a request.
     */
    override fun getPerfectScoreLevels(token: String, remoteId: Long?, timestamp: Long): Single<List<DbPerfectScoreLevel>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getPerfectScoreLevels, "getPerfectScoreLevels", ::getPerfectScoreLevelsMapper)

    /**
     * When remoteId is null the supplied PerfectScoreToSLink is emitted without a request.
     * Otherwise only the auth header is sent; remoteId just gates the call.
     */
    override fun generatePerfectScoreToSLink(token: String, remoteId: Long?): Single<PerfectScoreToSLink> =
        callApi(token, remoteId, service::generatePerfectScoreToSLink, "generatePerfectScoreToSLink", ::generatePerfectScoreToSLinkMapper, PerfectScoreToSLink(""))

    /**
     * Caller-built params forwarded; single mapped response.
     */
    override fun bookPersonalTraining(token: String, params: BookPersonalTrainingParams): Single<BookPersonalTrainingResponse> =
        callApi(token, params, service::bookPersonalTraining, "bookPersonalTraining", ::bookPersonalTrainingMapper)

    /**
     * Caller-built params forwarded; single mapped response.
     */
    override fun cancelPersonalTraining(token: String, params: CancelPersonalTrainingParams): Single<CancelPersonalTrainingResponse> =
        callApi(token, params, service::cancelPersonalTraining, "cancelPersonalTraining", ::cancelPersonalTrainingMapper)

    /**
     * Caller-built params forwarded; single mapped response.
     */
    override fun generatePersonalTrainingLink(token: String, params: GeneratePersonalTrainingLinkParams): Single<PersonalTrainingLinkResponse> =
        callApi(token, params, service::generatePersonalTrainingLink, "generatePersonalTrainingLink", ::generatePersonalTrainingLinkMapper)

    /**
     * Uses the TrainerAvailabilityParams overload. It sends trainer id, club id and the start and
     * end strings as separate arguments and logs the whole params object.
     */
    override fun getAvailableSlots(token: String, params: TrainerAvailabilityParams): Single<List<PersonalTraining>> =
        callApiForList(token, params, service::getAvailableSlots, "getAvailableSlots", ::getAvailableSlotsMapper)

    /**
     * Remote-id gated list, not throttled.
     */
    override fun getPersonalTrainingBookings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbPersonalTrainingBooking>> =
        callApiForList(token, remoteId, timestamp, service::getPersonalTrainingBookings, "getPersonalTrainingBookings", ::getPersonalTrainingBookingsMapper)

    /**
     * Per-company throttled list.
     */
    override fun getPersonalTrainingTypes(token: String, companyId: Long, timestamp: Long): Single<List<DbPersonalTrainingType>> =
        callApiWithThrottleForList(token, companyId, timestamp, service::getPersonalTrainingTypes, "getPersonalTrainingTypes", ::getPersonalTrainingTypesMapper)

    /**
     * Same unpacking overload as getAvailableSlots, but with a different service call and element
     * type.
     */
    override fun getTrainerAvailability(token: String, params: TrainerAvailabilityParams): Single<List<PersonalTrainingBlock>> =
        callApiForList(token, params, service::getTrainerAvailability, "getTrainerAvailability", ::getTrainerAvailabilityMapper)

    /**
     * Unthrottled list keyed on timestamp.
     */
    override fun getAccountProducts(token: String, timestamp: Long): Single<List<DbAccountProduct>> =
        callApiForList(token, timestamp, service::getAccountProducts, "getAccountProducts", ::getAccountProductsMapper)

    /**
     * Sends the product id list and club id as separate arguments through the
     * DiscountedProductPriceParams overload.
     */
    override fun getDiscountedProductPrice(token: String, params: DiscountedProductPriceParams): Single<List<DiscountedProductPrice>> =
        callApiForList(token, params, service::getDiscountedProductPrice, "getDiscountedProductPrice", ::getDiscountedProductPriceMapper)

    /**
     * Remote-id throttle key "getProducts;remId;<remoteId>"; null remoteId gives an empty list.
     */
    override fun getProducts(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProduct>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getProducts, "getProducts", ::getProductsMapper)

    /**
     * Remote-id throttled list under its own call name.
     */
    override fun getProductsCategories(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductCategory>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getProductsCategories, "getProductsCategories", ::getProductsCategoriesMapper)

    /**
     * Remote-id throttled list under its own call name.
     */
    override fun getProductsClubs(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductClub>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getProductsClubs, "getProductsClubs", ::getProductsClubsMapper)

    /**
     * Remote-id throttled list under its own call name.
     */
    override fun getProductProductCategories(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductProductCategory>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getProductProductCategories, "getProductProductCategories", ::getProductProductCategoriesMapper)

    /**
     * Remote-id throttled list under its own call name.
     */
    override fun getProductsPaymentPlans(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductPaymentPlan>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getProductsPaymentPlans, "getProductsPaymentPlans", ::getProductsPaymentPlansMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getPushNotifications(token: String, timestamp: Long): Single<List<DbPushNotification>> =
        callApiWithThrottleForList(token, timestamp, service::getPushNotifications, "getPushNotifications", ::getPushNotificationsMapper)

    /**
     * The device token is sent with the fixed platform tag "AndroidFcm".
     */
    override fun registerDeviceForFirebase(token: String, deviceToken: String): Single<RegisterDeviceResponse> =
        callApi(token, RegisterDeviceParams(deviceToken, "AndroidFcm"), service::registerDeviceForFirebase, "registerDeviceForFirebase", ::registerDeviceForFirebaseMapper)

    /**
     * Firebase token and registration id are copied out of the caller's params, with the same
     * "AndroidFcm" tag. No mapper is given, so the Completable path is used.
     */
    override fun updateDeviceRegistrationForFirebase(token: String, params: FirebaseDeviceRegistrationParams): Single<EmptyResponse> =
        callApi(token, UpdateDeviceRegistrationParams(params.firebaseToken, "AndroidFcm", params.registrationId), service::updateDeviceRegistrationForFirebase, callName = "updateDeviceRegistrationForFirebase")

    /**
     * Completable path; only the registration id is sent.
     */
    override fun unregisterDeviceForFirebase(token: String, registrationId: String): Single<EmptyResponse> =
        callApi(token, UnregisterDeviceParams(registrationId), service::unregisterDeviceForFirebase, "unregisterDeviceForFirebase")

    /**
     * Token-only Single overload with a mapper.
     */
    override fun generateReferral(token: String): Single<GenerateReferralResponse> =
        callApi(token, service::generateReferral, "generateReferral", ::generateReferralMapper)

    /**
     * Remote-id throttled list.
     */
    override fun getReferralsPrizes(token: String, remoteId: Long?, timestamp: Long): Single<List<DbReferralsPrize>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getReferralsPrizes, "getReferralsPrizes", ::getReferralsPrizesMapper)

    /**
     * Remote-id throttled list.
     */
    override fun getReferralsRules(token: String, remoteId: Long?, timestamp: Long): Single<List<DbReferralsRule>> =
        callApiWithThrottleForList(token, remoteId, timestamp, service::getReferralsRules, "getReferralsRules", ::getReferralsRulesMapper)

    /**
     * ApiDiscoverRemoteAccountsParams takes email before companyId, the reverse of this method's
     * parameters.
     */
    override fun discoverRemoteAccount(token: String, companyId: Long, email: String): Single<EmptyResponse> =
        callApi(token, ApiDiscoverRemoteAccountsParams(email, companyId), service::discoverRemoteAccount, "discoverRemoteAccount")

    /**
     * Unthrottled list keyed on timestamp.
     */
    override fun getRemoteAccounts(token: String, timestamp: Long): Single<List<DbRemoteAccount>> =
        callApiForList(token, timestamp, service::getRemoteAccounts, "getRemoteAccounts", ::getRemoteAccountsMapper)

    /**
     * Completable path; the activity id is wrapped in DeleteTimelineElementParams.
     */
    override fun deleteTimelineActivity(token: String, activityId: Long): Single<EmptyResponse> =
        callApi(token, params = DeleteTimelineElementParams(activityId), apiCall = service::deleteTimelineActivity, "deleteTimelineActivity")

    /**
     * Unthrottled list, while the stats below are throttled.
     */
    override fun getTimelineActivities(token: String, timestamp: Long): Single<List<DbTimelineActivity>> =
        callApiForList(token, timestamp, service::getTimelineActivities, "getTimelineActivities", ::getTimelineActivitiesMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getTimelineActivitiesStats(token: String, timestamp: Long): Single<List<DbTimelineActivityStat>> =
        callApiWithThrottleForList(token, timestamp, service::getTimelineActivitiesStats, "getTimelineActivitiesStats", ::getTimelineActivitiesStatsMapper)

    /**
     * All three OAuth1 values are packed into one params object for the Single path.
     */
    override fun connectOAuth1Service(token: String, trackingServiceId: Long, requestToken: String, verifier: String): Single<ConnectIntegrationResponse> =
        callApi(token, ConnectOAuth1ServiceParams(trackingServiceId, requestToken, verifier), service::connectOAuth1Service, "connectOAuth1Service", ::connectOAuth1ServiceMapper)

    /**
     * Service id and auth code are packed into ConnectOAuth2ServiceParams.
     */
    override fun connectOAuth2Service(token: String, trackingServiceId: Long, authCode: String): Single<ConnectIntegrationResponse> =
        callApi(token, ConnectOAuth2ServiceParams(trackingServiceId, authCode), service::connectOAuth2Service, "connectOAuth2Service", ::connectOAuth2ServiceMapper)

    /**
     * Completable path; success yields EmptyResponse.
     */
    override fun disconnectTrackingService(token: String, trackingServiceConnectionId: Long): Single<EmptyResponse> =
        callApi(token, DisconnectServiceParams(trackingServiceConnectionId), service::disconnectTrackingService, "disconnectTrackingService")

    /**
     * Unthrottled list.
     */
    override fun getActivitiesConfigurations(token: String, timestamp: Long): Single<List<DbActivityConfiguration>> =
        callApiForList(token, timestamp, service::getActivitiesConfigurations, "getActivitiesConfigurations", ::getActivitiesConfigurationsMapper)

    /**
     * The tracking service id is the single argument after the auth header.
     */
    override fun getRequestTokenForOAuth1Service(token: String, trackingServiceId: Long): Single<RequestTokenResponse> =
        callApi(token, trackingServiceId, service::getRequestTokenForOAuth1Service, "getRequestTokenForOAuth1Service", ::getRequestTokenForOAuth1ServiceMapper)

    /**
     * Unthrottled list.
     */
    override fun getTrackingServices(token: String, timestamp: Long): Single<List<DbTrackingService>> =
        callApiForList(token, timestamp, service::getTrackingServices, "getTrackingServices", ::getTrackingServicesMapper)

    /**
     * Globally throttled by call name only.
     */
    override fun getTrackingServicesActivities(token: String, timestamp: Long): Single<List<DbTrackingServiceActivity>> =
        callApiWithThrottleForList(token, timestamp, service::getTrackingServicesActivities, "getTrackingServicesActivities", ::getTrackingServicesActivitiesMapper)

    /**
     * Unthrottled list.
     */
    override fun getTrackingServicesConnections(token: String, timestamp: Long): Single<List<DbTrackingServiceConnection>> =
        callApiForList(token, timestamp, service::getTrackingServicesConnections, "getTrackingServicesConnections", ::getTrackingServicesConnectionsMapper)

    /**
     * Completable path; the id and on/off flag go in one params object.
     */
    override fun updateActivityConfiguration(token: String, trackingServiceActivityId: Long, isTurnedOn: Boolean): Single<EmptyResponse> =
        callApi(token, ServiceActivityConfigurationParam(trackingServiceActivityId, isTurnedOn), service::updateActivityConfiguration, "updateActivityConfiguration")

    /**
     * Clears the timestamps that every callApiWithThrottleForList overload reads and writes,
     * across all keys at once.
     */
    override fun resetThrottle() = requestTimestampCache.clear()

    /**
     * Logs every error in the envelope at ERROR level, then throws only the first as
     * PGApiException with its code, message and cause. An empty error list behaves like no errors.
     * Without errors, a null `data` raises an exception rather than returning null.
     */
    private fun <T> open(envelope: ApiEnvelope<T>): T {
        envelope.errors?.onEach { log(it, LogLevel.ERROR, "api error") }
            ?.firstOrNull()?.also { throw PGApiException(it.code, it.message, it.cause) }
        // The single positional argument fills `code`, so this exception has code "EmptyData" and
        // a null message.
        return envelope.data ?: throw PGApiException("EmptyData")
    }

    /**
     * A Completable carries no data, so completion becomes an envelope holding Unit. Its non-null
     * data lets open pass, and the mapper then supplies the result. Completable failures still
     * reach mapCallResult's error handling.
     */
    private fun <R> Completable.mapCallCompletable(mapper: () -> R): Single<R> = toSingleDefault(
        ApiEnvelope(Unit, null)
    ).mapCallResult { mapper() }

    /**
     * Maps every element, then applies the "NoAccount" fallback. The fallback therefore sees the
     * PGApiException thrown by open, while exceptions thrown by the mapper pass through unchanged.
     */
    private fun <T, R> Single<ApiEnvelope<List<T>>>.mapCallResultList(mapper: (T) -> R): Single<List<R>> {
        return mapCallResult { it.map(mapper) }.onNoAccountReturnEmptyList()
    }

    /**
     * onErrorReturn comes before map, so any upstream throwable is first turned into an error
     * envelope and then thrown again by open as PGApiException. For example, an HTTP 401 ends as
     * PGApiException(code "401", message "User unauthorized", cause the HttpException).
     */
    private fun <T, R> Single<ApiEnvelope<T>>.mapCallResult(mapper: (T) -> R): Single<R> = onErrorReturn {
        toEnvelopeWithError(it)
    }.map {
        mapper(open(it))
    }

    /**
     * Builds an envelope with null data and only errors. Unknown-host failures, other IO failures
     * and any non-HTTP throwable all get the same translated service-unavailable message with the
     * original as cause; only HttpException is inspected further.
     */
    private fun <T> toEnvelopeWithError(error: Throwable) = ApiEnvelope<T>(
        errors = when (error) {
            is UnknownHostException -> listOf(ApiError(message = DI.translate(R.string.android_error_service_unavailable), cause = error))
            is IOException -> listOf(ApiError(message = DI.translate(R.string.android_error_service_unavailable), cause = error))
            is HttpException -> error.parseApiErrors()
            else -> listOf(ApiError(message = DI.translate(R.string.android_error_service_unavailable), cause = error))
        }
    )

    /**
     * Status 401 gives message "User unauthorized". Statuses 403 and 429 give message
     * "HttpException"; both cases carry the status as the code. Any other status parses the error
     * body. A missing body falls back to the translated service-unavailable error.
     */
    private fun HttpException.parseApiErrors(): List<ApiError> = when (this.code()) {
        401 -> listOf(toApiError("User unauthorized"))
        in setOf(403, 429) -> listOf(toApiError("HttpException"))
        else -> getErrorBody(this)?.parseApiErrors()
            ?: listOf(ApiError(DI.translate(R.string.android_error_service_unavailable), cause = this))
    }

    /**
     * Uses the HTTP status as a string for the code, e.g. "429", and keeps the exception as cause.
     */
    private fun HttpException.toApiError(message: String) = ApiError(message = message, code = this.code().toString(), cause = this)

    /**
     * OkHttp's ResponseBody can be read only once, so this string is the only copy of the error
     * body available to parseApiErrors.
     */
    private fun getErrorBody(error: Throwable): String? = (error as? HttpException)?.response()?.errorBody()?.string()

    /**
     * Any exception from Moshi is swallowed. When parsing fails or yields null errors, the raw
     * body becomes the message with code "IncorrectErrorBody". A parsed but empty error list is
     * returned as is, and open then reports "EmptyData".
     */
    private fun String.parseApiErrors(): List<ApiError> = try {
        moshi.adapter(ApiErrors::class.java).fromJson(this)?.errors
    } catch (e: Exception) {
        null
    } ?: listOf(ApiError(message = this, code = "IncorrectErrorBody"))


    /**
     * The single exception type subscribers receive for API failures. `code` may be null when the
     * failure had none, e.g. an IO failure mapped to the service-unavailable message. As a data
     * class it compares by code, message and cause.
     */
    data class PGApiException(
        val code: String?,
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) :
        RuntimeException(message, cause)

    // A "NoAccount" error means there is simply nothing to list.
    private fun <T> Single<List<T>>.onNoAccountReturnEmptyList() = onErrorResumeNext { error ->
        when (error) {
            is PGApiException -> if (error.code == "NoAccount") {
                // Only this exact code is swallowed; the empty list looks the same as a real empty
                // result.
                Single.just(emptyList<T>())
            } else {
                // Any other PGApiException, and any non-PGApiException error, keeps failing the
                // Single.
                Single.error(error)
            }
            else -> Single.error(error)
        }
    }

    /**
     * No-token overload with two plain arguments. Neither value is given to logApiCall, only the
     * call name.
     */
    private fun <P1, P2, T, R> callApi(
        p1: P1,
        p2: P2,
        apiCall: (P1, P2) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<R> = apiCall(p1, p2).logApiCall(callName, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)

    /**
     * Token overload with two extra arguments. The raw token, not the getAuth result, is what
     * logApiCall receives.
     */
    private fun <P1, P2, T, R> callApi(
        token: String,
        p1: P1,
        p2: P2,
        apiCall: (String, P1, P2) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<R> = apiCall(getAuth(token), p1, p2).logApiCall(callName, token, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)

    /**
     * No-token overload; the params object itself is handed to logApiCall.
     */
    private fun <P, T, R> callApi(
        params: P,
        apiCall: (P) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<R> = apiCall(params).logApiCall(callName, params, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)

    /**
     * Token-plus-one-argument overload. The params value is sent to the service but only the token
     * is given to logApiCall.
     */
    private fun <P, T, R> callApi(
        token: String,
        params: P,
        apiCall: (String, P) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<R> = apiCall(getAuth(token), params).logApiCall(callName, token, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)

    /**
     * Params-only Completable overload. It has no mapper or logResult, and success always becomes
     * EmptyResponse.
     */
    private fun <P> callApi(params: P, apiCall: (P) -> Completable, callName: String): Single<EmptyResponse> = apiCall(params)
        .logApiCall(callName, params).mapCallCompletable { EmptyResponse }.subscribeOn(scheduler)

    /**
     * Token-only Completable overload; the same EmptyResponse mapping applies.
     */
    private fun callApi(token: String, apiCall: (String) -> Completable, callName: String): Single<EmptyResponse> = apiCall(getAuth(token))
        .logApiCall(callName, token).mapCallCompletable { EmptyResponse }.subscribeOn(scheduler)

    /**
     * Token-plus-params Completable overload. Unlike the Single variant, it has no mapper
     * parameter, so calls without a mapper resolve here.
     */
    private fun <P> callApi(token: String, params: P, apiCall: (String, P) -> Completable, callName: String): Single<EmptyResponse> =
        apiCall(getAuth(token), params).logApiCall(callName, token).mapCallCompletable { EmptyResponse }.subscribeOn(scheduler)

    /**
     * Token-only Single overload for non-list results, so there is no "NoAccount" fallback.
     */
    private fun <T, R> callApi(
        token: String,
        apiCall: (String) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<R> = apiCall(getAuth(token)).logApiCall(callName, token, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)

    /**
     * Token-only list overload: mapped per element with the "NoAccount" fallback, and neither
     * throttled nor gated.
     */
    private fun <T, R> callApiForList(
        token: String,
        apiCall: (String) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> = apiCall(getAuth(token)).logApiCall(callName, token, logResult = logResult).mapCallResultList(mapper).subscribeOn(scheduler)

    /**
     * Token-plus-timestamp list overload; the timestamp is both sent and given to logApiCall.
     */
    private fun <T, R> callApiForList(
        token: String,
        timestamp: Long,
        apiCall: (String, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> = apiCall(getAuth(token), timestamp).logApiCall(callName, token, timestamp, logResult = logResult).mapCallResultList(mapper).subscribeOn(scheduler)

    /**
     * Gated on `id`: null returns an empty list immediately and never touches the service.
     */
    private fun <T, R> callApiForList(
        token: String,
        id: Long?,
        timestamp: Long,
        apiCall: (String, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> = id?.let {
        // The id is not passed to apiCall; only token and timestamp are sent.
        apiCall(getAuth(token), timestamp).logApiCall(callName, token, timestamp, logResult = logResult).mapCallResultList(mapper).subscribeOn(scheduler)
    } ?: Single.just(emptyList())

    /**
     * Non-list counterpart of the id gate: null `id` emits `defaultValue` instead of calling the
     * service.
     */
    private fun <T, R> callApi(
        token: String,
        id: Long?,
        apiCall: (String) -> Single<ApiEnvelope<T>>,
        callName: String,
        mapper: (T) -> R,
        defaultValue: R,
        logResult: Boolean = false
    ): Single<R> = id?.let {
        // As in the list gate, the id decides only whether the call runs and is not forwarded.
        apiCall(getAuth(token)).logApiCall(callName, token, logResult = logResult).mapCallResult(mapper).subscribeOn(scheduler)
    } ?: Single.just(defaultValue)

    /**
     * Splits TrainerAvailabilityParams into four service arguments in the order trainerId, clubId,
     * startDateTime, endDateTime, which must match the service signature.
     */
    private fun <T, R> callApiForList(
        token: String,
        params: TrainerAvailabilityParams,
        apiCall: (String, Long, Long, String, String) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> =
        apiCall(getAuth(token), params.trainerId, params.clubId, params.startDateTime, params.endDateTime).logApiCall(callName, token, params, logResult = logResult)
            .mapCallResultList(mapper).subscribeOn(scheduler)

    /**
     * Sends the product id list and club id separately, in that order.
     */
    private fun <T, R> callApiForList(
        token: String,
        params: DiscountedProductPriceParams,
        apiCall: (String, List<Long>, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> = apiCall(getAuth(token), params.productsIds, params.clubId).logApiCall(callName, token, params, logResult = logResult)
        .mapCallResultList(mapper).subscribeOn(scheduler)

    // Throttled calls return an empty list when the same call succeeded less than CACHE_TIME_MILLIS ago.
    private fun <T, R> callApiWithThrottleForList(
        token: String,
        timestamp: Long,
        apiCall: (String, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> {
        // The key is the bare call name, so all tokens and accounts share one throttle slot for
        // this call.
        val lastRequestTime = requestTimestampCache.get(callName)
        // The time is read when this method runs, not when the Single is subscribed. This same
        // value is stored on success, so a late subscription records an earlier time.
        val currentTime = timeProvider.getCurrentTime()
        // Strictly greater: with a last success at 10000 and a current time of 17000 the
        // difference is 7000 and the call is skipped, while at 17001 it is made.
        return if (currentTime - lastRequestTime > CACHE_TIME_MILLIS) {
            apiCall(getAuth(token), timestamp)
                .logApiCall(callName, token, timestamp, logResult = logResult)
                .mapCallResultList(mapper).doOnSuccess {
                    // Recorded only after mapping succeeds. A failed request, including one turned
                    // into an empty list by the "NoAccount" fallback, leaves the old time, so the
                    // next call is not throttled.
                    requestTimestampCache.set(callName, currentTime)
                }.subscribeOn(scheduler)
        } else {
            // Inside the window the caller gets an empty list, which looks the same as a server
            // response with no items.
            Single.just(emptyList())
        }
    }

    /**
     * Token-only variant of the throttle, also keyed by the bare call name; the request carries
     * only the auth header.
     */
    private fun <T, R> callApiWithThrottleForList(
        token: String,
        apiCall: (String) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> {
        // Same shared-key lookup as the timestamp variant.
        val lastRequestTime = requestTimestampCache.get(callName)
        val currentTime = timeProvider.getCurrentTime()
        // Same strict 7000 ms comparison as above.
        return if (currentTime - lastRequestTime > CACHE_TIME_MILLIS) {
            apiCall(getAuth(token))
                .logApiCall(callName, token, logResult = logResult)
                .mapCallResultList(mapper).doOnSuccess {
                    // Written only on success, using the time captured when the method ran.
                    requestTimestampCache.set(callName, currentTime)
                }.subscribeOn(scheduler)
        } else {
            // Throttled result is an empty list.
            Single.just(emptyList())
        }
    }

    private fun <T, R> callApiWithThrottleForList(
        token: String,
        companyId: Long,
        timestamp: Long,
        apiCall: (String, Long, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> {
        // Includes the company id, e.g. "getClasses;compId;42", so each company has its own window
        // and a success for one company does not block another.
        val throttleId = "$callName;compId;$companyId"
        // Reads the last success time for this call and company.
        val lastRequestTime = requestTimestampCache.get(throttleId)
        val currentTime = timeProvider.getCurrentTime()
        // Same strict comparison against CACHE_TIME_MILLIS.
        return if (currentTime - lastRequestTime > CACHE_TIME_MILLIS) {
            // companyId is sent to the service as well as being part of the key.
            apiCall(getAuth(token), companyId, timestamp).logApiCall(callName, token, timestamp, logResult = logResult)
                .mapCallResultList(mapper).doOnSuccess {
                    // Recorded under the per-company key only after a successful mapped result.
                    requestTimestampCache.set(throttleId, currentTime)
                }.subscribeOn(scheduler)
        } else {
            // Within the window for this company, an empty list is returned.
            Single.just(emptyList())
        }
    }

    private fun <T, R> callApiWithThrottleForList(
        token: String,
        remoteId: Long?,
        timestamp: Long,
        apiCall: (String, Long) -> Single<ApiEnvelope<List<T>>>,
        callName: String,
        mapper: (T) -> R,
        logResult: Boolean = false
    ): Single<List<R>> {
        // A null remoteId short-circuits to an empty list without reading or writing the cache.
        return remoteId?.let {
            // Per remote account key, e.g. "getProducts;remId;7", so switching accounts is not
            // blocked by another account's recent success.
            val throttleId = "$callName;remId;$it"
            // Reads the last success time for this call and remote id.
            val lastRequestTime = requestTimestampCache.get(throttleId)
            val currentTime = timeProvider.getCurrentTime()
            // `let` is inline, so this `return` exits the whole method with the throttled or live
            // result.
            return if (currentTime - lastRequestTime > CACHE_TIME_MILLIS) {
                // The remote id is used only for the key and the null gate; the service gets token
                // and timestamp.
                apiCall(getAuth(token), timestamp).logApiCall(callName, token, timestamp, logResult = logResult)
                    .mapCallResultList(mapper).doOnSuccess {
                        // Recorded under the per-remote-id key after success only.
                        requestTimestampCache.set(throttleId, currentTime)
                    }.subscribeOn(scheduler)
            } else {
                // Inside the window for this remote id, an empty list is returned.
                Single.just(emptyList())
            }
        } ?: Single.just(emptyList())
    }
}
