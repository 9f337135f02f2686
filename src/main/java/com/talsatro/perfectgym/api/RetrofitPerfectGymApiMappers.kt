/*
 * Supplies one mapping function per server call, turning the DTO that call decodes into the type
 * PerfectGymApi declares for it. Each mapper takes a single DTO, so for list reads it turns one
 * element into one item. Nearly all of them delegate to a converter: the ResponseConverters ones
 * for replies that hold no row, and row converters such as asAccount for Db types. Only
 * verifyEmailMapper can reject input. Being internal, they are visible only within this module.
 */
package com.talsatro.perfectgym.api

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

// The mappers RetrofitPerfectGymApi applies to each call's data, one per call, named after the call.

internal fun generateQrCodeForUserMapper(dto: GenerateQrCodeGoApiDto) = asGenerateQrCodeResponse(dto)

/**
 * Uses the same converter as the user's QR mapper, so both yield validity in seconds. As a
 * separate function, either call's mapping can change without touching the other.
 */
internal fun generateQrCodeForFamilyMemberMapper(dto: GenerateQrCodeGoApiDto) = asGenerateQrCodeResponse(dto)

/**
 * getAccounts returns a list, so this runs once for each account DTO.
 */
internal fun getAccountsMapper(dto: AccountGoApiDto) = dto.asAccount()

internal fun getAccountNotificationsSettingsMapper(dto: AccountNotificationsSettingsGoApiDto) = dto.asAccountNotificationsSettings()

internal fun getAccountPrivacySettingsMapper(dto: AccountPrivacySettingsGoApiDto) = dto.asAccountPrivacySettings()

/**
 * Calls its converter as a plain function, whereas the account mappers above use extension syntax.
 * Either form takes just the DTO.
 */
internal fun getFamilyMembersMapper(dto: FamilyMemberGoApiDto) = asFamilyMember(dto)

internal fun updateAccountMapper(dto: UpdateAccountGoApiDto) = dto.asUpdateAccountResponse()

/**
 * The photo upload shares updateAccount's reply DTO and converter, so both answer with the account
 * id alone.
 */
internal fun updateAccountPhotoMapper(dto: UpdateAccountGoApiDto) = dto.asUpdateAccountResponse()

internal fun loginWithEmailMapper(dto: AccountAuthorizationGoApiDto) = asAuthorizeResponse(dto)

/**
 * Facebook login reuses the email login converter, so it yields the same token, action and
 * confirmation flag.
 */
internal fun loginWithFacebookMapper(dto: AccountAuthorizationGoApiDto) = asAuthorizeResponse(dto)

/**
 * A null joining url comes out as an empty string, never null.
 */
internal fun onlineJoinMapper(dto: OnlineJoiningGoApiDto) = asOnlineJoiningUrl(dto)

/**
 * Registration also reuses the login converter and yields the same AuthorizeResponse shape.
 */
internal fun registerMapper(dto: AccountAuthorizationGoApiDto) = asAuthorizeResponse(dto)

/**
 * If Action.fromValue returns null, the server sent an action the app does not know. The mapper
 * then throws PGApiException with UnknownAction and the raw action string instead of passing null
 * on.
 */
internal fun verifyEmailMapper(dto: VerifyEmailGoApiDto) =
    VerifyEmailGoApiDto.Action.fromValue(dto.action) ?: throw RetrofitPerfectGymApi.PGApiException("UnknownAction", dto.action)

internal fun getBannerMapper(dto: BannerGoApiDto) = asBanner(dto)

internal fun getCompaniesMapper(dto: CompanyGoApiDto) = asCompany(dto)

internal fun generateCreateContractLinkMapper(dto: GenerateCreateContractLinkGoApiDto) = dto.asCreateContractResponse()

/**
 * The freeze-link reply becomes a ContractFreezeLink holding the one link.
 */
internal fun generateContractFreezeLinkMapper(dto: GenerateContractFreezeLinkGoApiDto) = dto.asContractFreezeResponse()

