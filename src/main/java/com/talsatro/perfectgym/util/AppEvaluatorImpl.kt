/*
 * Asks the Play review manager for a review flow and, only if that request succeeds, launches it
 * on the activity that is current at that moment. A failed request or a missing activity shows
 * nothing, and the command's contents are not read.
 */
package com.talsatro.perfectgym.util

import android.app.Application
import com.talsatro.perfectgym.data.RateApp
import com.google.android.play.core.review.ReviewManagerFactory

class AppEvaluatorImpl(val application: Application) : AppEvaluator {

    override fun evaluate(command: RateApp) {
        val manager = ReviewManagerFactory.create(application)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                getCurrentActivity()?.let {
                    manager.launchReviewFlow(it, task.result)
                }
            }
        }
    }
}
