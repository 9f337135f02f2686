/*
 * Declares each request the app can make to the gym server as a method returning an Rx Single,
 * which logApiCall can wrap. Reads come in three shapes: token and timestamp, those also narrowed
 * by companyId, and those keyed by a nullable remoteId. Writes take ids or parameter objects and
 * answer with small response types or EmptyResponse. Server DTOs reach these types through the
 * per-call mappers named after each method, so changing a return type here means changing that
 * mapper too. resetThrottle is the one member that is not a request.
 */
package com.talsatro.perfectgym.api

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
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCoursesBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePersonalTrainingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerAvailabilityParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import io.reactivex.Single
import java.io.File

/**
 * The gym server as the app sees it: every call takes the raw session token (where one is needed)
 * and returns the app's own types. List reads take the newest stored timestamp; a null remoteId
 * gives an empty list without a request.
 */
interface PerfectGymApi {
    /**
     * The validity in the reply is always in seconds: asGenerateQrCodeResponse uses the server's
     * seconds when present and otherwise multiplies minutes by 60, so 5 minutes become 300.
     */
    fun generateQrCodeForUser(token: String, clubId: Long): Single<GenerateQrCodeResponse>

    /**
     * Same reply type and seconds conversion as the user's code, with relationId added to pick the
     * family member within clubId.
     */
    fun generateQrCodeForFamilyMember(token: String, clubId: Long, relationId: Long): Single<GenerateQrCodeResponse>

    fun getAccounts(token: String, timestamp: Long): Single<List<DbAccount>>

    fun getAccountNotificationsSettings(token: String, timestamp: Long): Single<List<DbAccountNotificationsSettings>>

    fun getAccountPrivacySettings(token: String, timestamp: Long): Single<List<DbAccountPrivacySettings>>

    /**
     * Family members come back as Db rows through getFamilyMembersMapper, one row per DTO.
     */
    fun getFamilyMembers(token: String, timestamp: Long): Single<List<DbFamilyMember>>

    /**
     * EmptyResponse is a single object, so success shows only as the Single emitting it rather
     * than failing, and there is nothing in it to read.
     */
    fun resendEmailConfirmationLink(token: String): Single<EmptyResponse>

    /**
     * remoteAccountId is non-null here, unlike the nullable remoteId of the list reads, so a
     * selection always names an account.
     */
    fun selectRemoteAccount(token: String, remoteAccountId: Long): Single<EmptyResponse>

    /**
     * The reply holds only accountId via asUpdateAccountResponse, so the new field values are not
     * in it.
     */
    fun updateAccount(token: String, updateAccountParams: UpdateAccountParams): Single<UpdateAccountResponse>

    fun updateAccountNotificationsSettings(token: String, accountNotificationsSettings: UpdateAccountNotificationsSettingsParams): Single<EmptyResponse>

    /**
     * Sends a local File, and the reply has the same accountId-only shape as updateAccount, built
     * by the same converter.
     */
    fun updateAccountPhoto(token: String, photoFile: File): Single<UpdateAccountResponse>

    fun updateAccountPrivacySettings(token: String, accountPrivacySettings: AccountPrivacySettings): Single<EmptyResponse>

    fun requestAccountDelete(token: String): Single<EmptyResponse>

    fun sendRefreshUserData(token: String): Single<EmptyResponse>

    fun sendNewUserStarted(token: String): Single<EmptyResponse>

    /**
     * Takes no token because this call yields one: AuthorizeResponse carries the token, the action
     * and the email-confirmed flag, copied unchanged by asAuthorizeResponse.
     */
    fun loginWithEmail(email: String, password: String): Single<AuthorizeResponse>

    /**
     * Exchanges a Facebook token for the same AuthorizeResponse as email login, through the same
     * converter.
     */
    fun loginWithFacebook(facebookToken: String): Single<AuthorizeResponse>

    /**
     * Takes no token and yields a plain String. When the server sends no joining url the String is
     * empty, never null, so test isEmpty before using it.
     */
    fun onlineJoin(): Single<String>

    /**
     * Registration answers with the same AuthorizeResponse shape as the two logins.
     */
    fun register(firstName: String, lastName: String, email: String, password: String): Single<AuthorizeResponse>

