/*
 * Turns server DTOs into the app's database row objects, one converter per entity. Each builds a
 * new row by copying fields, renames some of them (instructor becomes trainer, classTypeId becomes
 * classesTypeId), and flattens nested money, address, quantity and connection objects into
 * separate columns. Where the DTO field may be null, the converter fills a default. The only
 * shared value read is PERFECT_SCORE_ID. There are two call forms: receiver extensions such as
 * dto.asAccount(), and plain functions such as asBanner(dto).
 */
package com.talsatro.perfectgym.api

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
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountNotificationsSettingsGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountPrivacySettingsGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountProductGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BannerGoApiDto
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
import com.talsatro.perfectgym.entitiesendpoint.responses.CompanyGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractChargeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FamilyMemberGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClassesTypeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteInstructorGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FeatureSettingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalProgressGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentPlanGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreElementGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreLevelGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingInstructorSkillGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingTypeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductCategoryGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductClubGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductPaymentPlanGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductProductCategoryGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PushNotificationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralPrizeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralRuleGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.RemoteAccountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TagGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementDetailGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityConfigurationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceConnectionGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceGoApiDto

// Converters from server DTOs to the app's database rows.

/**
 * The server sends the member's points without an id; the app keeps them in one row.
 */
private const val PERFECT_SCORE_ID = 1L

/**
 * Copies the profile with no renames. The server's timestamp and isDeleted travel into the row, so
 * deletion state is kept as data rather than by leaving the row out.
 */
fun AccountGoApiDto.asAccount() = DbAccount(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    email = email,
    isEmailConfirmed = isEmailConfirmed,
    firstName = firstName,
    lastName = lastName,
    nickName = nickName,
    birthdate = birthdate,
    phoneNumber = phoneNumber,
    gender = gender,
    photoUrl = photoUrl,
    instagramUrl = instagramUrl
)

/**
 * Straight copy of the notification topic and channel switches. It includes the reminder lead time
 * in minutes, and accountId links the settings to their account. No value is derived or defaulted.
 */
fun AccountNotificationsSettingsGoApiDto.asAccountNotificationsSettings() = DbAccountNotificationsSettings(
    id = id,
    accountId = accountId,
    isClubNotificationsActive = isClubNotificationsActive,
    isBookingsNotificationsActive = isBookingsNotificationsActive,
    isClubGamesAndGoalsNotificationsActive = isClubGamesAndGoalsNotificationsActive,
    isDealsAndOffersNotificationsActive = isDealsAndOffersNotificationsActive,
    isSmsNotificationsChannelActive = isSmsNotificationsChannelActive,
    isEmailNotificationsChannelActive = isEmailNotificationsChannelActive,
    isPushNotificationsChannelActive = isPushNotificationsChannelActive,
    isClassReminderActive = isClassReminderActive,
    minutesBeforeClassReminderConfiguration = minutesBeforeClassReminderConfiguration,
    timestamp = timestamp,
    isDeleted = isDeleted
)

/**
 * Copies the three visibility choices. Unlike the notification settings, this row has no accountId
 * field, so nothing in it names the owning account.
 */
fun AccountPrivacySettingsGoApiDto.asAccountPrivacySettings() = DbAccountPrivacySettings(
    id = id,
    showUserClassBookings = showUserClassBookings,
    showUserOnPerfectScoreLeaderboard = showUserOnPerfectScoreLeaderboard,
    showUserOnClubGamesLeaderboards = showUserOnClubGamesLeaderboards,
    timestamp = timestamp,
    isDeleted = isDeleted
)

/**
 * Flattens the nullable quantity object. If quantity is null, both currentQuantity and
 * initialQuantity become null. Otherwise each is copied: quantity with current 3 and initial 10
 * gives currentQuantity 3 and initialQuantity 10.
 */
fun AccountProductGoApiDto.asAccountProduct() = DbAccountProduct(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    currentQuantity = quantity?.currentQuantity,
    initialQuantity = quantity?.initialQuantity,
    purchaseDateUtc = purchaseDateUtc,
    expireDateUtc = expireDateUtc,
    productId = productId,
    clubId = clubId
)

/**
 * One per-account on/off switch for a tracking-service activity. trackingServiceActivityId points
 * at rows built by asTrackingServiceActivity.
 */
