package com.talsatro.perfectgym.widget

/**
 * One period of a dashboard's check row: checked when its target was met, unchecked when missed,
 * and a null check for the period still running.
 */
data class CheckItem(
    val isChecked: Boolean?,
    val label: String
)