    /**
     * Yields the parsed Action rather than the raw string. An action that Action.fromValue does
     * not recognise makes verifyEmailMapper throw PGApiException with UnknownAction and the raw
     * value.
     */
    fun verifyEmail(email: String): Single<VerifyEmailGoApiDto.Action>

    /**
     * Narrowed by companyId as well as the timestamp, like the other company-scoped reads that
     * follow.
     */
    fun getBanner(token: String, companyId: Long, timestamp: Long): Single<List<DbBanner>>

    fun getCompanies(token: String, timestamp: Long): Single<List<DbCompany>>

    /**
     * The create-contract link comes from a params object, while the freeze link below takes plain
     * arguments.
     */
    fun generateCreateContractLink(token: String, params: GenerateCreateContractLinkParams): Single<CreateContractLink>

    /**
     * callbackUrl is sent with the request, and the reply is reduced to one ContractFreezeLink
     * string.
     */
    fun generateContractFreezeLink(token: String, contractId: Long, callbackUrl: String): Single<ContractFreezeLink>

    fun getContractCharges(token: String, remoteId: Long?, timestamp: Long): Single<List<DbContractCharge>>

    fun getRemoteAccountContracts(token: String, remoteId: Long?, timestamp: Long): Single<List<DbRemoteAccountContract>>

    fun getPaymentPlans(token: String, timestamp: Long): Single<List<DbPaymentPlan>>

    fun addClassesTypeToFavourites(token: String, classesTypeId: Long): Single<EmptyResponse>

    /**
     * accountRelationId may be null. The reply keeps the new booking id and isStandBy, so a
     * booking that succeeds may still be flagged as standby.
     */
    fun bookClasses(token: String, classesId: Long, accountRelationId: Long?): Single<BookClassesResponse>

    /**
     * Takes a booking id rather than a class id. The server's cancel reply is thrown away by
     * toEmptyResponse.
     */
    fun cancelClassBooking(token: String, classesBookingId: Long, accountRelationId: Long?): Single<EmptyResponse>

    fun getClassesBookings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassBooking>>

    fun getClasses(token: String, companyId: Long, timestamp: Long): Single<List<DbClasses>>

    fun getClassesRatings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesRating>>

    fun getClassesTypes(token: String, companyId: Long, timestamp: Long): Single<List<DbClassesType>>

    fun getClassesTypesRatingSummaries(token: String, timestamp: Long): Single<List<DbClassesTypesRatingSummary>>

    fun getClassesTypeTags(token: String, timestamp: Long): Single<List<DbClassesTypeTag>>

