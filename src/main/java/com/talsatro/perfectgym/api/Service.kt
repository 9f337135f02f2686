/*
 * Declares the Retrofit interface that maps each method to one HTTP call on the gym server;
 * Retrofit generates the implementation, so a method only states verb, path, headers, query values
 * and body. Every call returns an RxJava 2 source that stays idle until subscribed, and each new
 * subscription sends a new request. Reads either pull timestamped delta lists or fetch one
 * computed value by id, while writes POST a params object that the Retrofit instance's converter
 * serializes. Single replies decode into an ApiEnvelope around a DTO; Completable replies drop the
 * body, and with Retrofit's RxJava 2 adapter a non-2xx status ends either kind with an error. The
 * interface keeps no state, so the caller must pass the auth value on each call, except on the
 * sign-in and sign-up calls that take none.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.CreateGoalParam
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
import com.talsatro.perfectgym.entitiesendpoint.requests.DismissRatingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.EndGoalParam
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
import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerFavouriteParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UnregisterDeviceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.VerifyEmailParams
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountNotificationsSettingsGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountPrivacySettingsGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountProductGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BannerGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BookClassGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BookPersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelPersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassRatingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeRatingSummaryGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeTagGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassVisitGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassWhoIsInGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubContactGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubEquipmentGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubLimitGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursExceptionGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubPhotoGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubUrlGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubWhoIsInCountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CompanyGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractChargeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CoursesBookingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CreateGoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.DiscountedCProductPriceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.EndGoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FacilityBookingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FamilyMemberGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClassesTypeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteInstructorGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FeatureSettingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateContractFreezeLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateCreateContractLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateFamilyBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GeneratePaymentLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateReferralGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GetRequestTokenGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalProgressGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.OnlineJoiningGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentPlanGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentStatusGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreElementGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreLevelGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreToSUrlGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBlockGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingInstructorSkillGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingTypeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductCategoryGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductPaymentPlanGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductProductCategoryGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PushNotificationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.RateClassGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralPrizeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralRuleGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.RegisterDeviceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.RemoteAccountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TagGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementDetailGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityConfigurationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceConnectionGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The REST endpoints of the gym server, relative to the base url (which ends with "/"). auth is
 * the Authorization header value (getAuth). List reads take the newest stored timestamp and get
 * the rows changed after it; company-scoped reads also send companyId. Completable calls only need
 * a 2xx reply.
 */
interface Service {

    /**
     * Fetches a QR code for the signed-in user at one club; clubId 12 gives GET
     * v1/QrCode?clubId=12, with no timestamp, so each call asks afresh.
     */
    @GET("v1/QrCode")
    fun generateQrCodeForUser(@Header("Authorization") auth: String, @Query("clubId") clubId: Long): Single<ApiEnvelope<GenerateQrCodeGoApiDto>>

    /**
     * Same reply type as generateQrCodeForUser, but for a family member; both clubId and
     * relationId go in the query string, and neither is checked here.
     */
    @GET("v1/QrCode/FamilyMember")
    fun generateQrCodeForFamilyMember(
        @Header("Authorization") auth: String,
        @Query("clubId") clubId: Long,
        @Query("relationId") relationId: Long
    ): Single<ApiEnvelope<GenerateQrCodeGoApiDto>>