fun asActivityConfiguration(dto: TrackingServiceActivityConfigurationGoApiDto) = DbActivityConfiguration(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    accountId = dto.accountId,
    trackingServiceActivityId = dto.trackingServiceActivityId,
    isTurnedOn = dto.isTurnedOn
)

/**
 * Banner rows carry isEnabled but have no isDeleted field, so unlike most rows here no deletion
 * flag is copied. photoUrl and targetUrl pass through unchanged.
 */
fun asBanner(dto: BannerGoApiDto) = DbBanner(
    id = dto.id,
    companyId = dto.companyId,
    photoUrl = dto.photoUrl,
    targetUrl = dto.targetUrl,
    timestamp = dto.timestamp,
    isEnabled = dto.isEnabled
)

/**
 * Renames classId to classesId to match the DbClasses naming. isStandby and isCanceled stay
 * separate flags next to standbyPosition, unlike asPersonalTrainingBooking, which folds
 * cancellation into isDeleted.
 */
fun asClassBooking(dto: ClassBookingGoApiDto) = DbClassBooking(
    id = dto.id,
    timestamp = dto.timestamp,
    classesId = dto.classId,
    isDeleted = dto.isDeleted,
    isStandby = dto.isStandby,
    isCanceled = dto.isCanceled,
    accountRelationId = dto.accountRelationId,
    standbyPosition = dto.standbyPosition
)

/**
 * Makes three renames: standbyListLimit becomes attendeesStandbyLimit, classTypeId becomes
 * classesTypeId, and instructorId becomes trainerId. The row therefore refers to classes type and
 * trainer ids. Counts and limits are copied unchanged.
 */
fun asClasses(dto: ClassGoApiDto) = DbClasses(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    isReservationRequired = dto.isReservationRequired,
    startDate = dto.startDate,
    endDate = dto.endDate,
    attendeesCount = dto.attendeesCount,
    attendeesLimit = dto.attendeesLimit,
    attendeesStandbyLimit = dto.standbyListLimit,
    classesTypeId = dto.classTypeId,
    trainerId = dto.instructorId,
    clubId = dto.clubId,
    companyId = dto.companyId,
    clubZone = dto.clubZone
)

/**
 * One attendee shown for a class. classId keeps its server name here, unlike in asClassBooking.
 * Names, photo, Instagram link and the isStandby flag are copied as sent.
 */
fun asClassesParticipant(dto: ClassWhoIsInGoApiDto) = DbClassesParticipant(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    classId = dto.classId,
    companyId = dto.companyId,
    firstName = dto.firstName,
    lastName = dto.lastName,
    nickName = dto.nickName,
    photoUrl = dto.photoUrl,
    isStandby = dto.isStandby,
    instagramUrl = dto.instagramUrl
)

/**
 * A rating points at a visit through classVisitId, not at a class, so it joins to rows built by
 * asClassesVisit.
 */
fun asClassesRating(dto: ClassRatingGoApiDto) = DbClassesRating(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    rating = dto.rating,
    classVisitId = dto.classVisitId,
    companyId = dto.companyId
)

/**
 * A tag keeps only id, timestamp, isDeleted and type. Its links to class types come separately,
 * through asClassesTypeTag.
 */
fun asClassesTag(dto: TagGoApiDto) = DbClassesTag(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    type = dto.type
)

/**
 * isAvailableInMobileApp is copied as a flag and nothing is filtered here, so types marked
 * unavailable still become rows.
 */
fun asClassesType(dto: ClassTypeGoApiDto) = DbClassesType(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    companyId = dto.companyId,
    name = dto.name,
    description = dto.description,
    photoUrl = dto.photoUrl,
    isAvailableInMobileApp = dto.isAvailableInMobileApp
)

/**
 * Join row between a tag and a class type. Both ids are copied unchanged, and classTypeId keeps
 * its server name rather than the classesTypeId used in asClasses.
 */
fun asClassesTypeTag(dto: ClassTypeTagGoApiDto) = DbClassesTypeTag(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    tagId = dto.tagId,
    classTypeId = dto.classTypeId,
    companyId = dto.companyId
)

/**
 * The rating and ratingsCount are stored as the server computed them, per class type and club.
 * Nothing is averaged or recounted here.
 */
fun asClassesTypesRatingSummary(dto: ClassTypeRatingSummaryGoApiDto) = DbClassesTypesRatingSummary(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    rating = dto.rating,
    ratingsCount = dto.ratingsCount,
    classTypeId = dto.classTypeId,
    companyId = dto.companyId,
    clubId = dto.clubId
)

