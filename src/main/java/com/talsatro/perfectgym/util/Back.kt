package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.Screen.UNKNOWN

// Navigating to this screen finishes the current activity
val BACK = UNKNOWN
