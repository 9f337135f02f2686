/*
 * Keeps typed values in SharedPreferences as JSON strings. Reads fetch the stored string and pass
 * it to the adapter's fromJson. Writes run the value through toJson and store it, or remove the
 * key when the value is null. The preferences object comes from the supplier on every call, never
 * from a cached copy.
 */
package com.talsatro.android.commons.sharedpreferences

import android.content.SharedPreferences

/**
 * Turns a value into JSON text and back.
 */
interface JsonConverterAdapter<T> {
    fun toJson(value: T): String
    fun fromJson(jsonString: String): T
}

/**
 * Values kept in SharedPreferences under a key; reading a key never written gives null, writing null
 * removes the key.
 */
interface SharedPreferenceRepository<T> {
    fun read(key: String): T?
    fun write(key: String, value: T?)
}

/**
 * A repository that stores each value as its JSON text. The preferences are asked for on every
 * read and write.
 */
fun <T> createSharedPrefs(
    adapter: JsonConverterAdapter<T>,
    prefs: () -> SharedPreferences
): SharedPreferenceRepository<T> = object : SharedPreferenceRepository<T> {
    // getString defaults to null, so a key that was never written gives null without calling
    // fromJson.
    override fun read(key: String): T? = prefs().getString(key, null)?.let { adapter.fromJson(it) }

    override fun write(key: String, value: T?) {
        val editor = prefs().edit()
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after a write already sees the new value.
        if (value == null) editor.remove(key) else editor.putString(key, adapter.toJson(value))
        editor.apply()
    }
}
