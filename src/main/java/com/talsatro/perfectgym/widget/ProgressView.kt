package com.talsatro.perfectgym.widget

import com.talsatro.perfectgym.R

/**
 * Widths are plain floats with no unit conversion applied here.
 */
private const val DEFAULT_BACKGROUND_WIDTH = 2f
private const val DEFAULT_FOREGROUND_WIDTH = 10f
private val DEFAULT_BACKGROUND_COLOR_RES = R.color.colorRegular
private val DEFAULT_FOREGROUND_COLOR_RES = R.color.colorSecondaryAccent
