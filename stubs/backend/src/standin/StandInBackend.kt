// Stand-in for the gym's backend server (the REST API behind the app's Retrofit Service), which
// cannot be reached here. It serves the paths of the Service interface on 127.0.0.1 from an
// in-memory store loaded from stubs/backend/seed.json, wrapping answers in the app's ApiEnvelope
// ({"data": …} or {"errors": [{"code", "message"}]}). Payments are never paid here: only a test's
// own call to markPaymentPaid changes a payment's status.
package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO

typealias Row = MutableMap<String, Any?>

/**
 * A failure answered as an error envelope; the app reads [code] (e.g. "NoAccount", "AccountNotFound",
 * "StandbyListLimitReached") and turns status 401 into code "401" itself.
 */
class ApiFailure(val status: Int, val code: String, message: String) : RuntimeException(message)

class Request(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val authorization: String?,
    val contentType: String?,
    val bytes: ByteArray
) {
    @Suppress("UNCHECKED_CAST")
    val body: Map<String, Any?> by lazy {
        if (bytes.isEmpty()) emptyMap() else StandInBackend.parse(String(bytes, Charsets.UTF_8)) as Map<String, Any?>
    }

    fun long(name: String): Long = body[name] as Long

    fun queryLong(name: String): Long =
        query[name]?.firstOrNull()?.toLongOrNull() ?: throw ApiFailure(400, "BadRequest", "Query parameter $name is missing")
}

/**
 * Which rows of a table a list read returns: [field] names the column compared with the caller's
 * account id, selected membership (remote account) id or company id.
 */
private enum class Scope { ALL, COMPANY_QUERY, ACCOUNT, MEMBERSHIP, MEMBERSHIP_COMPANY, ACCOUNT_COMPANIES }

private class Listing(val scope: Scope, val field: String = "")

object StandInBackend {
    private val moshi = Moshi.Builder().build()
    private val jsonAdapter = moshi.adapter(Any::class.java).serializeNulls()
    private val relativeDate = Regex("now([+-]\\d+)d@(\\d\\d):(\\d\\d)")

    private var server: HttpServer? = null
    private var baseUrl = ""
    private var clock = 0L
    private var vatRate = 0.0
    private val tables = mutableMapOf<String, MutableList<Row>>()
    private val tokens = mutableMapOf<String, Long>()
    private val files = mutableMapOf<String, ByteArray>()
    private val placeholderImage: ByteArray by lazy {
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    }

    /** Starts the server on 127.0.0.1: port 0 picks a free port. Returns the base URL, ending with "/". */
    fun start(port: Int = 0, seedFile: File = File("stubs/backend/seed.json")): String {
        stop()
        return synchronized(this) {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            baseUrl = "http://127.0.0.1:${http.address.port}/"
            load(seedFile)
            http.createContext("/") { exchange -> handle(exchange) }
            http.start()
            server = http
            baseUrl
        }
    }

