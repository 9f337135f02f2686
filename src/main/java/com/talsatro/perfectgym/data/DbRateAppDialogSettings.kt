/*
 * Holds when the dialog should next appear, as a threeten Instant.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

import org.threeten.bp.Instant

data class DbRateAppDialogSettings(
    override val id: Long = 1,
    val nextDialogAppearance: Instant
) : WithStableId
