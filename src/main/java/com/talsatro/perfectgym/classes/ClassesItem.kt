/*
 * Wraps a class's details as a list item whose date is computed once from those details when the
 * item is built.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.ClassesDetails

import org.threeten.bp.LocalDate

data class ClassesItem(override val id: Long, val details: ClassesDetails) : Item() {
    override val date: LocalDate = getDate(details)
}
