/*
 * Turns server reply DTOs into the small response types that PerfectGymApi returns, mostly by
 * copying fields one for one. Each converter is stateless, and the per-call mappers delegate to
 * them. Extension functions and plain dto-parameter functions are mixed, but both take exactly one
 * DTO. The few that decide a value handle QR validity units, a missing joining url, unknown
 * payment statuses and unread replies.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.BookClassesResponse
import com.talsatro.perfectgym.data.BookPersonalTrainingResponse
import com.talsatro.perfectgym.data.CancelPersonalTrainingResponse
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.CoursesBookingLink
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.FamilyBookingLinkResponse
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.PerfectScoreToSLink
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.PersonalTrainingBlock
import com.talsatro.perfectgym.data.PersonalTrainingLinkResponse
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.StreamingLinkResponse
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BookClassGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.BookPersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelPersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubWhoIsInCountGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CoursesBookingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.CreateGoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.DiscountedCProductPriceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.EndGoalGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.FacilityBookingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateContractFreezeLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateCreateContractLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateFamilyBookingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GeneratePaymentLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateReferralGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.GetRequestTokenGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.OnlineJoiningGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentStatusGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreToSUrlGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBlockGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.RegisterDeviceGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto

// Converters from server DTOs to the app's response types that hold no database row.

fun asAuthorizeResponse(dto: AccountAuthorizationGoApiDto) = AuthorizeResponse(dto.token, dto.action, dto.isEmailConfirmed)

/**
 * Arguments are positional: the booking id first, then isStandBy, both copied unchanged.
 */
fun BookClassGoApiDto.asBookClassesResponse() = BookClassesResponse(classBookingId, isStandBy)

/**
 * Booking and cancelling a personal training both reply with only the booking id.
 */
fun BookPersonalTrainingGoApiDto.asBookPersonalTrainingResponse() = BookPersonalTrainingResponse(personalTrainingBookingId)

fun CancelPersonalTrainingGoApiDto.asCancelPersonalTrainingResponse() = CancelPersonalTrainingResponse(personalTrainingBookingId)

/**
 * The connect reply is reduced to isSuccess, and both the OAuth 1 and OAuth 2 connect mappers
 * share it.
 */
fun ConnectTrackingServiceGoApiDto.asConnectIntegrationResponse() = ConnectIntegrationResponse(isSuccess)

/**
 * Builds a ContractFreezeLink from the one link field.
 */
fun GenerateContractFreezeLinkGoApiDto.asContractFreezeResponse() = ContractFreezeLink(contractFreezeLink)

/**
 * Each link generator's reply becomes a one-field wrapper. The same shape repeats for the
 * facility, family, personal training and streaming links.
 */
fun CoursesBookingLinkGoApiDto.asCoursesBookingLink() = CoursesBookingLink(coursesBookingLink)

fun GenerateCreateContractLinkGoApiDto.asCreateContractResponse() = CreateContractLink(createContractLink)

/**
 * Creating and ending a goal both reduce to goalId.
 */
fun CreateGoalGoApiDto.asCreateGoalResponse() = CreateGoalResponse(goalId)

fun EndGoalGoApiDto.asEndGoalResponse() = EndGoalResponse(goalId)

/**
 * Arguments are positional: productId, clubId, then gross, net and vat. If the amounts share a
 * type, a reordering still compiles, so keep this order in step with the DiscountedProductPrice
 * constructor.
 */
fun asDiscountedPrice(dto: DiscountedCProductPriceGoApiDto) = DiscountedProductPrice(dto.productId, dto.clubId, dto.gross, dto.net, dto.vat)

fun FacilityBookingLinkGoApiDto.asFacilityBookingLink() = FacilityBookingLink(facilityBookingLink)

fun GenerateFamilyBookingGoApiDto.asFamilyBookingLinkResponse() = FamilyBookingLinkResponse(familyBookingLink)

/**
 * paymentLink goes first and paymentId second, in the order the GeneratePaymentLinkResponse
 * constructor takes them.
 */
fun asGeneratePaymentLinkResult(dto: GeneratePaymentLinkGoApiDto) = GeneratePaymentLinkResponse(dto.paymentLink, dto.paymentId)

/**
 * The validity in seconds when the server sends it, otherwise the minutes in seconds.
 */
fun asGenerateQrCodeResponse(dto: GenerateQrCodeGoApiDto) =
    GenerateQrCodeResponse(dto.code, dto.validTimeInSeconds ?: dto.validTimeInMinutes * 60)

/**
 * Copies the referral url and the default message as the server sent them.
 */
fun asGenerateReferralResponse(dto: GenerateReferralGoApiDto) = GenerateReferralResponse(dto.referralUrl, dto.defaultMessage)

/**
 * No online joining page gives an empty url.
 */
fun asOnlineJoiningUrl(dto: OnlineJoiningGoApiDto) = dto.onlineJoiningUrl ?: ""

/**
 * A status the app does not know becomes Unknown.
 */
fun asPaymentStatus(dto: PaymentStatusGoApiDto) = PaymentStatus.values().find { it.name == dto.paymentStatus } ?: PaymentStatus.Unknown

/**
 * Wraps the single url the server returns.
 */
fun PerfectScoreToSUrlGoApiDto.asPerfectScoreToSLink() = PerfectScoreToSLink(url)

/**
 * Arguments are positional: instructor, club, training type, then start and end. Unlike a block, a
 * slot keeps its training type.
 */
fun asPersonalTraining(dto: PersonalTrainingGoApiDto) =
    PersonalTraining(dto.instructorId, dto.clubId, dto.personalTrainingTypeId, dto.startDateTime, dto.endDateTime)

/**
 * Same fields as asPersonalTraining minus the training type id, because an availability block has
 * none.
 */
fun PersonalTrainingBlockGoApiDto.asPersonalTrainingBlock() = PersonalTrainingBlock(instructorId, clubId, startDateTime, endDateTime)

fun PersonalTrainingLinkGoApiDto.asPersonalTrainingLinkResponse() = PersonalTrainingLinkResponse(personalTrainingsLink)

/**
 * Keeps only registrationId.
 */
fun asRegisterDeviceResponse(dto: RegisterDeviceGoApiDto) = RegisterDeviceResponse(dto.registrationId)

/**
 * Keeps the request token from the first OAuth 1 step, which connectOAuth1Service later needs.
 */
fun GetRequestTokenGoApiDto.asRequestTokenResponse() = RequestTokenResponse(requestToken)

fun GenerateStreamingLinkGoApiDto.asStreamingLinkResponse() = StreamingLinkResponse(streamingLink)

/**
 * Only accountId survives, both for the account update and for the photo update.
 */
fun UpdateAccountGoApiDto.asUpdateAccountResponse() = UpdateAccountResponse(accountId)

/**
 * Pairs a club id with its count. The result is a plain value, not a database row.
 */
fun asWhoIsInClubCount(dto: ClubWhoIsInCountGoApiDto) = PeopleInClubCount(dto.clubId, dto.count)

/**
 * For calls whose reply the app does not read.
 */
@Suppress("UNUSED_PARAMETER")
fun toEmptyResponse(dto: Any) = EmptyResponse
