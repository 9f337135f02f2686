/*
 * Converts values to and from JSON: two Moshi adapters store enum constants by their names, and a
 * converter for stored preferences keeps lists of Longs. Renaming an enum constant makes older
 * stored names fail in valueOf.
 */
package com.talsatro.perfectgym.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.talsatro.android.commons.sharedpreferences.JsonConverterAdapter
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.data.ClubsFilterType

/**
 * Moshi adapter that stores a ClubsFilterType by its name.
 */
object ClubsFilterTypeJsonAdapter {
    @ToJson
    fun toJson(type: ClubsFilterType): String = type.name

    @FromJson
    fun fromJson(name: String): ClubsFilterType = ClubsFilterType.valueOf(name)
}

/**
 * Moshi adapter that stores a UnitSystem by its name.
 */
object UnitSystemJsonAdapter {
    @ToJson
    fun toJson(unitSystem: UnitSystem): String = unitSystem.name

    @FromJson
    fun fromJson(name: String): UnitSystem = UnitSystem.valueOf(name)
}

/**
 * A list of Longs as a JSON array; read back as Longs, not as the Doubles a raw List type gives.
 */
object LongListAdapter : JsonConverterAdapter<List<Long>> {
    /**
     * A private Moshi instance without the enum adapters is enough for a list of Longs.
     */
    private val adapter = Moshi.Builder().build()
        .adapter<List<Long>>(Types.newParameterizedType(List::class.java, java.lang.Long::class.java))

    override fun toJson(value: List<Long>): String = adapter.toJson(value)

    /**
     * A JSON null gives null from Moshi, which becomes an empty list here.
     */
    override fun fromJson(jsonString: String): List<Long> = adapter.fromJson(jsonString) ?: emptyList()
}
