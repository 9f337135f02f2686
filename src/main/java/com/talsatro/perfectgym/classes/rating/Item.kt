/*
 * Base of the rating list's rows, each with a stable id.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.util.WithStableId

/**
 * A row of the rating list: a day header or a class to rate.
 */
sealed class Item : WithStableId {
    abstract override val id: Long
}
