// Stand-in for the SimpleRatingBar library's ScaleRatingBar (com.willy.ratingbar), which no registry
// here serves: the members the app calls, a row of five stars that the user taps to set the rating;
// the listener hears every change, with fromUser true for taps.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: ScaleRatingBar, rating: Float, fromUser: Boolean)
    }

    private var listener: OnRatingChangeListener? = null
    private var currentRating = 0f
    /**
     * Always five stars; unlike the library, attributes such as srb_numStars are ignored.
     */
    private val stars = List(NUMBER_OF_STARS) { index ->
        ImageView(context).apply { setOnClickListener { changeRating((index + 1).toFloat(), true) } }
    }

    var rating: Float
        get() = currentRating
        set(value) = changeRating(value, false)

    init {
        orientation = HORIZONTAL
        stars.forEach(::addView)
        showRating()
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    private fun changeRating(newRating: Float, fromUser: Boolean) {
        val boundedRating = newRating.coerceIn(0f, NUMBER_OF_STARS.toFloat())
        if (boundedRating == currentRating) return
        currentRating = boundedRating
        showRating()
        listener?.onRatingChange(this, boundedRating, fromUser)
    }

    /**
     * Whole star images only, with no scale animation or partial fill: a rating of 2.5 lights
     * three stars.
     */
    private fun showRating() {
        stars.forEachIndexed { index, star ->
            star.setImageResource(
                if (index < currentRating) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
            )
        }
    }

    private companion object {
        const val NUMBER_OF_STARS = 5
    }
}