/**
 * Stores the class and club names as text rather than ids. A visit row can therefore show them
 * without looking up other rows; startDate and classTagType are copied as sent.
 */
fun asClassesVisit(dto: ClassVisitGoApiDto) = DbClassesVisit(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    remoteAccountId = dto.remoteAccountId,
    className = dto.className,
    clubName = dto.clubName,
    companyId = dto.companyId,
    startDate = dto.startDate,
    classTagType = dto.classTagType
)

/**
 * Missing coordinates default to 0.0. For example, latitude null and longitude 21.0 give a row at
 * 0.0, 21.0, so a missing value and a real zero look the same. The nested address is flattened
 * into five columns, all null when address is null.
 */
fun asClub(dto: ClubGoApiDto) = DbClub(
    id = dto.id,
    timestamp = dto.timestamp,
    companyId = dto.companyId,
    name = dto.name,
    latitude = dto.latitude ?: 0.0,
    longitude = dto.longitude ?: 0.0,
    isHidden = dto.isHidden,
    isDeleted = dto.isDeleted,
    description = dto.description,
    addQrCodeEndLine = dto.addQrCodeEndLine,
    country = dto.address?.country,
    city = dto.address?.city,
    postalCode = dto.address?.postalCode,
    line1 = dto.address?.line1,
    line2 = dto.address?.line2
)

/**
 * Copies one numeric limit for a club. clubId and companyId tie it to its club and company.
 */
fun asClubLimit(dto: ClubLimitGoApiDto) = DbClubLimit(
    id = dto.id,
    clubId = dto.clubId,
    companyId = dto.companyId,
    limit = dto.limit,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted
)

/**
 * One photo per row. A club gets several rows sharing its clubId.
 */
fun asClubPhoto(dto: ClubPhotoGoApiDto) = DbClubPhoto(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    photoUrl = dto.photoUrl,
    companyId = dto.companyId
)

/**
 * isActive and isVisibleInUniversal are separate flags copied as sent. Neither one decides the
 * other here.
 */
fun asCompany(dto: CompanyGoApiDto) = DbCompany(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    name = dto.name,
    photoUrl = dto.photoUrl,
    isActive = dto.isActive,
    isVisibleInUniversal = dto.isVisibleInUniversal
)

/**
 * One contact entry of a club, with name, email and phone number copied unchanged and linked by
 * clubId.
 */
fun asContact(dto: ClubContactGoApiDto) = DbContact(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    name = dto.name,
    companyId = dto.companyId,
    email = dto.email,
    phoneNumber = dto.phoneNumber
)

/**
 * Splits two money objects, each into a value column and a currency column. For example,
 * amountGross of 120.0 EUR and toPay of 40.0 EUR give amountGrossValue 120.0, amountGrossCurrency
 * EUR, toPayValue 40.0 and toPayCurrency EUR. Both objects are read without null checks.
 */
fun asContractCharge(dto: ContractChargeGoApiDto) = DbContractCharge(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    dueDate = dto.dueDate,
    amountGrossValue = dto.amountGross.value,
    amountGrossCurrency = dto.amountGross.currencyIso,
    toPayValue = dto.toPay.value,
    toPayCurrency = dto.toPay.currencyIso,
    description = dto.description,
    type = dto.type,
    contractId = dto.contractId,
    accountId = dto.accountId,
    companyId = dto.companyId,
    remoteAccountId = dto.remoteAccountId
)

/**
 * Equipment item of a club. quantity is copied as sent.
 */
fun asEquipment(dto: ClubEquipmentGoApiDto) = DbEquipment(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    name = dto.name,
    quantity = dto.quantity,
    companyId = dto.companyId
)

/**
 * Family member with their own membership details. membershipName, membershipExpirationDate,
 * businessNumber and homeClubId are copied alongside the relation dates dateFrom and dateUntil.
 */
fun asFamilyMember(dto: FamilyMemberGoApiDto) = DbFamilyMember(
    id = dto.id,
    birthDate = dto.birthDate,
    companyId = dto.companyId,
    dateFrom = dto.dateFrom,
    dateUntil = dto.dateUntil,
    firstName = dto.firstName,
    lastName = dto.lastName,
    photoUrl = dto.photoUrl,
    relationType = dto.relationType,
    remoteAccountId = dto.remoteAccountId,
    isDeleted = dto.isDeleted,
    timestamp = dto.timestamp,
    businessNumber = dto.businessNumber,
    membershipName = dto.membershipName,
    membershipExpirationDate = dto.membershipExpirationDate,
    homeClubId = dto.homeClubId
)