internal fun getContractChargesMapper(dto: ContractChargeGoApiDto) = asContractCharge(dto)

internal fun getRemoteAccountContractsMapper(dto: ContractGoApiDto) = dto.asRemoteAccountContract()

/**
 * Plain payment plans use asRemotePaymentPlan, while the product payment plans further down use
 * asProductPaymentPlan.
 */
internal fun getPaymentPlansMapper(dto: PaymentPlanGoApiDto) = asRemotePaymentPlan(dto)

/**
 * Keeps the booking id and the standby flag.
 */
internal fun bookClassesMapper(dto: BookClassGoApiDto) = dto.asBookClassesResponse()

/**
 * The cancel reply is read only to be discarded: toEmptyResponse ignores the DTO and always
 * returns the EmptyResponse object.
 */
internal fun cancelClassBookingMapper(dto: CancelBookingGoApiDto) = toEmptyResponse(dto)

internal fun getClassesBookingsMapper(dto: ClassBookingGoApiDto) = asClassBooking(dto)

internal fun getClassesMapper(dto: ClassGoApiDto) = asClasses(dto)

/**
 * Ratings, rating summaries and class type tags each have their own DTO and converter.
 */
internal fun getClassesRatingsMapper(dto: ClassRatingGoApiDto) = asClassesRating(dto)

internal fun getClassesTypesMapper(dto: ClassTypeGoApiDto) = asClassesType(dto)

internal fun getClassesTypesRatingSummariesMapper(dto: ClassTypeRatingSummaryGoApiDto) = asClassesTypesRatingSummary(dto)

internal fun getClassesTypeTagsMapper(dto: ClassTypeTagGoApiDto) = asClassesTypeTag(dto)

internal fun getClassesVisitsMapper(dto: ClassVisitGoApiDto) = asClassesVisit(dto)

/**
 * As with cancelling, nothing of the RateClassGoApiDto reply is kept.
 */
internal fun rateClassMapper(dto: RateClassGoApiDto) = toEmptyResponse(dto)

internal fun getFavouriteClassesTypesMapper(dto: FavouriteClassesTypeGoApiDto) = asFavouriteClassType(dto)

/**
 * Class tags come from the generic TagGoApiDto, which is distinct from the ClassTypeTagGoApiDto
 * used for class type tags above.
 */
internal fun getClassesTagsMapper(dto: TagGoApiDto) = asClassesTag(dto)

/**
 * Participant rows come from the class's ClassWhoIsInGoApiDto.
 */
internal fun getClassesParticipantsMapper(dto: ClassWhoIsInGoApiDto) = asClassesParticipant(dto)

internal fun generateStreamingLinkMapper(dto: GenerateStreamingLinkGoApiDto) = dto.asStreamingLinkResponse()

internal fun getClubsMapper(dto: ClubGoApiDto) = asClub(dto)

/**
 * Club limits, contacts, equipment, opening hours, exceptions, photos and urls all back
 * company-scoped reads, each with its own converter.
 */
internal fun getClubsLimitsMapper(dto: ClubLimitGoApiDto) = asClubLimit(dto)

internal fun getContactsMapper(dto: ClubContactGoApiDto) = asContact(dto)

internal fun getEquipmentMapper(dto: ClubEquipmentGoApiDto) = asEquipment(dto)

internal fun getFavouriteClubsMapper(dto: FavouriteClubGoApiDto) = asFavouriteClub(dto)

internal fun getOpeningHoursMapper(dto: ClubOpeningHoursGoApiDto) = asOpeningHours(dto)

internal fun getOpeningHoursExceptionsMapper(dto: ClubOpeningHoursExceptionGoApiDto) = asOpeningHoursExceptions(dto)

internal fun getClubsPhotosMapper(dto: ClubPhotoGoApiDto) = asClubPhoto(dto)

internal fun getUrlsMapper(dto: ClubUrlGoApiDto) = asUrl(dto)

/**
 * Unlike the club reads above, this yields PeopleInClubCount rather than a database row.
 */
