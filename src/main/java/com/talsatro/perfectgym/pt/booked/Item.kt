/*
 * Base for the list's rows, each having a stable id and a date.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.util.WithStableId
import java.time.LocalDate

internal sealed class Item : WithStableId {
    abstract val date: LocalDate
}