/**
 * The favourite row takes no id from the DTO. The class type id, isDeleted and timestamp are all
 * it stores.
 */
fun asFavouriteClassType(dto: FavouriteClassesTypeGoApiDto) = DbFavouriteClassType(
    classTypeId = dto.classTypeId,
    isDeleted = dto.isDeleted,
    timestamp = dto.timestamp
)

/**
 * Like asFavouriteClassType, but keyed by clubId, with no separate id.
 */
fun asFavouriteClub(dto: FavouriteClubGoApiDto) = DbFavouriteClub(
    clubId = dto.clubId,
    isDeleted = dto.isDeleted,
    timestamp = dto.timestamp
)

/**
 * Renames instructorId to trainerId. As with the other favourites, no separate id is stored.
 */
fun asFavouriteTrainer(dto: FavouriteInstructorGoApiDto) = DbFavouriteTrainer(
    trainerId = dto.instructorId,
    isDeleted = dto.isDeleted,
    timestamp = dto.timestamp
)

/**
 * A feature setting has no isDeleted field. Whether a feature named featureName is available is
 * kept per companyId through isAvailable.
 */
fun asFeatureSetting(dto: FeatureSettingGoApiDto) = DbFeatureSetting(
    id = dto.id,
    timestamp = dto.timestamp,
    isAvailable = dto.isAvailable,
    featureName = dto.featureName,
    companyId = dto.companyId
)

/**
 * A goal's definition: target activity, period, target value, date range, activity type and
 * tracking service, all copied unchanged. Progress arrives through asGoalProgress.
 */
fun asGoal(dto: GoalGoApiDto) = DbGoal(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    accountId = dto.accountId,
    name = dto.name,
    status = dto.status,
    targetActivityGoal = dto.targetActivityGoal,
    goalTimePeriod = dto.goalTimePeriod,
    targetValue = dto.targetValue,
    startDate = dto.startDate,
    endDate = dto.endDate,
    activityType = dto.activityType,
    trackingServiceId = dto.trackingServiceId
)

/**
 * One progress row per goal iteration. goalId links it to the goal, and activityValue is copied as
 * reported.
 */
fun asGoalProgress(dto: GoalProgressGoApiDto) = DbGoalProgress(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    accountId = dto.accountId,
    goalId = dto.goalId,
    iteration = dto.iteration,
    activityValue = dto.activityValue
)

/**
 * Extension form. subject, content and sentDate are copied as sent, and companyId ties the
 * notification to a company.
 */
fun PushNotificationGoApiDto.asNotification() = DbPushNotification(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    companyId = companyId,
    content = content,
    sentDate = sentDate,
    subject = subject
)

/**
 * Renames openTwentyFourSeven to isOpen247. dayOfWeekOrHoliday, isClosed and the opening times are
 * copied as sent, with no checks between them.
 */
fun asOpeningHours(dto: ClubOpeningHoursGoApiDto) = DbOpeningHours(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    companyId = dto.companyId,
    dayOfWeekOrHoliday = dto.dayOfWeekOrHoliday,
    isClosed = dto.isClosed,
    openFrom = dto.openFrom,
    openUntil = dto.openUntil,
    isOpen247 = dto.openTwentyFourSeven
)

/**
 * An exception covers the range from dateFrom to dateUntil, with its own isClosed flag and opening
 * times. The hours to use within that range are kept as sent.
 */
fun asOpeningHoursExceptions(dto: ClubOpeningHoursExceptionGoApiDto) = DbOpeningHoursExceptions(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    companyId = dto.companyId,
    isClosed = dto.isClosed,
    dateFrom = dto.dateFrom,
    dateUntil = dto.dateUntil,
    openFrom = dto.openFrom,
    openUntil = dto.openUntil
)

/**
 * Every score gets id PERFECT_SCORE_ID, so all converted scores describe the same single row. Only
 * points is copied from the DTO.
 */
fun asPerfectScore(dto: PerfectScoreElementGoApiDto) = DbPerfectScore(
    id = PERFECT_SCORE_ID,
    points = dto.points
)