    fun getClassesVisits(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesVisit>>

    /**
     * Keyed by the class id, whereas rateClass sends a RateClassParams object. Its reply is
     * discarded as well.
     */
    fun dismissClassRating(token: String, classesId: Long): Single<EmptyResponse>

    fun rateClass(token: String, rateClassParams: RateClassParams): Single<EmptyResponse>

    fun getFavouriteClassesTypes(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteClassType>>

    fun removeClassesTypeFromFavourites(token: String, classesTypeId: Long): Single<EmptyResponse>

    /**
     * Class tags and class type tags are separate reads with separate DTOs.
     */
    fun getClassesTags(token: String, timestamp: Long): Single<List<DbClassesTag>>

    fun getClassesParticipants(token: String, remoteId: Long?, timestamp: Long): Single<List<DbClassesParticipant>>

    /**
     * The reply is reduced to a single streaming link string by asStreamingLinkResponse.
     */
    fun generateStreamingLink(token: String, classId: Long): Single<StreamingLinkResponse>

    /**
     * Adding and removing favourite clubs, class types and trainers all answer with EmptyResponse.
     * The favourites themselves are read through the remoteId-keyed getFavourite reads.
     */
    fun addClubToFavourites(token: String, clubId: Long): Single<EmptyResponse>

    fun getClubs(token: String, timestamp: Long): Single<List<DbClub>>

    /**
     * Limits, contacts, equipment, opening hours, exceptions, photos and urls are each read per
     * company with the newest timestamp.
     */
    fun getClubsLimits(token: String, companyId: Long, timestamp: Long): Single<List<DbClubLimit>>

    fun getContacts(token: String, companyId: Long, timestamp: Long): Single<List<DbContact>>

    fun getEquipment(token: String, companyId: Long, timestamp: Long): Single<List<DbEquipment>>

    fun getFavouriteClubs(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteClub>>

    fun getOpeningHours(token: String, companyId: Long, timestamp: Long): Single<List<DbOpeningHours>>

    fun getOpeningHoursExceptions(token: String, companyId: Long, timestamp: Long): Single<List<DbOpeningHoursExceptions>>

    fun getClubsPhotos(token: String, companyId: Long, timestamp: Long): Single<List<DbClubPhoto>>

    fun removeClubFromFavourites(token: String, clubId: Long): Single<EmptyResponse>

    fun getUrls(token: String, companyId: Long, timestamp: Long): Single<List<DbUrl>>

    /**
     * Takes no timestamp and yields PeopleInClubCount pairs of club id and count, which are not
     * database rows.
     */
    fun getWhoIsInClubCount(token: String): Single<List<PeopleInClubCount>>

    fun generateCoursesBookingLink(token: String, params: GenerateCoursesBookingLinkParams): Single<CoursesBookingLink>

    fun getFeatureSettings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFeatureSetting>>

    fun generateFacilityBookingLink(token: String, params: GenerateFacilityBookingLinkParams): Single<FacilityBookingLink>

    fun generateFamilyBookingLink(token: String, params: GenerateFamilyBookingLinkParams): Single<FamilyBookingLinkResponse>

    /**
     * The reply holds only goalId, and endGoal takes that id back and answers with a goalId too.
     */
    fun createGoal(token: String, createGoalParam: CreateGoalParam): Single<CreateGoalResponse>

    fun endGoal(token: String, goalId: Long): Single<EndGoalResponse>

    fun getGoals(token: String, timestamp: Long): Single<List<DbGoal>>

    fun getGoalsProgresses(token: String, timestamp: Long): Single<List<DbGoalProgress>>

    fun addTrainerToFavourites(token: String, trainerId: Long): Single<EmptyResponse>

    fun getFavouriteTrainers(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteTrainer>>

    fun getTrainers(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainer>>

    fun getTrainersClubs(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainerClub>>

    fun getTrainersSkills(token: String, companyId: Long, timestamp: Long): Single<List<DbTrainerSkill>>

    fun removeTrainerFromFavourites(token: String, trainerId: Long): Single<EmptyResponse>

    /**
     * Needs only an email and no token, like login and registration.
     */
    fun resetPassword(email: String): Single<EmptyResponse>

    /**
     * The reply carries a paymentLink and a paymentId, and getPaymentStatus takes a paymentId as a
     * String.
     */
    fun generatePaymentLink(token: String, params: GeneratePaymentLinkParams): Single<GeneratePaymentLinkResponse>

    /**
     * A status name that matches no PaymentStatus value exactly, case included, becomes
     * PaymentStatus.Unknown instead of failing.
     */
    fun getPaymentStatus(token: String, paymentId: String): Single<PaymentStatus>

    /**
     * Unlike most list reads it takes no timestamp, so every call asks for the full set.
     */
    fun getPerfectScores(token: String): Single<List<DbPerfectScore>>

    fun getPerfectScoreLevels(token: String, remoteId: Long?, timestamp: Long): Single<List<DbPerfectScoreLevel>>

    /**
     * The only non-list call here with a nullable remoteId. Its reply wraps a single url.
     */
    fun generatePerfectScoreToSLink(token: String, remoteId: Long?): Single<PerfectScoreToSLink>

    /**
     * The reply holds the new personalTrainingBookingId, and the cancel reply below also carries a
     * personalTrainingBookingId.
     */
    fun bookPersonalTraining(token: String, params: BookPersonalTrainingParams): Single<BookPersonalTrainingResponse>

    fun cancelPersonalTraining(token: String, params: CancelPersonalTrainingParams): Single<CancelPersonalTrainingResponse>

    fun generatePersonalTrainingLink(token: String, params: GeneratePersonalTrainingLinkParams): Single<PersonalTrainingLinkResponse>

    /**
     * Shares TrainerAvailabilityParams with getTrainerAvailability but returns slots that keep the
     * training type id. getTrainerAvailability returns blocks of instructor, club, start and end
     * only.
     */
    fun getAvailableSlots(token: String, params: TrainerAvailabilityParams): Single<List<PersonalTraining>>

    fun getPersonalTrainingBookings(token: String, remoteId: Long?, timestamp: Long): Single<List<DbPersonalTrainingBooking>>

    fun getPersonalTrainingTypes(token: String, companyId: Long, timestamp: Long): Single<List<DbPersonalTrainingType>>

    fun getTrainerAvailability(token: String, params: TrainerAvailabilityParams): Single<List<PersonalTrainingBlock>>

    fun getAccountProducts(token: String, timestamp: Long): Single<List<DbAccountProduct>>

    /**
     * Returns one entry per product and club, each with gross, net and vat copied unchanged.
     */
    fun getDiscountedProductPrice(token: String, params: DiscountedProductPriceParams): Single<List<DiscountedProductPrice>>

    fun getProducts(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProduct>>

    fun getProductsCategories(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductCategory>>

    fun getProductsClubs(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductClub>>

    fun getProductProductCategories(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductProductCategory>>

    fun getProductsPaymentPlans(token: String, remoteId: Long?, timestamp: Long): Single<List<DbProductPaymentPlan>>

    fun getPushNotifications(token: String, timestamp: Long): Single<List<DbPushNotification>>

    /**
     * The reply carries a registrationId, and unregisterDeviceForFirebase takes a registrationId
     * String.
     */
    fun registerDeviceForFirebase(token: String, deviceToken: String): Single<RegisterDeviceResponse>

    fun updateDeviceRegistrationForFirebase(token: String, params: FirebaseDeviceRegistrationParams): Single<EmptyResponse>

    fun unregisterDeviceForFirebase(token: String, registrationId: String): Single<EmptyResponse>

    /**
     * The reply holds the referral url and the server's default message, both copied as sent.
     */
    fun generateReferral(token: String): Single<GenerateReferralResponse>

    fun getReferralsPrizes(token: String, remoteId: Long?, timestamp: Long): Single<List<DbReferralsPrize>>

    fun getReferralsRules(token: String, remoteId: Long?, timestamp: Long): Single<List<DbReferralsRule>>

    fun discoverRemoteAccount(token: String, companyId: Long, email: String): Single<EmptyResponse>

    fun getRemoteAccounts(token: String, timestamp: Long): Single<List<DbRemoteAccount>>

    fun deleteTimelineActivity(token: String, activityId: Long): Single<EmptyResponse>

    fun getTimelineActivities(token: String, timestamp: Long): Single<List<DbTimelineActivity>>

    fun getTimelineActivitiesStats(token: String, timestamp: Long): Single<List<DbTimelineActivityStat>>

    /**
     * This is the OAuth 1 flow. getRequestTokenForOAuth1Service first yields requestToken, which
     * comes back here with the verifier, and the reply is only an isSuccess flag.
     */
    fun connectOAuth1Service(token: String, trackingServiceId: Long, requestToken: String, verifier: String): Single<ConnectIntegrationResponse>

    /**
     * OAuth 2 needs only the authorization code, and it gets the same isSuccess reply as OAuth 1.
     */
    fun connectOAuth2Service(token: String, trackingServiceId: Long, authCode: String): Single<ConnectIntegrationResponse>

    /**
     * Takes the connection id, not the trackingServiceId used when connecting.
     */
    fun disconnectTrackingService(token: String, trackingServiceConnectionId: Long): Single<EmptyResponse>

    fun getActivitiesConfigurations(token: String, timestamp: Long): Single<List<DbActivityConfiguration>>

    fun getRequestTokenForOAuth1Service(token: String, trackingServiceId: Long): Single<RequestTokenResponse>

    fun getTrackingServices(token: String, timestamp: Long): Single<List<DbTrackingService>>

    fun getTrackingServicesActivities(token: String, timestamp: Long): Single<List<DbTrackingServiceActivity>>

    fun getTrackingServicesConnections(token: String, timestamp: Long): Single<List<DbTrackingServiceConnection>>

    /**
     * Switches one tracking-service activity on or off. The new state is not in the reply.
     */
    fun updateActivityConfiguration(token: String, trackingServiceActivityId: Long, isTurnedOn: Boolean): Single<EmptyResponse>

    /**
     * Returns nothing rather than a Single, so its effect happens during the call itself and not
     * on subscription.
     */
    fun resetThrottle()
}