internal fun getWhoIsInClubCountMapper(dto: ClubWhoIsInCountGoApiDto) = asWhoIsInClubCount(dto)

internal fun generateCoursesBookingLinkMapper(dto: CoursesBookingLinkGoApiDto) = dto.asCoursesBookingLink()

internal fun getFeatureSettingsMapper(dto: FeatureSettingGoApiDto) = asFeatureSetting(dto)

/**
 * The link generators each reduce their reply to one link field.
 */
internal fun generateFacilityBookingLinkMapper(dto: FacilityBookingLinkGoApiDto) = dto.asFacilityBookingLink()

internal fun generateFamilyBookingLinkMapper(dto: GenerateFamilyBookingGoApiDto) = dto.asFamilyBookingLinkResponse()

internal fun createGoalMapper(dto: CreateGoalGoApiDto) = dto.asCreateGoalResponse()

/**
 * The goal create and end replies both reduce to goalId.
 */
internal fun endGoalMapper(dto: EndGoalGoApiDto) = dto.asEndGoalResponse()

internal fun getGoalsMapper(dto: GoalGoApiDto) = asGoal(dto)

internal fun getGoalsProgressesMapper(dto: GoalProgressGoApiDto) = asGoalProgress(dto)

/**
 * The server DTO names an instructor while the app type names a trainer, and the same holds for
 * the trainer, trainer-club and skill mappers below.
 */
internal fun getFavouriteTrainersMapper(dto: FavouriteInstructorGoApiDto) = asFavouriteTrainer(dto)

internal fun getTrainersMapper(dto: InstructorGoApiDto) = dto.asTrainer()

internal fun getTrainersClubsMapper(dto: InstructorClubGoApiDto) = asTrainerClub(dto)

/**
 * Skills come from the personal-training instructor skill DTO, through asPtTrainerSkill.
 */
internal fun getTrainersSkillsMapper(dto: PersonalTrainingInstructorSkillGoApiDto) = asPtTrainerSkill(dto)

/**
 * Keeps the payment link together with its paymentId.
 */
internal fun generatePaymentLinkMapper(dto: GeneratePaymentLinkGoApiDto) = asGeneratePaymentLinkResult(dto)

/**
 * Never fails on an unknown status name, because asPaymentStatus gives Unknown instead.
 */
internal fun getPaymentStatusMapper(dto: PaymentStatusGoApiDto) = asPaymentStatus(dto)

/**
 * Perfect score elements become score rows. The API reads them without a timestamp.
 */
internal fun getPerfectScoresMapper(dto: PerfectScoreElementGoApiDto) = asPerfectScore(dto)

internal fun getPerfectScoreLevelsMapper(dto: PerfectScoreLevelGoApiDto) = asPerfectScoreLevel(dto)

internal fun generatePerfectScoreToSLinkMapper(dto: PerfectScoreToSUrlGoApiDto) = dto.asPerfectScoreToSLink()

internal fun bookPersonalTrainingMapper(dto: BookPersonalTrainingGoApiDto) = dto.asBookPersonalTrainingResponse()

/**
 * Both booking and cancelling a personal training reduce to the personal training booking id.
 */
internal fun cancelPersonalTrainingMapper(dto: CancelPersonalTrainingGoApiDto) = dto.asCancelPersonalTrainingResponse()

internal fun generatePersonalTrainingLinkMapper(dto: PersonalTrainingLinkGoApiDto) = dto.asPersonalTrainingLinkResponse()

/**
 * Bookable slots become PersonalTraining values that keep the training type. The availability
 * mapper below drops it.
 */
internal fun getAvailableSlotsMapper(dto: PersonalTrainingGoApiDto) = asPersonalTraining(dto)

internal fun getPersonalTrainingBookingsMapper(dto: PersonalTrainingBookingGoApiDto) = asPersonalTrainingBooking(dto)

internal fun getPersonalTrainingTypesMapper(dto: PersonalTrainingTypeGoApiDto) = asPersonalTrainingType(dto)

/**
 * An availability block keeps only instructor, club, start and end.
 */