/**
 * Level type and points, with the promotion and demotion dates copied as sent.
 */
fun asPerfectScoreLevel(dto: PerfectScoreLevelGoApiDto) = DbPerfectScoreLevel(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    type = dto.type,
    points = dto.points,
    demotionDate = dto.demotionDate,
    promotionDate = dto.promotionDate
)

/**
 * A cancelled booking is stored as deleted. For example, isDeleted false and isCanceled true give
 * isDeleted true. Readers of this row cannot tell a cancellation from a deletion. instructorId
 * becomes trainerId.
 */
fun asPersonalTrainingBooking(dto: PersonalTrainingBookingGoApiDto) = DbPersonalTrainingBooking(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted || dto.isCanceled,
    trainerId = dto.instructorId,
    clubId = dto.clubId,
    startDate = dto.startDate,
    endDate = dto.endDate
)

/**
 * A personal training type keeps only its name and companyId besides the common id, timestamp and
 * isDeleted.
 */
fun asPersonalTrainingType(dto: PersonalTrainingTypeGoApiDto) = DbPersonalTrainingType(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    companyId = dto.companyId,
    name = dto.name
)

/**
 * Splits defaultPriceGross into value and currencyIso, read without null checks. This differs from
 * asProductClub, whose price may be null.
 */
fun ProductGoApiDto.asProduct() = DbProduct(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    name = name,
    description = description,
    type = type,
    validityInPeriodSeconds = validityInPeriodSeconds,
    validityTrigger = validityTrigger,
    companyId = companyId,
    isAvailable = isAvailable,
    availableFor = availableFor,
    value = defaultPriceGross.value,
    currencyIso = defaultPriceGross.currencyIso
)

/**
 * parentCategoryId is copied as sent, so categories can form a tree. No parent is looked up or
 * checked here.
 */
fun ProductCategoryGoApiDto.asProductCategory() = DbProductCategory(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    companyId = companyId,
    isAvailable = isAvailable,
    name = name,
    parentCategoryId = parentCategoryId
)

/**
 * priceGross may be null. When it is, both priceGrossValue and priceGrossCurrency are null.
 * Otherwise they take its value and currencyIso.
 */
fun ProductClubGoApiDto.asProductClub() = DbProductClub(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    priceGrossValue = priceGross?.value,
    priceGrossCurrency = priceGross?.currencyIso,
    productId = productId,
    clubId = clubId,
    companyId = companyId
)

/**
 * Join row between a product and a payment plan. It has no companyId, unlike most rows here.
 */
fun ProductPaymentPlanGoApiDto.asProductPaymentPlan() = DbProductPaymentPlan(
    id = id,
    paymentPlanId = paymentPlanId,
    productId = productId,
    isDeleted = isDeleted,
    timestamp = timestamp
)

/**
 * order is copied as sent, ranking a product within its category.
 */
fun asProductProductCategory(dto: ProductProductCategoryGoApiDto) = DbProductProductCategory(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    companyId = dto.companyId,
    productCategoryId = dto.productCategoryId,
    productId = dto.productId,
    order = dto.order
)

/**
 * Builds a DbTrainerSkill from a personal-training instructor skill. instructorId becomes
 * trainerId, and personalTrainingTypeId links the skill to a personal training type.
 */
fun asPtTrainerSkill(dto: PersonalTrainingInstructorSkillGoApiDto) = DbTrainerSkill(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    companyId = dto.companyId,
    trainerId = dto.instructorId,
    personalTrainingTypeId = dto.personalTrainingTypeId
)

/**
 * Referral prize with name, description and photo copied as sent.
 */
fun ReferralPrizeGoApiDto.asReferralsPrize() = DbReferralsPrize(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    name = name,
    description = description,
    companyId = companyId,
    photoUrl = photoUrl
)

/**
 * Referral rule text, with title and description copied as sent.
 */
fun ReferralRuleGoApiDto.asReferralsRule() = DbReferralsRule(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    title = title,
    description = description,
    companyId = companyId
)

/**
 * isSelected is copied from the server, so which membership is selected comes from the DTO.
 * remoteId and businessNumber pass through unchanged.
 */
fun RemoteAccountGoApiDto.asRemoteAccount() = DbRemoteAccount(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    accountId = accountId,
    companyId = companyId,
    homeClubId = homeClubId,
    isSelected = isSelected,
    remoteId = remoteId,
    businessNumber = businessNumber
)

