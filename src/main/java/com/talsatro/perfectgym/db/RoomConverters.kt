/*
 * Supplies the Room converters that map Instant, ClassReminderPeriod and PaymentStatus to column
 * values and back; each pair must stay inverse so that a read returns what was written.
 */
package com.talsatro.perfectgym.db

import androidx.room.TypeConverter
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.PaymentStatus

import java.time.Instant

/**
 * Column types for the values the entities and queries hold. An Instant is kept as its ISO-8601
 * text (UTC, e.g. 2020-01-10T12:00:00Z), so queries compare it as text with the stored dates.
 */
class RoomConverters {

    @TypeConverter
    fun instantToString(value: Instant?): String? = value?.toString()

    @TypeConverter
    fun stringToInstant(value: String?): Instant? = value?.let { Instant.parse(it) }

    @TypeConverter
    fun classReminderPeriodToInt(value: ClassReminderPeriod): Int = value.ordinal

    @TypeConverter
    fun intToClassReminderPeriod(value: Int): ClassReminderPeriod = ClassReminderPeriod.values()[value]

    @TypeConverter
    fun paymentStatusToString(value: PaymentStatus): String = value.name

    /**
     * Stored by name, so renaming a PaymentStatus constant makes valueOf throw
     * IllegalArgumentException on old rows.
     */
    @TypeConverter
    fun stringToPaymentStatus(value: String): PaymentStatus = PaymentStatus.valueOf(value)
}