internal fun getTrainerAvailabilityMapper(dto: PersonalTrainingBlockGoApiDto) = dto.asPersonalTrainingBlock()

internal fun getAccountProductsMapper(dto: AccountProductGoApiDto) = dto.asAccountProduct()

/**
 * One DTO yields one price entry with gross, net and vat.
 */
internal fun getDiscountedProductPriceMapper(dto: DiscountedCProductPriceGoApiDto) = asDiscountedPrice(dto)

/**
 * Products, categories, product clubs, product-category links and product payment plans each map
 * from their own DTO. All five of their API reads take a nullable remoteId.
 */
internal fun getProductsMapper(dto: ProductGoApiDto) = dto.asProduct()

internal fun getProductsCategoriesMapper(dto: ProductCategoryGoApiDto) = dto.asProductCategory()

internal fun getProductsClubsMapper(dto: ProductClubGoApiDto) = dto.asProductClub()

internal fun getProductProductCategoriesMapper(dto: ProductProductCategoryGoApiDto) = asProductProductCategory(dto)

internal fun getProductsPaymentPlansMapper(dto: ProductPaymentPlanGoApiDto) = dto.asProductPaymentPlan()

/**
 * Push notification DTOs become notification rows through asNotification.
 */
internal fun getPushNotificationsMapper(dto: PushNotificationGoApiDto) = dto.asNotification()

/**
 * Keeps only registrationId.
 */
internal fun registerDeviceForFirebaseMapper(dto: RegisterDeviceGoApiDto) = asRegisterDeviceResponse(dto)

internal fun generateReferralMapper(dto: GenerateReferralGoApiDto) = asGenerateReferralResponse(dto)

/**
 * Referral prizes and rules are both remoteId-keyed reads, mapped one element at a time.
 */
internal fun getReferralsPrizesMapper(dto: ReferralPrizeGoApiDto) = dto.asReferralsPrize()

internal fun getReferralsRulesMapper(dto: ReferralRuleGoApiDto) = dto.asReferralsRule()

internal fun getRemoteAccountsMapper(dto: RemoteAccountGoApiDto) = dto.asRemoteAccount()

internal fun getTimelineActivitiesMapper(dto: TimelineElementGoApiDto) = dto.asTimelineActivity()

/**
 * Timeline activity stats are built from TimelineElementDetailGoApiDto, and the activities
 * themselves from TimelineElementGoApiDto.
 */
internal fun getTimelineActivitiesStatsMapper(dto: TimelineElementDetailGoApiDto) = dto.asTimelineActivityStat()

internal fun connectOAuth1ServiceMapper(dto: ConnectTrackingServiceGoApiDto) = dto.asConnectIntegrationResponse()

/**
 * OAuth 1 and OAuth 2 connections share one reply DTO and converter, and both end as an isSuccess
 * flag.
 */
internal fun connectOAuth2ServiceMapper(dto: ConnectTrackingServiceGoApiDto) = dto.asConnectIntegrationResponse()

/**
 * These configurations are what updateActivityConfiguration switches on or off, one activity at a
 * time.
 */
internal fun getActivitiesConfigurationsMapper(dto: TrackingServiceActivityConfigurationGoApiDto) = asActivityConfiguration(dto)

/**
 * Maps the OAuth 1 request token, which must be obtained before connectOAuth1Service.
 */
internal fun getRequestTokenForOAuth1ServiceMapper(dto: GetRequestTokenGoApiDto) = dto.asRequestTokenResponse()

internal fun getTrackingServicesMapper(dto: TrackingServiceGoApiDto) = dto.asTrackingService()

internal fun getTrackingServicesActivitiesMapper(dto: TrackingServiceActivityGoApiDto) = dto.asTrackingServiceActivity()

/**
 * Tracking services, their activities and their connections each map from their own DTO and
 * converter.
 */
internal fun getTrackingServicesConnectionsMapper(dto: TrackingServiceConnectionGoApiDto) = dto.asTrackingServiceConnection()
