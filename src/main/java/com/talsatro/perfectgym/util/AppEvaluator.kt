package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.appmodel.AppReview

/**
 * Entry point for asking the user to review the app.
 */
interface AppEvaluator {
    fun evaluate(command: AppReview)
}
