/*
 * Persists user settings and tokens as JSON strings in the app's default SharedPreferences. Each
 * setting has its own SharedPreferenceRepository built by createSharedPrefs with a converter, and
 * all of them share the one default preferences file. They are kept apart only by the private key
 * constants at the end. Every property is nullable, and its getter and setter pass straight
 * through to read and write on its repository under a fixed key. The two club-id properties are
 * the exception: they convert between Long and String on the way in and out.
 */
package com.talsatro.perfectgym.datastore

import android.content.Context
import android.preference.PreferenceManager
import com.talsatro.android.commons.sharedpreferences.JsonConverterAdapter
import com.talsatro.android.commons.sharedpreferences.SharedPreferenceRepository
import com.talsatro.android.commons.sharedpreferences.createSharedPrefs
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.util.ClubsFilterTypeJsonAdapter
import com.talsatro.perfectgym.util.LongListAdapter
import com.talsatro.perfectgym.util.UnitSystemJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

class PerfectGymDataStoreImpl(context: Context) : PerfectGymDataStore {

    /**
     * Every repository gets a function that yields the default preferences rather than a
     * preferences instance, so when the context is touched is decided inside createSharedPrefs.
     */
    private val tokenRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(moshiConverterAdapter<String>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    private val deviceTokenRegistrationIdRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(moshiConverterAdapter<String>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    /**
     * The ClubsFilterType adapter is registered with add, and the reflective
     * KotlinJsonAdapterFactory with addLast. Moshi therefore consults the custom adapter first for
     * this type.
     */
    private val selectedClubsFilterRepository: SharedPreferenceRepository<ClubsFilterType> =
            createSharedPrefs(moshiConverterAdapter<ClubsFilterType>(Moshi.Builder()
                    .add(ClubsFilterTypeJsonAdapter)
                    .addLast(KotlinJsonAdapterFactory())
                    .build()), { PreferenceManager.getDefaultSharedPreferences(context) })

    /**
     * Uses LongListAdapter directly instead of a Moshi-backed converter.
     */
    private val selectedClubsIdsRepository: SharedPreferenceRepository<List<Long>> =
            createSharedPrefs(LongListAdapter, { PreferenceManager.getDefaultSharedPreferences(context) })

    private val selectedClubIdForProductsRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(moshiConverterAdapter<String>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    private val selectedClubIdForTrainersRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(moshiConverterAdapter<String>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    private val selectedActivityTypesRepository: SharedPreferenceRepository<List<String>> =
            createSharedPrefs(moshiConverterAdapter<List<String>>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    /**
     * Builds its own Moshi so UnitSystemJsonAdapter handles Units ahead of the reflective factory,
     * in the same way as the clubs filter.
     */
    private val unitsRepository: SharedPreferenceRepository<Units> =
            createSharedPrefs(moshiConverterAdapter<Units>(Moshi.Builder()
                    .add(UnitSystemJsonAdapter)
                    .addLast(KotlinJsonAdapterFactory())
                    .build()), { PreferenceManager.getDefaultSharedPreferences(context) })

    private val facebookLoginDisabledDialogRepository: SharedPreferenceRepository<Boolean> =
            createSharedPrefs(moshiConverterAdapter<Boolean>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    private val firebaseTokenRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(moshiConverterAdapter<String>(), { PreferenceManager.getDefaultSharedPreferences(context) })

    override var token: String?
        get() = tokenRepository.read(TOKEN_KEY)
        set(value) = tokenRepository.write(TOKEN_KEY, value)

    override var deviceTokenRegistrationId: String?
        get() = deviceTokenRegistrationIdRepository.read(DEVICE_TOKEN_REGISTRATION_ID_KEY)
        set(value) = deviceTokenRegistrationIdRepository.write(DEVICE_TOKEN_REGISTRATION_ID_KEY, value)

    override var selectedClubsFilter: ClubsFilterType?
        get() = selectedClubsFilterRepository.read(SELECTED_CLUBS_FILTER_KEY)
        set(value) = selectedClubsFilterRepository.write(SELECTED_CLUBS_FILTER_KEY, value)

    override var selectedClubsIds: List<Long>?
        get() = selectedClubsIdsRepository.read(SELECTED_CLUBS_IDS_KEY)
        set(value) = selectedClubsIdsRepository.write(SELECTED_CLUBS_IDS_KEY, value)

    // Club ids are stored as strings
    override var selectedClubIdForShopping: Long?
        get() = selectedClubIdForProductsRepository.read(SELECTED_CLUB_ID_FOR_PRODUCTS_KEY)?.toLong()
        set(value) = selectedClubIdForProductsRepository.write(SELECTED_CLUB_ID_FOR_PRODUCTS_KEY, value?.toString())

    /**
     * Writing 42L stores the string "42", and reading it back gives "42".toLong() = 42. Writing
     * null passes null to write. A stored value that is not a valid number makes toLong throw
     * NumberFormatException.
     */
    override var selectedClubIdForTrainers: Long?
        get() = selectedClubIdForTrainersRepository.read(SELECTED_CLUB_ID_FOR_TRAINERS_KEY)?.toLong()
        set(value) = selectedClubIdForTrainersRepository.write(SELECTED_CLUB_ID_FOR_TRAINERS_KEY, value?.toString())

    /**
     * toList hands callers a new read-only list rather than the object returned by read.
     */
    override var selectedActivityTypes: List<String>?
        get() = selectedActivityTypesRepository.read(SELECTED_ACTIVITY_TYPES_KEY)?.toList()
        set(value) = selectedActivityTypesRepository.write(SELECTED_ACTIVITY_TYPES_KEY, value)

    override var units: Units?
        get() = unitsRepository.read(UNITS_KEY)
        set(value) = unitsRepository.write(UNITS_KEY, value)

    override var facebookLoginDialogDisabledShown: Boolean?
        get() = facebookLoginDisabledDialogRepository.read(FACEBOOK_LOGIN_DISABLED_DIALOG_SHOWN)
        set(value) = facebookLoginDisabledDialogRepository.write(FACEBOOK_LOGIN_DISABLED_DIALOG_SHOWN, value)

    override var firebaseToken: String?
        get() = firebaseTokenRepository.read(FIREBASE_TOKEN_KEY)
        set(value) = firebaseTokenRepository.write(FIREBASE_TOKEN_KEY, value)
}

/**
 * All keys live in the same default preferences file, so each must stay distinct or two settings
 * would overwrite each other.
 */
private const val SELECTED_CLUBS_FILTER_KEY = "clubsFilter"

private const val TOKEN_KEY = "token"

private const val SELECTED_CLUBS_IDS_KEY = "clubsIds"

private const val SELECTED_ACTIVITY_TYPES_KEY = "activityTypes"

private const val SELECTED_CLUB_ID_FOR_PRODUCTS_KEY = "clubsIdForProducts"

private const val SELECTED_CLUB_ID_FOR_TRAINERS_KEY = "clubIdForTrainers"

private const val DEVICE_TOKEN_REGISTRATION_ID_KEY = "deviceTokenRegistrationId"

private const val UNITS_KEY = "units"

private const val FACEBOOK_LOGIN_DISABLED_DIALOG_SHOWN = "facebookLoginDisabledDialogShown"

private const val FIREBASE_TOKEN_KEY = "firebaseToken"

/**
 * T is reified so the default type can be taken from T::class.java. When no Moshi is passed, each
 * call builds a new instance that knows only the reflective Kotlin factory. Both toJson and
 * fromJson look up the adapter from moshi on every call.
 */
inline fun <reified T> moshiConverterAdapter(
        moshi: Moshi = Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build(),
        type: Type = T::class.java
): JsonConverterAdapter<T> = object : JsonConverterAdapter<T> {
    override fun toJson(value: T): String = moshi.adapter<T>(type).toJson(value)

    // Moshi's fromJson is declared to return a nullable value. The unchecked cast narrows it to T,
    // which is why the warning is suppressed.
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(jsonString: String): T = moshi.adapter<T>(type).fromJson(jsonString) as T
}
