/*
 * Draws a round progress indicator: a thin ring in colorRegular and a thicker, round-capped arc
 * whose length follows percent. Setting percent or the arc color calls invalidate, so onDraw
 * redraws from the current values.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talsatro.perfectgym.R
import androidx.core.content.ContextCompat

/**
 * Paint takes stroke widths in pixels, so these are not scaled by screen density.
 */
private const val DEFAULT_BACKGROUND_WIDTH = 2f
private const val DEFAULT_FOREGROUND_WIDTH = 10f
private val DEFAULT_BACKGROUND_COLOR_RES = R.color.colorRegular
private val DEFAULT_FOREGROUND_COLOR_RES = R.color.colorSecondaryAccent

/**
 * Circular progress: a thin ring with an arc over it from the top, clockwise, for percent of the
 * circle.
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var percent: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DEFAULT_BACKGROUND_WIDTH
        color = ContextCompat.getColor(context, DEFAULT_BACKGROUND_COLOR_RES)
    }

    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DEFAULT_FOREGROUND_WIDTH
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, DEFAULT_FOREGROUND_COLOR_RES)
    }

    /**
     * Reused across draws so onDraw allocates nothing.
     */
    private val bounds = RectF()

    fun setProgressColorRes(colorRes: Int) {
        foregroundPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centered on its path, so insetting by half the arc width keeps the thick arc
        // inside the view; the thin ring uses the same oval.
        val inset = DEFAULT_FOREGROUND_WIDTH / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, backgroundPaint)
        // The sweep is 360 × percent / 100 in float math: percent 25 sweeps 90° from the top to
        // the right side, and 33 gives 118.8°. percent is not clamped.
        canvas.drawArc(bounds, -90f, 360f * percent / 100, false, foregroundPaint)
    }
}