/**
 * Contract of a remote account. startDate, cancelDate and endDate are kept as three separate
 * values, and isAdditional is copied as sent.
 */
fun ContractGoApiDto.asRemoteAccountContract() = DbRemoteAccountContract(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    status = status,
    accountId = accountId,
    companyId = companyId,
    remoteAccountId = remoteAccountId,
    paymentPlanId = paymentPlanId,
    startDate = startDate,
    cancelDate = cancelDate,
    endDate = endDate,
    isAdditional = isAdditional
)

/**
 * Splits priceGross into value and currency columns, read without null checks. The commitment
 * period and the payment interval are each kept as a months value and a days value, copied as sent
 * with no conversion between them.
 */
fun asRemotePaymentPlan(dto: PaymentPlanGoApiDto) = DbPaymentPlan(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    companyId = dto.companyId,
    name = dto.name,
    priceGrossValue = dto.priceGross.value,
    priceGrossCurrency = dto.priceGross.currencyIso,
    commitmentPeriodMonths = dto.commitmentPeriodMonths,
    commitmentPeriodDays = dto.commitmentPeriodDays,
    paymentIntervalMonths = dto.paymentIntervalMonths,
    paymentIntervalDays = dto.paymentIntervalDays
)

/**
 * One activity on the timeline: type, tracking service and start date. Its statistics arrive
 * through asTimelineActivityStat.
 */
fun TimelineElementGoApiDto.asTimelineActivity() = DbTimelineActivity(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    accountId = accountId,
    activityType = activityType,
    trackingServiceId = trackingServiceId,
    startDate = startDate
)

/**
 * Renames timelineElementId to activityId, so each stat refers to the id of a row built by
 * asTimelineActivity. value and valueType are copied as sent.
 */
fun TimelineElementDetailGoApiDto.asTimelineActivityStat() = DbTimelineActivityStat(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    accountId = accountId,
    activityId = timelineElementId,
    type = type,
    value = value,
    valueType = valueType
)

/**
 * connectionDetails may be null. When it is, authMethod, authUrl and redirectUrl are all null.
 * Otherwise the three are copied from it.
 */
fun TrackingServiceGoApiDto.asTrackingService() = DbTrackingService(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    type = type,
    description = description,
    color = color,
    iconUrl = iconUrl,
    logoUrl = logoUrl,
    authMethod = connectionDetails?.authMethod,
    authUrl = connectionDetails?.authUrl,
    redirectUrl = connectionDetails?.redirectUrl
)

/**
 * An activity type offered by a tracking service, linked through trackingServiceId.
 */
fun TrackingServiceActivityGoApiDto.asTrackingServiceActivity() = DbTrackingServiceActivity(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    activityType = activityType,
    trackingServiceId = trackingServiceId
)

/**
 * Whether an account is connected to a tracking service. isConnected is copied as sent.
 */
fun TrackingServiceConnectionGoApiDto.asTrackingServiceConnection() = DbTrackingServiceConnection(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    accountId = accountId,
    trackingServiceId = trackingServiceId,
    isConnected = isConnected
)

/**
 * An instructor becomes a trainer row. Name fields, position, sex and description are copied
 * unchanged.
 */
fun InstructorGoApiDto.asTrainer() = DbTrainer(
    id = id,
    timestamp = timestamp,
    isDeleted = isDeleted,
    companyId = companyId,
    isActive = isActive,
    firstName = firstName,
    lastName = lastName,
    displayName = displayName,
    photoUrl = photoUrl,
    position = position,
    sex = sex,
    description = description
)

/**
 * Join row between a trainer and a club. instructorId becomes trainerId.
 */
fun asTrainerClub(dto: InstructorClubGoApiDto) = DbTrainerClub(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    trainerId = dto.instructorId,
    clubId = dto.clubId,
    companyId = dto.companyId
)

/**
 * Stores mediaType.value rather than the mediaType object itself. The url and clubId are copied
 * unchanged.
 */
fun asUrl(dto: ClubUrlGoApiDto) = DbUrl(
    id = dto.id,
    timestamp = dto.timestamp,
    isDeleted = dto.isDeleted,
    clubId = dto.clubId,
    mediaType = dto.mediaType.value,
    url = dto.url,
    companyId = dto.companyId
)