    /**
     * Reads account rows newer than the given timestamp; the caller stores the newest one it
     * receives to use on the next call.
     */
    @GET("v1/Accounts")
    fun getAccounts(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<AccountGoApiDto>>>

    /**
     * Delta read of notification settings; updateAccountNotificationsSettings writes them, and
     * nothing changes locally until this read runs again.
     */
    @GET("v1/AccountNotificationsSettings")
    fun getAccountNotificationsSettings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<AccountNotificationsSettingsGoApiDto>>>

    /**
     * Delta read of privacy settings; the write side is updateAccountPrivacySettings, which
     * returns nothing, so this read is the only way to see the stored result.
     */
    @GET("v1/AccountPrivacySettings")
    fun getAccountPrivacySettings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<AccountPrivacySettingsGoApiDto>>>

    /**
     * Delta read of family members; their relation ids feed generateQrCodeForFamilyMember.
     */
    @GET("v1/FamilyMembers")
    fun getFamilyMembers(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<FamilyMemberGoApiDto>>>

    /**
     * Asks the server to send the confirmation link again; success only means a 2xx reply, since
     * the body is dropped.
     */
    @POST("v1/Accounts/ResendEmailConfirmationLink")
    fun resendEmailConfirmationLink(@Header("Authorization") auth: String, @Body params: ResendEmailConfirmationLinkParams): Completable

    /**
     * Selects a membership context on the server; it returns no data, so any reads that depend on
     * the selection must be made after this Completable finishes.
     */
    @POST("v1/RemoteAccounts/Select")
    fun selectRemoteAccount(@Header("Authorization") auth: String, @Body params: SelectMembershipContextParams): Completable

    /**
     * Sends the edited account fields and gets UpdateAccountGoApiDto back, the same reply type as
     * updateAccountPhoto.
     */
    @POST("v1/Accounts/Update")
    fun updateAccount(@Header("Authorization") auth: String, @Body params: UpdateAccountParams): Single<ApiEnvelope<UpdateAccountGoApiDto>>

    /**
     * Writes notification settings; the Completable gives no copy of the stored values.
     */
    @POST("v1/AccountNotificationsSettings/Update")
    fun updateAccountNotificationsSettings(@Header("Authorization") auth: String, @Body params: UpdateAccountNotificationsSettingsParams): Completable

    @Multipart
    @POST("v1/Accounts/UpdatePhoto")
    fun updateAccountPhoto(@Header("Authorization") auth: String, @Part content: MultipartBody.Part): Single<ApiEnvelope<UpdateAccountGoApiDto>>

    /**
     * Unlike most writes, the body is the data-layer AccountPrivacySettings itself, so any field
     * added to that class is serialized into this request too.
     */
    @POST("v1/AccountPrivacySettings/Update")
    fun updateAccountPrivacySettings(@Header("Authorization") auth: String, @Body settings: AccountPrivacySettings): Completable

    @POST("v1/Accounts/RequestDelete")
    fun requestAccountDelete(@Header("Authorization") auth: String): Completable

    /**
     * Empty-body POST that asks the server to refresh the user's data; nothing is returned, so
     * later delta reads are how the result shows up.
     */
    @POST("v1/Accounts/RefreshUserData")
    fun sendRefreshUserData(@Header("Authorization") auth: String): Completable

    /**
     * Empty-body POST identified only by the Authorization header; completion means a 2xx status
     * and nothing more.
     */
    @POST("v1/Accounts/NewUserStarted")
    fun sendNewUserStarted(@Header("Authorization") auth: String): Completable

    /**
     * Takes no Authorization header, so it works before any token exists; the
     * AccountAuthorizationGoApiDto reply is shared with loginWithFacebook and register.
     */
    @POST("v1/Authorization/LogInWithEmail")
    fun loginWithEmail(@Body params: LogInWithEmailParams): Single<ApiEnvelope<AccountAuthorizationGoApiDto>>

    /**
     * Unauthenticated like loginWithEmail; only the params type differs, and the reply type is the
     * same.
     */
    @POST("v1/Authorization/LogInWithFacebook")
    fun loginWithFacebook(@Body params: AuthorizeWithFacebookParams): Single<ApiEnvelope<AccountAuthorizationGoApiDto>>

    /**
     * Unauthenticated GET; appType and whiteLabelId are URL-encoded query strings passed as given,
     * and both are non-null Kotlin Strings.
     */
    @GET("v1/OnlineJoining")
    fun onlineJoin(@Query("appType") appType: String, @Query("whiteLabelId") whiteLabelId: String): Single<ApiEnvelope<OnlineJoiningGoApiDto>>

    /**
     * Email sign-up without an Authorization header; it returns the same authorization reply as
     * the login calls.
     */
    @POST("v1/Authorization/SignUpWithEmail")
    fun register(@Body params: SignUpWithEmailParams): Single<ApiEnvelope<AccountAuthorizationGoApiDto>>

    /**
     * Unauthenticated email verification; the reply has its own VerifyEmailGoApiDto type rather
     * than the login reply.
     */
    @POST("v1/Authorization/VerifyEmail")
    fun verifyEmail(@Body params: VerifyEmailParams): Single<ApiEnvelope<VerifyEmailGoApiDto>>

    /**
     * Company-scoped delta read of banners: for companyId 4 and timestamp 900 the query is
     * companyId=4&timestamp=900.
     */
    @GET("v1/Banners")
    fun getBanner(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<BannerGoApiDto>>>

    /**
     * Delta read of companies; it takes no companyId, unlike the company-scoped reads.
     */
    @GET("v1/Companies")
    fun getCompanies(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<CompanyGoApiDto>>>

    /**
     * Returns a generated link for creating a contract; the link exists only in the reply and is
     * not stored by this interface.
     */
    @POST("v1/Contracts/GenerateCreateContractLink")
    fun generateCreateContractLink(@Header("Authorization") auth: String, @Body params: GenerateCreateContractLinkParams): Single<ApiEnvelope<GenerateCreateContractLinkGoApiDto>>

    /**
     * Same link pattern as generateCreateContractLink, for freezing a contract.
     */
    @POST("v1/Contracts/GenerateFreezeLink")
    fun generateContractFreezeLink(@Header("Authorization") auth: String, @Body params: GenerateContractFreezeLinkParams): Single<ApiEnvelope<GenerateContractFreezeLinkGoApiDto>>

    /**
     * Delta read of contract charges.
     */
    @GET("v1/ContractCharges")
    fun getContractCharges(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ContractChargeGoApiDto>>>

    /**
     * Delta read of contracts at v1/Contracts, despite the remote-account name.
     */
    @GET("v1/Contracts")
    fun getRemoteAccountContracts(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ContractGoApiDto>>>

    /**
     * Delta read of payment plans.
     */
    @GET("v1/PaymentPlans")
    fun getPaymentPlans(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<PaymentPlanGoApiDto>>>

    /**
     * Uses the same ClassesTypeFavouriteParams as removeClassesTypeFromFavourites; only the path
     * decides add or remove.
     */
    @POST("v1/FavouriteClassTypes/Add")
    fun addClassesTypeToFavourites(@Header("Authorization") auth: String, @Body params: ClassesTypeFavouriteParams): Completable

    /**
     * Books a class and returns the result in BookClassGoApiDto; a non-2xx status reaches the
     * subscriber as an error.
     */
    @POST("v1/ClassBookings/Book")
    fun bookClasses(@Header("Authorization") auth: String, @Body params: BookClassParams): Single<ApiEnvelope<BookClassGoApiDto>>

    /**
     * Cancels a class booking and returns CancelBookingGoApiDto rather than just completing.
     */
    @POST("v1/ClassBookings/Cancel")
    fun cancelClassBooking(@Header("Authorization") auth: String, @Body params: CancelBookingParams): Single<ApiEnvelope<CancelBookingGoApiDto>>

    /**
     * Delta read of the user's class bookings; booking and cancel results come back here on the
     * next read.
     */
    @GET("v1/ClassBookings")
    fun getClassesBookings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassBookingGoApiDto>>>

    /**
     * Company-scoped delta read of classes; companyId comes first in the query, then timestamp.
     */
    @GET("v1/Classes")
    fun getClasses(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClassGoApiDto>>>

    /**
     * Delta read of class ratings, the counterpart of rateClass and dismissClassRating.
     */
    @GET("v1/ClassRatings")
    fun getClassesRatings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassRatingGoApiDto>>>

    /**
     * Company-scoped delta read of class types.
     */
    @GET("v1/ClassTypes")
    fun getClassesTypes(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClassTypeGoApiDto>>>

    /**
     * Delta read of per-class-type rating summaries, without companyId.
     */
    @GET("v1/ClassTypesRatingSummaries")
    fun getClassesTypesRatingSummaries(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassTypeRatingSummaryGoApiDto>>>

    /**
     * Delta read of class-type tag links.
     */
    @GET("v1/ClassTypeTags")
    fun getClassesTypeTags(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassTypeTagGoApiDto>>>

    /**
     * Delta read of class visits.
     */
    @GET("v1/ClassVisits")
    fun getClassesVisits(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassVisitGoApiDto>>>

    /**
     * Dismisses a rating prompt; the Completable returns no updated rating.
     */
    @POST("v1/ClassRatings/Dismiss")
    fun dismissClassRating(@Header("Authorization") auth: String, @Body params: DismissRatingParams): Completable

    /**
     * Rates a class and returns RateClassGoApiDto, so the caller gets a reply without waiting for
     * the next getClassesRatings delta.
     */
    @POST("v1/ClassRatings/Rate")
    fun rateClass(@Header("Authorization") auth: String, @Body params: RateClassParams): Single<ApiEnvelope<RateClassGoApiDto>>

    /**
     * Delta read of favourite class types, kept in step with the add and remove calls.
     */
    @GET("v1/FavouriteClassTypes")
    fun getFavouriteClassesTypes(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<FavouriteClassesTypeGoApiDto>>>

    /**
     * Same params type and body as addClassesTypeToFavourites; calling it twice is left to the
     * server to handle.
     */
    @POST("v1/FavouriteClassTypes/Remove")
    fun removeClassesTypeFromFavourites(@Header("Authorization") auth: String, @Body params: ClassesTypeFavouriteParams): Completable

    /**
     * Delta read of class tags, decoded as TagGoApiDto.
     */
    @GET("v1/ClassTags")
    fun getClassesTags(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TagGoApiDto>>>

    /**
     * Delta read of who is in each class.
     */
    @GET("v1/ClassWhoIsIn")
    fun getClassesParticipants(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClassWhoIsInGoApiDto>>>

    /**
     * Generates a streaming link for a class; the link comes only in the reply.
     */
    @POST("v1/Classes/GenerateStreamingLink")
    fun generateStreamingLink(@Header("Authorization") auth: String, @Body params: GenerateStreamingLinkParams): Single<ApiEnvelope<GenerateStreamingLinkGoApiDto>>

    /**
     * Shares ClubFavouriteParams with removeClubFromFavourites; only the path decides add or
     * remove.
     */
    @POST("v1/FavouriteClubs/Add")
    fun addClubToFavourites(@Header("Authorization") auth: String, @Body params: ClubFavouriteParams): Completable

    /**
     * Delta read of clubs, without companyId even though many club detail reads are
     * company-scoped.
     */
    @GET("v1/Clubs")
    fun getClubs(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ClubGoApiDto>>>

    /**
     * Company-scoped delta read of club limits.
     */
    @GET("v1/ClubsLimits")
    fun getClubsLimits(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubLimitGoApiDto>>>

    /**
     * Company-scoped delta read of club contacts.
     */
    @GET("v1/ClubContacts")
    fun getContacts(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubContactGoApiDto>>>

    /**
     * Company-scoped delta read of club equipment.
     */
    @GET("v1/ClubEquipment")
    fun getEquipment(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubEquipmentGoApiDto>>>

    /**
     * Delta read of favourite clubs.
     */
    @GET("v1/FavouriteClubs")
    fun getFavouriteClubs(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<FavouriteClubGoApiDto>>>

    /**
     * Company-scoped delta read of regular opening hours; exceptions come from a separate call.
     */
    @GET("v1/ClubOpeningHours")
    fun getOpeningHours(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubOpeningHoursGoApiDto>>>

    /**
     * Company-scoped delta read of opening-hour exceptions, fetched apart from the regular hours.
     */
    @GET("v1/ClubOpeningHoursExceptions")
    fun getOpeningHoursExceptions(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubOpeningHoursExceptionGoApiDto>>>

    /**
     * Company-scoped delta read of club photos.
     */
    @GET("v1/ClubPhotos")
    fun getClubsPhotos(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubPhotoGoApiDto>>>

    /**
     * Removes a club from favourites with the same body as the add call.
     */
    @POST("v1/FavouriteClubs/Remove")
    fun removeClubFromFavourites(@Header("Authorization") auth: String, @Body params: ClubFavouriteParams): Completable

    /**
     * Company-scoped delta read of club URLs.
     */
    @GET("v1/ClubUrls")
    fun getUrls(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<ClubUrlGoApiDto>>>

    /**
     * Sends no timestamp or companyId, so the request is the same every time and cannot ask only
     * for changes; each call fetches the current counts.
     */
    @GET("v1/ClubsWhoIsInCount")
    fun getWhoIsInClubCount(@Header("Authorization") auth: String): Single<ApiEnvelope<List<ClubWhoIsInCountGoApiDto>>>

    /**
     * Generates a courses booking link from the given params.
     */
    @POST("v1/Courses/GenerateBookingLink")
    fun generateCoursesBookingLink(@Header("Authorization") auth: String, @Body params: GenerateCoursesBookingLinkParams): Single<ApiEnvelope<CoursesBookingLinkGoApiDto>>

    /**
     * Delta read of feature settings.
     */
    @GET("v1/FeatureSettings")
    fun getFeatureSettings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<FeatureSettingGoApiDto>>>

    /**
     * Generates a facility booking link; the reply type is FacilityBookingLinkGoApiDto.
     */
    @POST("v1/Facilities/GenerateBookingLink")
    fun generateFacilityBookingLink(@Header("Authorization") auth: String, @Body params: GenerateFacilityBookingLinkParams): Single<ApiEnvelope<FacilityBookingLinkGoApiDto>>

    /**
     * Generates a family booking link.
     */
    @POST("v1/FamilyBooking/GenerateLink")
    fun generateFamilyBookingLink(@Header("Authorization") auth: String, @Body params: GenerateFamilyBookingLinkParams): Single<ApiEnvelope<GenerateFamilyBookingGoApiDto>>

    /**
     * The body is CreateGoalParam from the data package, not a request class, so its fields are
     * what gets serialized.
     */
    @POST("v1/Goals/Create")
    fun createGoal(@Header("Authorization") auth: String, @Body params: CreateGoalParam): Single<ApiEnvelope<CreateGoalGoApiDto>>

    /**
     * Ends a goal and returns EndGoalGoApiDto.
     */
    @POST("v1/Goals/End")
    fun endGoal(@Header("Authorization") auth: String, @Body params: EndGoalParam): Single<ApiEnvelope<EndGoalGoApiDto>>

    /**
     * Delta read of goals.
     */
    @GET("v1/Goals")
    fun getGoals(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<GoalGoApiDto>>>

    /**
     * Delta read of goal progress rows, fetched apart from the goals themselves.
     */
    @GET("v1/GoalsProgresses")
    fun getGoalsProgresses(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<GoalProgressGoApiDto>>>

    /**
     * Shares TrainerFavouriteParams with removeTrainerFromFavourites.
     */
    @POST("v1/FavouriteInstructors/Add")
    fun addTrainerToFavourites(@Header("Authorization") auth: String, @Body params: TrainerFavouriteParams): Completable

    /**
     * Delta read of favourite trainers, served from v1/FavouriteInstructors.
     */
    @GET("v1/FavouriteInstructors")
    fun getFavouriteTrainers(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<FavouriteInstructorGoApiDto>>>

    /**
     * Company-scoped delta read of trainers from v1/Instructors.
     */
    @GET("v1/Instructors")
    fun getTrainers(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<InstructorGoApiDto>>>

    /**
     * Company-scoped delta read of trainer-to-club links.
     */
    @GET("v1/InstructorsClubs")
    fun getTrainersClubs(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<InstructorClubGoApiDto>>>

    /**
     * Company-scoped delta read of trainer skills, decoded as
     * PersonalTrainingInstructorSkillGoApiDto.
     */
    @GET("v1/InstructorSkills")
    fun getTrainersSkills(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<PersonalTrainingInstructorSkillGoApiDto>>>

    /**
     * Removes a trainer from favourites with the same body as the add call.
     */
    @POST("v1/FavouriteInstructors/Remove")
    fun removeTrainerFromFavourites(@Header("Authorization") auth: String, @Body params: TrainerFavouriteParams): Completable

    /**
     * Unauthenticated: there is no Authorization header, and completion only means the request was
     * accepted with 2xx.
     */
    @POST("v1/Authorization/RequestPasswordResetLink")
    fun resetPassword(@Body params: RequestPasswordResetLinkParams): Completable

    /**
     * Returns a payment link; the payment id used later with getPaymentStatus has to come from the
     * caller.
     */
    @POST("v1/Payments/GeneratePaymentLink")
    fun generatePaymentLink(@Header("Authorization") auth: String, @Body params: GeneratePaymentLinkParams): Single<ApiEnvelope<GeneratePaymentLinkGoApiDto>>

    /**
     * Polls one payment by its String id; the id is URL-encoded into the query, and there is no
     * timestamp, so each call gives the current status.
     */
    @GET("v1/Payments/Status")
    fun getPaymentStatus(@Header("Authorization") auth: String, @Query("paymentId") paymentId: String): Single<ApiEnvelope<PaymentStatusGoApiDto>>

    /**
     * Takes no timestamp, so each call fetches the whole current list of score elements.
     */
    @GET("v1/PerfectScores")
    fun getPerfectScores(@Header("Authorization") auth: String): Single<ApiEnvelope<List<PerfectScoreElementGoApiDto>>>

    /**
     * Delta read of score levels, unlike getPerfectScores, which has no timestamp.
     */
    @GET("v1/PerfectScoreLevels")
    fun getPerfectScoreLevels(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<PerfectScoreLevelGoApiDto>>>

    /**
     * A GET with no query values that returns a URL in PerfectScoreToSUrlGoApiDto.
     */
    @GET("v1/PerfectScore/TermsOfServiceUrl")
    fun generatePerfectScoreToSLink(@Header("Authorization") auth: String): Single<ApiEnvelope<PerfectScoreToSUrlGoApiDto>>

    /**
     * Books a personal training slot; slots to pick from come from getAvailableSlots.
     */
    @POST("v1/PersonalTrainings/Book")
    fun bookPersonalTraining(@Header("Authorization") auth: String, @Body params: BookPersonalTrainingParams): Single<ApiEnvelope<BookPersonalTrainingGoApiDto>>

    /**
     * Cancels a personal training and returns CancelPersonalTrainingGoApiDto.
     */
    @POST("v1/PersonalTrainings/Cancel")
    fun cancelPersonalTraining(@Header("Authorization") auth: String, @Body params: CancelPersonalTrainingParams): Single<ApiEnvelope<CancelPersonalTrainingGoApiDto>>

    /**
     * Fetches open slots for one trainer and club in a time window. The two date-times are Strings
     * sent as given, apart from URL-encoding, so their format is up to the caller.
     */
    @GET("v1/PersonalTrainings/AvailableSlots")
    fun getAvailableSlots(
        @Header("Authorization") auth: String,
        @Query("trainerId") trainerId: Long,
        @Query("clubId") clubId: Long,
        @Query("startDateTime") startDateTime: String,
        @Query("endDateTime") endDateTime: String
    ): Single<ApiEnvelope<List<PersonalTrainingGoApiDto>>>

    /**
     * Delta read of personal training bookings.
     */
    @GET("v1/PersonalTrainingBookings")
    fun getPersonalTrainingBookings(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<PersonalTrainingBookingGoApiDto>>>

    /**
     * Company-scoped delta read of personal training types.
     */
    @GET("v1/PersonalTrainingTypes")
    fun getPersonalTrainingTypes(
        @Header("Authorization") auth: String,
        @Query("companyId") companyId: Long,
        @Query("timestamp") timestamp: Long
    ): Single<ApiEnvelope<List<PersonalTrainingTypeGoApiDto>>>

    /**
     * Same query shape as getAvailableSlots but returns PersonalTrainingBlockGoApiDto availability
     * blocks; the date-time strings are not parsed or checked here.
     */
    @GET("v1/PersonalTrainings/InstructorAvailability")
    fun getTrainerAvailability(
        @Header("Authorization") auth: String,
        @Query("trainerId") trainerId: Long,
        @Query("clubId") clubId: Long,
        @Query("startDateTime") startDateTime: String,
        @Query("endDateTime") endDateTime: String
    ): Single<ApiEnvelope<List<PersonalTrainingBlockGoApiDto>>>

    /**
     * Generates a personal training link.
     */
    @POST("v1/PersonalTrainings/GenerateLink")
    fun generatePersonalTrainingLink(@Header("Authorization") auth: String, @Body params: GeneratePersonalTrainingLinkParams): Single<ApiEnvelope<PersonalTrainingLinkGoApiDto>>

    /**
     * Delta read of products the account owns.
     */
    @GET("v1/AccountProducts")
    fun getAccountProducts(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<AccountProductGoApiDto>>>

    /**
     * The productsIds list turns into one repeated query value per id: ids [3, 7] with clubId 5
     * give productsIds=3&productsIds=7&clubId=5. An empty list sends no productsIds at all.
     */
    @GET("v1/Products/DiscountedPrices")
    fun getDiscountedProductPrice(
        @Header("Authorization") auth: String,
        @Query("productsIds") productsIds: List<Long>,
        @Query("clubId") clubId: Long
    ): Single<ApiEnvelope<List<DiscountedCProductPriceGoApiDto>>>

    /**
     * Delta read of products.
     */
    @GET("v1/Products")
    fun getProducts(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ProductGoApiDto>>>

    /**
     * Delta read of product categories.
     */
    @GET("v1/ProductsCategories")
    fun getProductsCategories(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ProductCategoryGoApiDto>>>

    /**
     * Delta read of product-to-club links.
     */
    @GET("v1/ProductsClubs")
    fun getProductsClubs(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ProductClubGoApiDto>>>

    /**
     * Delta read of product-to-category links.
     */
    @GET("v1/ProductProductCategories")
    fun getProductProductCategories(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ProductProductCategoryGoApiDto>>>

    /**
     * Delta read of product-to-payment-plan links.
     */
    @GET("v1/ProductPaymentPlans")
    fun getProductsPaymentPlans(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ProductPaymentPlanGoApiDto>>>

    /**
     * Delta read of push notifications.
     */
    @GET("v1/PushNotifications")
    fun getPushNotifications(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<PushNotificationGoApiDto>>>

    /**
     * Registers the device and returns RegisterDeviceGoApiDto, the only device call here that
     * returns a body.
     */
    @POST("v1/Devices/Register")
    fun registerDeviceForFirebase(@Header("Authorization") auth: String, @Body params: RegisterDeviceParams): Single<ApiEnvelope<RegisterDeviceGoApiDto>>

    /**
     * Updates an existing device registration; the Completable returns nothing.
     */
    @POST("v1/Devices/UpdateRegistration")
    fun updateDeviceRegistrationForFirebase(@Header("Authorization") auth: String, @Body params: UpdateDeviceRegistrationParams): Completable

    /**
     * Unregisters the device; it still sends the Authorization header, so it needs a valid auth
     * value.
     */
    @POST("v1/Devices/Unregister")
    fun unregisterDeviceForFirebase(@Header("Authorization") auth: String, @Body params: UnregisterDeviceParams): Completable

    /**
     * Empty-body POST that returns a generated referral in its reply.
     */
    @POST("v1/Referrals/Generate")
    fun generateReferral(@Header("Authorization") auth: String): Single<ApiEnvelope<GenerateReferralGoApiDto>>

    /**
     * Delta read of referral prizes.
     */
    @GET("v1/ReferralsPrizes")
    fun getReferralsPrizes(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ReferralPrizeGoApiDto>>>

    /**
     * Delta read of referral rules.
     */
    @GET("v1/ReferralsRules")
    fun getReferralsRules(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<ReferralRuleGoApiDto>>>

    /**
     * Starts remote-account discovery; the results are not returned and come from
     * getRemoteAccounts afterwards.
     */
    @POST("v1/RemoteAccounts/Discover")
    fun discoverRemoteAccount(@Header("Authorization") auth: String, @Body params: ApiDiscoverRemoteAccountsParams): Completable

    /**
     * Delta read of remote accounts, where the results of discoverRemoteAccount and
     * selectRemoteAccount show up.
     */
    @GET("v1/RemoteAccounts")
    fun getRemoteAccounts(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<RemoteAccountGoApiDto>>>

    /**
     * Deletes a timeline element; local copies stay until the caller removes them or a later read
     * reports the change.
     */
    @POST("v1/TimelineElements/Delete")
    fun deleteTimelineActivity(@Header("Authorization") auth: String, @Body params: DeleteTimelineElementParams): Completable

    /**
     * Delta read of timeline elements.
     */
    @GET("v1/TimelineElements")
    fun getTimelineActivities(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TimelineElementGoApiDto>>>

    /**
     * Delta read of timeline element details, fetched apart from the elements.
     */
    @GET("v1/TimelineElementsDetails")
    fun getTimelineActivitiesStats(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TimelineElementDetailGoApiDto>>>

    /**
     * Finishes an OAuth1 connection. The interface holds no state, so anything from
     * getRequestTokenForOAuth1Service that ConnectOAuth1ServiceParams needs must be copied in by
     * the caller.
     */
    @POST("v1/TrackingServices/ConnectOAuth1")
    fun connectOAuth1Service(@Header("Authorization") auth: String, @Body params: ConnectOAuth1ServiceParams): Single<ApiEnvelope<ConnectTrackingServiceGoApiDto>>

    /**
     * Connects an OAuth2 tracking service; it has the same reply type as the OAuth1 call.
     */
    @POST("v1/TrackingServices/ConnectOAuth2")
    fun connectOAuth2Service(@Header("Authorization") auth: String, @Body params: ConnectOAuth2ServiceParams): Single<ApiEnvelope<ConnectTrackingServiceGoApiDto>>

    /**
     * Disconnects a tracking service; the connection list changes only on the next
     * getTrackingServicesConnections read.
     */
    @POST("v1/TrackingServices/Disconnect")
    fun disconnectTrackingService(@Header("Authorization") auth: String, @Body params: DisconnectServiceParams): Completable

    /**
     * Delta read of activity configurations, which updateActivityConfiguration writes.
     */
    @GET("v1/TrackingServicesActivitiesConfigurations")
    fun getActivitiesConfigurations(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TrackingServiceActivityConfigurationGoApiDto>>>

    /**
     * GET for one tracking service's OAuth1 request token by trackingServiceId, with no timestamp,
     * so each call asks afresh.
     */
    @GET("v1/TrackingServices/OAuth1RequestToken")
    fun getRequestTokenForOAuth1Service(@Header("Authorization") auth: String, @Query("trackingServiceId") trackingServiceId: Long): Single<ApiEnvelope<GetRequestTokenGoApiDto>>

    /**
     * Delta read of available tracking services.
     */
    @GET("v1/TrackingServices")
    fun getTrackingServices(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TrackingServiceGoApiDto>>>

    /**
     * Delta read of activities imported from tracking services.
     */
    @GET("v1/TrackingServicesActivities")
    fun getTrackingServicesActivities(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TrackingServiceActivityGoApiDto>>>

    /**
     * Delta read of the user's tracking-service connections.
     */
    @GET("v1/TrackingServicesConnections")
    fun getTrackingServicesConnections(@Header("Authorization") auth: String, @Query("timestamp") timestamp: Long): Single<ApiEnvelope<List<TrackingServiceConnectionGoApiDto>>>

    /**
     * Writes one activity configuration; the stored value comes back through
     * getActivitiesConfigurations.
     */
    @POST("v1/TrackingServicesActivitiesConfigurations/Update")
    fun updateActivityConfiguration(@Header("Authorization") auth: String, @Body params: ServiceActivityConfigurationParam): Completable
}
