/*
 * Draws a stroke along any of the four edges of a FrameLayout, around its children. Colour, width
 * and which edges appear come from XML attributes in the first init block and can be changed later
 * through the properties, each of which redraws. The second init block then fixes the paint's
 * style and sets width and colour again.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.withStyledAttrArray

class Frame @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet? = null
    , defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // Created before the styled attributes are applied, because the setters below update it
    private val paint = Paint()

    /**
     * The colour and width setters also push the value into the shared paint, so onDraw needs no
     * setup; the edge flags only invalidate.
     */
    var borderColor = 0xFF000000.toInt()
        set(borderColor) {
            field = borderColor
            paint.color = borderColor
            invalidate()
        }
    var borderWidth = 1f
        set(value) {
            field = value
            paint.strokeWidth = value
            invalidate()
        }
    var borderTop = true
        set(value) {
            field = value
            invalidate()
        }
    var borderBottom = true
        set(value) {
            field = value
            invalidate()
        }
    var borderLeft = true
        set(value) {
            field = value
            invalidate()
        }
    var borderRight = true
        set(value) {
            field = value
            invalidate()
        }

    init {
        // These defaults match the property initialisers, so an absent attribute leaves the view
        // as if unstyled.
        withStyledAttrArray(attrs, R.styleable.Frame, defStyle) {
            borderColor = it.getColor(R.styleable.Frame_clx_border_color, 0xFF000000.toInt())
            borderWidth = it.getDimension(R.styleable.Frame_clx_border_width, 1f)
            borderTop = it.getBoolean(R.styleable.Frame_clx_border_top, true)
            borderBottom = it.getBoolean(R.styleable.Frame_clx_border_bottom, true)
            borderLeft = it.getBoolean(R.styleable.Frame_clx_border_left, true)
            borderRight = it.getBoolean(R.styleable.Frame_clx_border_right, true)
        }
    }

    init {
        // ViewGroups skip onDraw by default; without this the border is never drawn.
        setWillNotDraw(false)

        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true

        paint.strokeCap = Paint.Cap.ROUND

        paint.strokeWidth = borderWidth
        paint.color = borderColor
    }

    override fun onDraw(canvas: Canvas) {
        // Lines sit half a stroke inside the bounds so the whole stroke stays visible: for width
        // 100 and borderWidth 4 the vertical edges are at 2 and 98, covering 0–4 and 96–100.
        val xTop = borderWidth / 2f
        val yTop = borderWidth / 2f

        val xBottom = width.toFloat() - borderWidth / 2f
        val yBottom = height.toFloat() - borderWidth / 2f

        if (borderTop) canvas.drawLine(xTop, yTop, xBottom, yTop, paint)
        if (borderBottom) canvas.drawLine(xTop, yBottom, xBottom, yBottom, paint)
        if (borderLeft) canvas.drawLine(xTop, yTop, xTop, yBottom, paint)
        if (borderRight) canvas.drawLine(xBottom, yTop, xBottom, yBottom, paint)

        super.onDraw(canvas)
    }

}