    /**
     * HttpServer.stop waits for the request in hand, whose route waits for this object's lock:
     * so the server stops outside the lock.
     */
    fun stop() {
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    /**
     * For tests only (no HTTP route reaches it): the billing service reports the payment as paid, so
     * bought products become account products and paid contract charges have nothing left to pay.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun markPaymentPaid(paymentId: String) {
        val payment = find("Payments") { it["paymentId"] == paymentId } ?: throw ApiFailure(404, "NotFound", "No payment $paymentId")
        payment["status"] = "Succeed"
        touch(payment)
        (payment["products"] as Map<String, Long>?)?.forEach { (productId, quantity) ->
            val product = find("Products") { it["id"] == productId.toLong() }
            insert("AccountProducts", mutableMapOf(
                "_accountId" to payment["_accountId"], "productId" to productId.toLong(), "clubId" to payment["clubId"],
                "quantity" to mapOf("currentQuantity" to quantity, "initialQuantity" to quantity),
                "purchaseDateUtc" to Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(),
                "expireDateUtc" to (product?.get("validityInPeriodSeconds") as Long?)?.let { Instant.now().truncatedTo(ChronoUnit.SECONDS).plusSeconds(it).toString() }
            ))
        }
        (payment["contractChargesIds"] as List<Long>?)?.forEach { chargeId ->
            find("ContractCharges") { it["id"] == chargeId }?.let { charge ->
                charge["toPay"] = mapOf("value" to "0.00", "currencyIso" to (charge["toPay"] as Map<String, Any?>)["currencyIso"])
                touch(charge)
            }
        }
    }

    /**
     * For tests only (no HTTP route reaches it): the server sends a push to the account, which keeps
     * it in the account's push notification history (the push itself is handed to the app's service).
     */
    @Synchronized
    fun sendPush(email: String, subject: String, content: String) {
        val account = accountByEmail(email)!!
        insert("PushNotifications", mutableMapOf(
            "_accountId" to account["id"], "companyId" to membership(account["id"] as Long)["companyId"],
            "subject" to subject, "content" to content, "sentDate" to now()
        ))
    }

    /** For tests only: how many push notifications the account's history holds. */
    @Synchronized
    fun pushNotificationsCount(email: String): Int =
        table("PushNotifications").count { it["isDeleted"] != true && it["_accountId"] == accountByEmail(email)!!["id"] }

    /** For tests only: the ids of the account's personal training bookings that are not cancelled. */
    @Synchronized
    fun personalTrainingBookingIds(email: String): List<Long> =
        table("PersonalTrainingBookings").filter { it["isDeleted"] != true && it["isCanceled"] == false && it["remoteAccountId"] == membership(accountByEmail(email)!!["id"] as Long)["id"] }
            .map { it["id"] as Long }

    @JvmStatic
    fun main(args: Array<String>) {
        println(start(args.firstOrNull()?.toInt() ?: 0))
    }

    // ---- store ----------------------------------------------------------------------------------

    @Suppress("UNCHECKED_CAST")
    private fun load(seedFile: File) {
        clock = 0
        tables.clear()
        tokens.clear()
        files.clear()
        val seed = parse(seedFile.readText().replace("{base}", baseUrl)) as Map<String, Any?>
        vatRate = (seed["_vatRate"] as Number).toDouble()
        seed.filterKeys { !it.startsWith("_") }.forEach { (name, rows) ->
            (rows as List<Row>).forEach { insert(name, it) }
        }
    }

    private fun table(name: String) = tables.getOrPut(name) { mutableListOf() }

    private fun find(name: String, predicate: (Row) -> Boolean) = table(name).firstOrNull { it["isDeleted"] != true && predicate(it) }

    private fun touch(row: Row) {
        row["timestamp"] = ++clock
    }

    private fun insert(name: String, row: Row): Row {
        row.putIfAbsent("id", (table(name).maxOfOrNull { it["id"] as Long } ?: 0L) + 1)
        row.putIfAbsent("isDeleted", false)
        touch(row)
        table(name).add(row)
        return row
    }

    private fun delete(row: Row) {
        row["isDeleted"] = true
        touch(row)
    }

    /** JSON to maps, lists, strings, booleans and Longs (whole numbers) or Doubles; relative dates resolved. */
    fun parse(json: String): Any? = normalize(jsonAdapter.fromJson(json))

    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(linkedMapOf<String, Any?>()) { (key, item) -> key as String to normalize(item) }
        is List<*> -> value.mapTo(mutableListOf()) { normalize(it) }
        is Double -> if (value == Math.rint(value) && !value.isInfinite()) value.toLong() else value
        is String -> relativeDate.matchEntire(value)?.destructured?.let { (days, hours, minutes) ->
            LocalDate.now(ZoneOffset.UTC).plusDays(days.toLong()).atTime(hours.toInt(), minutes.toInt()).toInstant(ZoneOffset.UTC).toString()
        } ?: value
        else -> value
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private class Reply(val status: Int, val contentType: String, val bytes: ByteArray)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = Request(
                exchange.requestMethod,
                exchange.requestURI.path.removePrefix("/"),
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst("Content-Type"),
                exchange.requestBody.readBytes()
            )
            synchronized(this) { route(request) }
        } catch (failure: ApiFailure) {
            jsonReply(failure.status, mapOf("errors" to listOf(mapOf("code" to failure.code, "message" to failure.message))))
        } catch (error: Exception) {
            jsonReply(500, mapOf("errors" to listOf(mapOf("code" to "ServerError", "message" to error.toString()))))
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, reply.bytes.size.toLong())
        exchange.responseBody.use { it.write(reply.bytes) }
    }

    private fun parseQuery(rawQuery: String?): Map<String, List<String>> = rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
        .map { it.substringBefore("=").decode() to it.substringAfter("=", "").decode() }
        .groupBy({ it.first }, { it.second })

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")

    private fun String.encode() = URLEncoder.encode(this, "UTF-8")

    private fun jsonReply(status: Int, value: Any?) = Reply(status, "application/json; charset=UTF-8", jsonAdapter.toJson(value).toByteArray())

    private fun route(request: Request): Reply {
        val path = request.path
        if (request.method == "GET" && path.startsWith("web/")) return page(request)
        if (request.method == "GET" && path.startsWith("files/")) {
            val name = path.removePrefix("files/")
            return files[name]?.let { Reply(200, "image/jpeg", it) } ?: Reply(200, "image/png", placeholderImage)
        }
        if (request.method == "GET") listings[path.removePrefix("v1/")]?.let { return jsonReply(200, mapOf("data" to list(request, path.removePrefix("v1/"), it))) }
        val handler = handlers["${request.method} $path"] ?: throw ApiFailure(404, "NotFound", "No endpoint ${request.method} $path")
        val data = handler(request)
        return jsonReply(200, if (data == Unit) emptyMap<String, Any?>() else mapOf("data" to data))
    }

    /** Pages a browser opens (payment, online join, OAuth…): a plain page linking back to the app's callback. */
    private fun page(request: Request): Reply {
        val callback = request.query["callbackUrl"]?.firstOrNull()
        val html = "<html><body><h1>Stand-in page</h1><p>${request.path}</p>" +
            (callback?.let { "<a href=\"$it\">Back to the app</a>" } ?: "") + "</body></html>"
        return Reply(200, "text/html; charset=UTF-8", html.toByteArray())
    }

    // ---- callers and their scope ----------------------------------------------------------------

    private fun accountId(request: Request): Long =
        tokens[request.authorization?.removePrefix("Bearer ")] ?: throw ApiFailure(401, "401", "User unauthorized")

    private fun account(request: Request): Row = find("Accounts") { it["id"] == accountId(request) }!!

    private fun membership(accountId: Long): Row =
        find("RemoteAccounts") { it["accountId"] == accountId && it["isSelected"] == true } ?: throw ApiFailure(400, "NoAccount", "No membership selected")

    private fun familyMember(accountId: Long, relationId: Long): Row =
        find("FamilyMembers") { it["id"] == relationId && it["_accountId"] == accountId } ?: throw ApiFailure(404, "NotFound", "No family member $relationId")

    private fun notFound(what: String): Nothing = throw ApiFailure(404, "NotFound", "No $what")

    private val listings = mapOf(
        "Accounts" to Listing(Scope.ACCOUNT, "id"),
        "AccountNotificationsSettings" to Listing(Scope.ACCOUNT, "accountId"),
        "AccountPrivacySettings" to Listing(Scope.ACCOUNT, "accountId"),
        "FamilyMembers" to Listing(Scope.ACCOUNT, "_accountId"),
        "Banners" to Listing(Scope.COMPANY_QUERY),
        "Companies" to Listing(Scope.ALL),
        "ContractCharges" to Listing(Scope.MEMBERSHIP, "remoteAccountId"),
        "Contracts" to Listing(Scope.MEMBERSHIP, "remoteAccountId"),
        "PaymentPlans" to Listing(Scope.ACCOUNT_COMPANIES),
        "ClassBookings" to Listing(Scope.MEMBERSHIP, "remoteAccountId"),
        "Classes" to Listing(Scope.COMPANY_QUERY),
        "ClassRatings" to Listing(Scope.MEMBERSHIP, "_remoteAccountId"),
        "ClassTypes" to Listing(Scope.COMPANY_QUERY),
        "ClassTypesRatingSummaries" to Listing(Scope.ALL),
        "ClassTypeTags" to Listing(Scope.ALL),
        "ClassVisits" to Listing(Scope.MEMBERSHIP, "remoteAccountId"),
        "FavouriteClassTypes" to Listing(Scope.MEMBERSHIP, "_remoteAccountId"),
        "ClassTags" to Listing(Scope.ALL),
        "ClassWhoIsIn" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "Clubs" to Listing(Scope.ALL),
        "ClubsLimits" to Listing(Scope.COMPANY_QUERY),
        "ClubContacts" to Listing(Scope.COMPANY_QUERY),
        "ClubEquipment" to Listing(Scope.COMPANY_QUERY),
        "FavouriteClubs" to Listing(Scope.MEMBERSHIP, "_remoteAccountId"),
        "ClubOpeningHours" to Listing(Scope.COMPANY_QUERY),
        "ClubOpeningHoursExceptions" to Listing(Scope.COMPANY_QUERY),
        "ClubPhotos" to Listing(Scope.COMPANY_QUERY),
        "ClubUrls" to Listing(Scope.COMPANY_QUERY),
        "ClubsWhoIsInCount" to Listing(Scope.ALL),
        "FeatureSettings" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "Goals" to Listing(Scope.ACCOUNT, "accountId"),
        "GoalsProgresses" to Listing(Scope.ACCOUNT, "accountId"),
        "FavouriteInstructors" to Listing(Scope.MEMBERSHIP, "_remoteAccountId"),
        "Instructors" to Listing(Scope.COMPANY_QUERY),
        "InstructorsClubs" to Listing(Scope.COMPANY_QUERY),
        "InstructorSkills" to Listing(Scope.COMPANY_QUERY),
        "PerfectScores" to Listing(Scope.ACCOUNT, "_accountId"),
        "PerfectScoreLevels" to Listing(Scope.MEMBERSHIP, "_remoteAccountId"),
        "PersonalTrainingBookings" to Listing(Scope.MEMBERSHIP, "remoteAccountId"),
        "PersonalTrainingTypes" to Listing(Scope.COMPANY_QUERY),
        "AccountProducts" to Listing(Scope.ACCOUNT, "_accountId"),
        "Products" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "ProductsCategories" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "ProductsClubs" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "ProductProductCategories" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "ProductPaymentPlans" to Listing(Scope.MEMBERSHIP_COMPANY, "_companyId"),
        "PushNotifications" to Listing(Scope.ACCOUNT, "_accountId"),
        "ReferralsPrizes" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "ReferralsRules" to Listing(Scope.MEMBERSHIP_COMPANY, "companyId"),
        "RemoteAccounts" to Listing(Scope.ACCOUNT, "accountId"),
        "TimelineElements" to Listing(Scope.ACCOUNT, "accountId"),
        "TimelineElementsDetails" to Listing(Scope.ACCOUNT, "accountId"),
        "TrackingServicesActivitiesConfigurations" to Listing(Scope.ACCOUNT, "accountId"),
        "TrackingServices" to Listing(Scope.ALL),
        "TrackingServicesActivities" to Listing(Scope.ALL),
        "TrackingServicesConnections" to Listing(Scope.ACCOUNT, "accountId")
    )

    /** Rows of the caller's scope changed after ?timestamp (all rows without it), oldest change first, deleted ones flagged. */
    private fun list(request: Request, name: String, listing: Listing): List<Map<String, Any?>> {
        val accountId = accountId(request)
        val timestamp = request.query["timestamp"]?.firstOrNull()?.toLong() ?: 0L
        val inScope: (Row) -> Boolean = when (listing.scope) {
            Scope.ALL -> { _ -> true }
            Scope.COMPANY_QUERY -> request.queryLong("companyId").let { companyId -> { row -> row["companyId"] == companyId } }
            Scope.ACCOUNT -> { row -> row[listing.field] == accountId }
            Scope.MEMBERSHIP -> membership(accountId)["id"].let { id -> { row -> row[listing.field] == id } }
            Scope.MEMBERSHIP_COMPANY -> membership(accountId)["companyId"].let { id -> { row -> row[listing.field] == id } }
            Scope.ACCOUNT_COMPANIES -> table("RemoteAccounts").filter { it["accountId"] == accountId && it["isDeleted"] != true }
                .map { it["companyId"] }.let { ids -> { row -> row["companyId"] in ids } }
        }
        return table(name).filter { (it["timestamp"] as Long) > timestamp && inScope(it) }
            .sortedBy { it["timestamp"] as Long }
            .map { row -> row.filterKeys { !it.startsWith("_") } }
    }

    // ---- state-changing and computed endpoints --------------------------------------------------

    private fun link(key: String, page: String): (Request) -> Any? = { request ->
        accountId(request)
        mapOf(key to "${baseUrl}web/$page?callbackUrl=${(request.body["callbackUrl"] as String? ?: "").encode()}")
    }

    private fun noContent(request: Request): Any {
        accountId(request)
        return Unit
    }

    private val handlers: Map<String, (Request) -> Any?> = mapOf(
        "GET v1/QrCode" to { request -> accountId(request); qrCode() },
        "GET v1/QrCode/FamilyMember" to { request -> familyMember(accountId(request), request.queryLong("relationId")); qrCode() },
        "POST v1/Accounts/ResendEmailConfirmationLink" to ::noContent,
        "POST v1/RemoteAccounts/Select" to ::selectRemoteAccount,
        "POST v1/RemoteAccounts/Discover" to ::discoverRemoteAccount,
        "POST v1/Accounts/Update" to { request -> mapOf("accountId" to updateOwnRow(request, "Accounts", "id")["id"]) },
        "POST v1/AccountNotificationsSettings/Update" to { request -> updateOwnRow(request, "AccountNotificationsSettings", "accountId"); Unit },
        "POST v1/AccountPrivacySettings/Update" to { request -> updateOwnRow(request, "AccountPrivacySettings", "accountId"); Unit },
        "POST v1/Accounts/UpdatePhoto" to ::updateAccountPhoto,
        "POST v1/Accounts/RequestDelete" to { request -> account(request).also { it["_deleteRequested"] = true }; Unit },
        "POST v1/Accounts/RefreshUserData" to ::noContent,
        "POST v1/Accounts/NewUserStarted" to ::noContent,
        "POST v1/Authorization/LogInWithEmail" to ::logIn,
        "POST v1/Authorization/LogInWithFacebook" to { request ->
            authorization(find("Accounts") { it["_facebookToken"] == request.body["facebookToken"] }
                ?: throw ApiFailure(400, "AccountNotFound", "No account for this Facebook user"), "LogIn")
        },
        "POST v1/Authorization/SignUpWithEmail" to ::signUp,
        "POST v1/Authorization/VerifyEmail" to { request ->
            val account = accountByEmail(request.body["email"] as String)
            // An account made through Facebook has no password yet.
            mapOf("action" to if (account == null) "SignUp" else if (account["_password"] == null) "PasswordForFacebookAccount" else "LogIn")
        },
        "POST v1/Authorization/RequestPasswordResetLink" to { _ -> Unit },
        "GET v1/OnlineJoining" to { _ -> mapOf("onlineJoiningUrl" to "${baseUrl}web/online-join") },
        "POST v1/Contracts/GenerateCreateContractLink" to link("createContractLink", "create-contract"),
        "POST v1/Contracts/GenerateFreezeLink" to { request -> link("contractFreezeLink", "contract-freeze/${request.long("contractId")}")(request) },
        "POST v1/Courses/GenerateBookingLink" to link("coursesBookingLink", "courses-booking"),
        "POST v1/Facilities/GenerateBookingLink" to link("facilityBookingLink", "facility-booking"),
        "POST v1/PersonalTrainings/GenerateLink" to link("personalTrainingsLink", "personal-trainings"),
        "POST v1/FamilyBooking/GenerateLink" to link("familyBookingLink", "family-booking"),
        "POST v1/Classes/GenerateStreamingLink" to { request ->
            accountId(request)
            val classId = request.long("classId")
            find("Classes") { it["id"] == classId && it["isStreamingAvailable"] == true } ?: notFound("streamed class $classId")
            mapOf("streamingLink" to "${baseUrl}web/streaming/$classId")
        },
        "GET v1/PerfectScore/TermsOfServiceUrl" to { request -> accountId(request); mapOf("url" to "${baseUrl}web/perfect-score-terms") },
        "POST v1/FavouriteClassTypes/Add" to favourite("FavouriteClassTypes", "classTypeId", true),
        "POST v1/FavouriteClassTypes/Remove" to favourite("FavouriteClassTypes", "classTypeId", false),
        "POST v1/FavouriteClubs/Add" to favourite("FavouriteClubs", "clubId", true),
        "POST v1/FavouriteClubs/Remove" to favourite("FavouriteClubs", "clubId", false),
        "POST v1/FavouriteInstructors/Add" to favourite("FavouriteInstructors", "instructorId", true),
        "POST v1/FavouriteInstructors/Remove" to favourite("FavouriteInstructors", "instructorId", false),
        "POST v1/ClassBookings/Book" to ::bookClass,
        "POST v1/ClassBookings/Cancel" to ::cancelClassBooking,
        "POST v1/ClassRatings/Rate" to { request -> mapOf("ratingId" to rateClass(request, request.body["rating"] as Long?)) },
        "POST v1/ClassRatings/Dismiss" to { request -> rateClass(request, null); Unit },
        "POST v1/Goals/Create" to ::createGoal,
        "POST v1/Goals/End" to { request ->
            val goal = find("Goals") { it["id"] == request.long("goalId") && it["accountId"] == accountId(request) } ?: notFound("goal")
            goal["status"] = "Completed"
            goal["endDate"] = now()
            touch(goal)
            mapOf("goalId" to goal["id"])
        },
        "POST v1/Payments/GeneratePaymentLink" to ::generatePaymentLink,
        "GET v1/Payments/Status" to { request ->
            val paymentId = request.query["paymentId"]?.firstOrNull()
            val payment = find("Payments") { it["paymentId"] == paymentId && it["_accountId"] == accountId(request) } ?: notFound("payment $paymentId")
            mapOf("paymentStatus" to payment["status"])
        },
        "GET v1/Products/DiscountedPrices" to ::discountedPrices,
        "POST v1/PersonalTrainings/Book" to ::bookPersonalTraining,
        "POST v1/PersonalTrainings/Cancel" to { request ->
            val remoteAccountId = membership(accountId(request))["id"]
            val booking = find("PersonalTrainingBookings") {
                it["id"] == request.long("personalTrainingBookingId") && it["remoteAccountId"] == remoteAccountId && it["isCanceled"] == false
            } ?: notFound("personal training booking")
            booking["isCanceled"] = true
            touch(booking)
            mapOf("personalTrainingBookingId" to booking["id"])
        },
        "GET v1/PersonalTrainings/AvailableSlots" to { request -> personalTrainingTimes(request, true) },
        "GET v1/PersonalTrainings/InstructorAvailability" to { request -> personalTrainingTimes(request, false) },
        "POST v1/Devices/Register" to { request ->
            val device = insert("Devices", mutableMapOf("_accountId" to accountId(request), "deviceToken" to request.body["deviceToken"], "platform" to request.body["platform"]))
            device["registrationId"] = "registration-${device["id"]}"
            mapOf("registrationId" to device["registrationId"])
        },
        "POST v1/Devices/UpdateRegistration" to { request ->
            device(request).also { it["deviceToken"] = request.body["deviceToken"]; it["platform"] = request.body["platform"]; touch(it) }
            Unit
        },
        "POST v1/Devices/Unregister" to { request -> delete(device(request)); Unit },
        "POST v1/Referrals/Generate" to { request ->
            val membership = membership(accountId(request))
            val company = find("Companies") { it["id"] == membership["companyId"] }!!
            val url = "${baseUrl}web/referral/${membership["remoteId"]}"
            mapOf("referralUrl" to url, "defaultMessage" to "Join me at ${company["name"]}: $url")
        },
        "POST v1/TimelineElements/Delete" to { request ->
            delete(find("TimelineElements") { it["id"] == request.long("timelineElementId") && it["accountId"] == accountId(request) } ?: notFound("timeline element"))
            Unit
        },
        "GET v1/TrackingServices/OAuth1RequestToken" to { request ->
            accountId(request)
            find("TrackingServices") { it["id"] == request.queryLong("trackingServiceId") } ?: notFound("tracking service")
            mapOf("requestToken" to UUID.randomUUID().toString())
        },
        "POST v1/TrackingServices/ConnectOAuth1" to ::connectTrackingService,
        "POST v1/TrackingServices/ConnectOAuth2" to ::connectTrackingService,
        "POST v1/TrackingServices/Disconnect" to { request ->
            val connection = find("TrackingServicesConnections") {
                it["id"] == request.long("trackingServiceConnectionId") && it["accountId"] == accountId(request)
            } ?: notFound("tracking service connection")
            connection["isConnected"] = false
            touch(connection)
            Unit
        },
        "POST v1/TrackingServicesActivitiesConfigurations/Update" to { request ->
            val accountId = accountId(request)
            val activityId = request.long("trackingServiceActivityId")
            val configuration = find("TrackingServicesActivitiesConfigurations") { it["accountId"] == accountId && it["trackingServiceActivityId"] == activityId }
                ?: insert("TrackingServicesActivitiesConfigurations", mutableMapOf("accountId" to accountId, "trackingServiceActivityId" to activityId))
            configuration["isTurnedOn"] = request.body["isTurnedOn"]
            touch(configuration)
            Unit
        }
    )

    private fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    private fun qrCode() = mapOf("code" to "QR-${UUID.randomUUID()}", "validTimeInMinutes" to 1, "validTimeInSeconds" to 60)

    private fun accountByEmail(email: String) = find("Accounts") { (it["email"] as String).equals(email, ignoreCase = true) }

    private fun authorization(account: Row, action: String): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = account["id"] as Long
        return mapOf(
            "token" to token, "action" to action, "isEmailConfirmed" to account["isEmailConfirmed"],
            "tokenType" to "Bearer", "authorizationHeader" to "Bearer $token", "expireTime" to null
        )
    }

    private fun logIn(request: Request): Any? {
        val account = accountByEmail(request.body["email"] as String) ?: throw ApiFailure(400, "AccountNotFound", "No account for this email")
        if (account["_password"] != request.body["password"]) throw ApiFailure(400, "InvalidCredentials", "Wrong email or password")
        return authorization(account, "LogIn")
    }

    private fun signUp(request: Request): Any? {
        val email = request.body["email"] as String
        if (accountByEmail(email) != null) throw ApiFailure(400, "EmailAlreadyExists", "An account with this email exists")
        val account = insert("Accounts", mutableMapOf(
            "email" to email, "_password" to request.body["password"], "isEmailConfirmed" to true,
            "firstName" to request.body["firstName"], "lastName" to request.body["lastName"]
        ))
        insert("AccountNotificationsSettings", mutableMapOf(
            "accountId" to account["id"], "isClubNotificationsActive" to true, "isBookingsNotificationsActive" to true,
            "isClubGamesAndGoalsNotificationsActive" to true, "isDealsAndOffersNotificationsActive" to false,
            "isSmsNotificationsChannelActive" to false, "isEmailNotificationsChannelActive" to true,
            "isPushNotificationsChannelActive" to true, "isClassReminderActive" to false, "minutesBeforeClassReminderConfiguration" to null
        ))
        insert("AccountPrivacySettings", mutableMapOf(
            "accountId" to account["id"], "showUserClassBookings" to true, "showUserOnPerfectScoreLeaderboard" to true,
            "showUserOnClubGamesLeaderboards" to true
        ))
        return authorization(account, "SignUp")
    }

    /** The body's fields replace the caller's row's fields of the same names. */
    private fun updateOwnRow(request: Request, name: String, ownerField: String): Row {
        val accountId = accountId(request)
        val row = find(name) { it[ownerField] == accountId } ?: notFound(name)
        row.putAll(request.body)
        touch(row)
        return row
    }

    /** Keeps the multipart field "content" and serves it under files/ as the account's photo. */
    private fun updateAccountPhoto(request: Request): Any? {
        val account = account(request)
        val boundary = "--" + request.contentType.orEmpty().substringAfter("boundary=").trim('"')
        val part = String(request.bytes, Charsets.ISO_8859_1).split(boundary).first { it.contains("name=\"content\"") }
        val name = "account-${account["id"]}-${clock + 1}.jpg"
        files[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        account["photoUrl"] = "${baseUrl}files/$name"
        touch(account)
        return mapOf("accountId" to account["id"])
    }

    private fun selectRemoteAccount(request: Request): Any {
        val accountId = accountId(request)
        val selectedId = request.long("remoteAccountId")
        find("RemoteAccounts") { it["id"] == selectedId && it["accountId"] == accountId } ?: notFound("membership $selectedId")
        table("RemoteAccounts").filter { it["accountId"] == accountId && it["isSelected"] != (it["id"] == selectedId) }.forEach {
            it["isSelected"] = it["id"] == selectedId
            touch(it)
        }
        return Unit
    }

    /**
     * E-mails the gym's member with this email a link that links the membership to the account
     * (followMembershipLink).
     */
    private fun discoverRemoteAccount(request: Request): Any {
        val companyId = request.long("companyId")
        val email = request.body["email"] as String
        member(companyId, email)
        insert("MembershipLinks", mutableMapOf("accountId" to accountId(request), "companyId" to companyId, "email" to email))
        return Unit
    }

    private fun member(companyId: Long, email: String) =
        find("Members") { it["companyId"] == companyId && (it["email"] as String).equals(email, ignoreCase = true) }
            ?: throw ApiFailure(400, "AccountNotFound", "No member with this email in company $companyId")

    /**
     * For tests only (no HTTP route reaches it): the member follows the link discovering the
     * membership e-mailed, which links the membership to the account that asked (selected when none
     * is).
     */
    @Synchronized
    fun followMembershipLink(email: String, companyId: Long) {
        val link = find("MembershipLinks") { it["companyId"] == companyId && (it["email"] as String).equals(email, ignoreCase = true) }!!
        val accountId = link["accountId"]
        val member = member(companyId, email)
        if (find("RemoteAccounts") { it["accountId"] == accountId && it["companyId"] == companyId && it["remoteId"] == member["remoteId"] } == null) {
            insert("RemoteAccounts", mutableMapOf(
                "accountId" to accountId, "companyId" to companyId, "homeClubId" to member["homeClubId"], "remoteId" to member["remoteId"],
                "businessNumber" to member["businessNumber"],
                "isSelected" to (find("RemoteAccounts") { it["accountId"] == accountId && it["isSelected"] == true } == null)
            ))
        }
    }

    private fun favourite(name: String, field: String, add: Boolean): (Request) -> Any? = { request ->
        val remoteAccountId = membership(accountId(request))["id"]
        val value = request.long(field)
        val row = table(name).firstOrNull { it["_remoteAccountId"] == remoteAccountId && it[field] == value }
        when {
            row == null && add -> insert(name, mutableMapOf(field to value, "_remoteAccountId" to remoteAccountId))
            row != null -> {
                row["isDeleted"] = !add
                touch(row)
            }
        }
        Unit
    }

    /**
     * A place while the class has room, else a place on the standby list while that has room, else
     * StandbyListLimitReached. accountRelationId books for a family member.
     */
    private fun bookClass(request: Request): Any? {
        val accountId = accountId(request)
        val membership = membership(accountId)
        val relationId = request.body["accountRelationId"] as Long?
        val person = if (relationId == null) account(request) else familyMember(accountId, relationId)
        val classRow = find("Classes") { it["id"] == request.long("classId") } ?: notFound("class")
        if (Instant.parse(classRow["startDate"] as String) < Instant.now()) throw ApiFailure(400, "BookingNotAllowed", "The class has started")
        val bookings = table("ClassBookings").filter { it["classId"] == classRow["id"] && it["isCanceled"] == false && it["isDeleted"] == false }
        if (bookings.any { it["remoteAccountId"] == membership["id"] && it["accountRelationId"] == relationId }) {
            throw ApiFailure(400, "AlreadyBooked", "Already booked")
        }
        val limit = classRow["attendeesLimit"] as Long?
        val isStandby = limit != null && classRow["attendeesCount"] as Long >= limit
        val standbyCount = bookings.count { it["isStandby"] == true }.toLong()
        if (isStandby && standbyCount >= classRow["standbyListLimit"] as Long) {
            throw ApiFailure(400, "StandbyListLimitReached", "The class and its standby list are full")
        }
        val booking = insert("ClassBookings", mutableMapOf(
            "remoteAccountId" to membership["id"], "classId" to classRow["id"], "companyId" to classRow["companyId"],
            "isStandby" to isStandby, "isCanceled" to false, "standbyPosition" to if (isStandby) standbyCount + 1 else null,
            "accountRelationId" to relationId
        ))
        if (!isStandby) {
            classRow["attendeesCount"] = classRow["attendeesCount"] as Long + 1
            touch(classRow)
        }
        insert("ClassWhoIsIn", mutableMapOf(
            "classId" to classRow["id"], "companyId" to classRow["companyId"], "firstName" to person["firstName"],
            "lastName" to person["lastName"], "nickName" to person["nickName"], "photoUrl" to person["photoUrl"],
            "isStandby" to isStandby, "isCanceled" to false, "_bookingId" to booking["id"]
        ))
        return mapOf("classBookingId" to booking["id"], "isStandBy" to isStandby)
    }

    /** Frees the place; the first on the standby list takes it and the others move up. */
    private fun cancelClassBooking(request: Request): Any? {
        val membership = membership(accountId(request))
        val booking = find("ClassBookings") {
            it["id"] == request.long("classBookingId") && it["remoteAccountId"] == membership["id"] && it["isCanceled"] == false
        } ?: notFound("booking")
        booking["isCanceled"] = true
        booking["standbyPosition"] = null
        touch(booking)
        find("ClassWhoIsIn") { it["_bookingId"] == booking["id"] }?.let(::delete)
        val classRow = find("Classes") { it["id"] == booking["classId"] }!!
        val standby = table("ClassBookings").filter { it["classId"] == classRow["id"] && it["isStandby"] == true && it["isCanceled"] == false }
            .sortedBy { it["standbyPosition"] as Long }.toMutableList()
        if (booking["isStandby"] == false) {
            val promoted = standby.removeFirstOrNull()
            if (promoted == null) {
                classRow["attendeesCount"] = classRow["attendeesCount"] as Long - 1
                touch(classRow)
            } else {
                promoted["isStandby"] = false
                promoted["standbyPosition"] = null
                touch(promoted)
                find("ClassWhoIsIn") { it["_bookingId"] == promoted["id"] }?.let { it["isStandby"] = false; touch(it) }
            }
        }
        standby.forEachIndexed { index, row ->
            if (row["standbyPosition"] != index + 1L) {
                row["standbyPosition"] = index + 1L
                touch(row)
            }
        }
        return mapOf("classBookingId" to booking["id"])
    }

    /** Stores the visit's rating (null = dismissed) and folds it into the class type's rating summary. */
    private fun rateClass(request: Request, rating: Long?): Long {
        val remoteAccountId = membership(accountId(request))["id"]
        val visit = find("ClassVisits") { it["id"] == request.long("classVisitId") && it["remoteAccountId"] == remoteAccountId } ?: notFound("class visit")
        val ratingRow = find("ClassRatings") { it["classVisitId"] == visit["id"] }
            ?: insert("ClassRatings", mutableMapOf("classVisitId" to visit["id"], "companyId" to visit["companyId"], "_remoteAccountId" to remoteAccountId))
        val previous = ratingRow["rating"] as Long?
        if (rating != null) {
            val summary = find("ClassTypesRatingSummaries") { it["classTypeId"] == visit["_classTypeId"] }
                ?: insert("ClassTypesRatingSummaries", mutableMapOf(
                    "classTypeId" to visit["_classTypeId"], "companyId" to visit["companyId"], "clubId" to null, "rating" to 0.0, "ratingsCount" to 0L
                ))
            val count = summary["ratingsCount"] as Long
            val newCount = if (previous == null) count + 1 else count
            summary["rating"] = ((summary["rating"] as Number).toDouble() * count - (previous ?: 0L) + rating) / newCount
            summary["ratingsCount"] = newCount
            touch(summary)
        }
        ratingRow["rating"] = rating ?: previous
        touch(ratingRow)
        return ratingRow["id"] as Long
    }

    private fun createGoal(request: Request): Any? {
        val goal = insert("Goals", mutableMapOf(
            "accountId" to accountId(request), "name" to request.body["name"], "status" to "Active",
            "targetActivityGoal" to request.body["targetActivityGoal"], "goalTimePeriod" to "Weekly",
            "targetValue" to request.body["targetActivityValue"], "startDate" to now(), "endDate" to null,
            "activityType" to request.body["targetActivityType"], "trackingServiceId" to request.body["trackingServiceId"]
        ))
        return mapOf("goalId" to goal["id"])
    }

    /** A payment waiting at the billing service: its status stays InProgress (see markPaymentPaid). */
    private fun generatePaymentLink(request: Request): Any? {
        val payment = insert("Payments", mutableMapOf(
            "_accountId" to accountId(request), "clubId" to request.body["clubId"], "status" to "InProgress",
            "contractChargesIds" to request.body["contractChargesIds"], "products" to request.body["products"]
        ))
        payment["paymentId"] = "payment-${payment["id"]}"
        val callback = (request.body["callbackUrl"] as String).encode()
        return mapOf("paymentLink" to "${baseUrl}web/payment/${payment["paymentId"]}?callbackUrl=$callback", "paymentId" to payment["paymentId"])
    }

    /** The club's price of each product, else its default price, split into net and VAT. */
    @Suppress("UNCHECKED_CAST")
    private fun discountedPrices(request: Request): Any? {
        accountId(request)
        val clubId = request.queryLong("clubId")
        return request.query["productsIds"].orEmpty().map { it.toLong() }.map { productId ->
            val product = find("Products") { it["id"] == productId } ?: notFound("product $productId")
            val price = find("ProductsClubs") { it["productId"] == productId && it["clubId"] == clubId }?.get("priceGross") ?: product["defaultPriceGross"]
            val gross = ((price as Map<String, Any?>)["value"] as String).toDouble()
            val net = Math.round(gross / (1 + vatRate) * 100) / 100.0
            mapOf("productId" to productId, "clubId" to clubId, "gross" to gross, "net" to net, "vat" to Math.round((gross - net) * 100) / 100.0)
        }
    }

    private fun parseTime(value: String): Instant =
        runCatching { Instant.parse(value) }.getOrElse { LocalDateTime.parse(value).toInstant(ZoneOffset.UTC) }

    /**
     * The trainer works 09:00-17:00 UTC each day. Slots: each full hour of that time not taken by a
     * booking, once per training type the trainer has; otherwise the working blocks themselves.
     */
    private fun personalTrainingTimes(request: Request, slots: Boolean): Any? {
        accountId(request)
        val trainerId = request.queryLong("trainerId")
        val clubId = request.queryLong("clubId")
        val from = parseTime(request.query["startDateTime"]!!.first())
        val until = parseTime(request.query["endDateTime"]!!.first())
        val days = generateSequence(from.atZone(ZoneOffset.UTC).toLocalDate()) { it.plusDays(1) }
            .takeWhile { it.atStartOfDay().toInstant(ZoneOffset.UTC) < until }.toList()
        if (!slots) {
            return days.map { it.atTime(9, 0).toInstant(ZoneOffset.UTC) to it.atTime(17, 0).toInstant(ZoneOffset.UTC) }
                .filter { (start, end) -> end > from && start < until }
                .map { (start, end) -> mapOf("instructorId" to trainerId, "clubId" to clubId, "startDateTime" to start.toString(), "endDateTime" to end.toString()) }
        }
        val taken = table("PersonalTrainingBookings").filter { it["instructorId"] == trainerId && it["isCanceled"] == false && it["isDeleted"] == false }
            .map { it["startDate"] }.toSet()
        val types = table("InstructorSkills").filter { it["instructorId"] == trainerId && it["isDeleted"] == false }
            .mapNotNull { skill -> find("PersonalTrainingTypes") { it["id"] == skill["personalTrainingTypeId"] } }
        return days.flatMap { day -> (9..16).map { day.atTime(it, 0).toInstant(ZoneOffset.UTC) } }
            .filter { it >= from && it < until && it.toString() !in taken }
            .flatMap { start ->
                types.map { type ->
                    mapOf(
                        "instructorId" to trainerId, "clubId" to clubId, "personalTrainingTypeId" to type["id"], "startDateTime" to start.toString(),
                        "endDateTime" to start.plusSeconds(60 * type["durationInMinutes"] as Long).toString()
                    )
                }
            }
    }

    private fun bookPersonalTraining(request: Request): Any? {
        val membership = membership(accountId(request))
        val type = find("PersonalTrainingTypes") { it["id"] == request.long("personalTrainingTypeId") } ?: notFound("personal training type")
        val start = parseTime(request.body["startDateTime"] as String)
        if (find("PersonalTrainingBookings") { it["instructorId"] == request.long("trainerId") && it["startDate"] == start.toString() && it["isCanceled"] == false } != null) {
            throw ApiFailure(400, "BookingNotAllowed", "The trainer is booked at this time")
        }
        val booking = insert("PersonalTrainingBookings", mutableMapOf(
            "remoteAccountId" to membership["id"], "companyId" to type["companyId"], "instructorId" to request.long("trainerId"),
            "clubId" to request.long("clubId"), "personalTrainingTypeId" to type["id"], "startDate" to start.toString(),
            "endDate" to start.plusSeconds(60 * type["durationInMinutes"] as Long).toString(), "isCanceled" to false
        ))
        return mapOf("personalTrainingBookingId" to booking["id"])
    }

    private fun device(request: Request): Row {
        val accountId = accountId(request)
        return find("Devices") { it["registrationId"] == request.body["registrationId"] && it["_accountId"] == accountId } ?: notFound("device registration")
    }

    private fun connectTrackingService(request: Request): Any? {
        val accountId = accountId(request)
        val serviceId = request.long("trackingServiceId")
        find("TrackingServices") { it["id"] == serviceId } ?: notFound("tracking service")
        val connection = find("TrackingServicesConnections") { it["accountId"] == accountId && it["trackingServiceId"] == serviceId }
            ?: insert("TrackingServicesConnections", mutableMapOf("accountId" to accountId, "trackingServiceId" to serviceId))
        connection["isConnected"] = true
        touch(connection)
        return mapOf("isSuccess" to true)
    }
}
