// Stand-in for the Alerter library (com.tapadoo.alerter), which no registry here serves: the
// members the app calls, showing the alert's title and text as a banner over the activity and
// hiding it after its duration.
package com.tapadoo.alerter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class Alerter private constructor(private val activity: Activity) {
    private val banner = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The icon stays hidden until setIcon, whereas Alerter shows a default icon.
     */
    private val icon = ImageView(activity).apply { visibility = View.GONE }
    private val title = TextView(activity).apply { visibility = View.GONE }
    private val text = TextView(activity)
    private var duration = 3000L
    private var swipeToDismiss = false

    init {
        banner.addView(icon)
        banner.addView(title)
        banner.addView(text)
    }

    fun setTitle(value: CharSequence) = apply { title.text = value; title.visibility = View.VISIBLE }
    fun setTitleAppearance(style: Int) = apply { title.setTextAppearance(style) }
    fun setText(value: CharSequence) = apply { text.text = value }
    fun setTextAppearance(style: Int) = apply { text.setTextAppearance(style) }
    fun setBackgroundResource(resource: Int) = apply { banner.setBackgroundResource(resource) }
    fun setIcon(resource: Int) = apply { icon.setImageResource(resource); icon.visibility = View.VISIBLE }
    fun setIconColorFilter(color: Int) = apply { icon.imageTintList = ColorStateList.valueOf(color) }
    fun setDuration(milliseconds: Long) = apply { duration = milliseconds }
    fun enableSwipeToDismiss() = apply { swipeToDismiss = true }

    fun addButton(label: CharSequence, style: Int, onClick: View.OnClickListener) = apply {
        banner.addView(Button(activity, null, 0, style).apply {
            text = label
            setOnClickListener(onClick)
        })
    }

    fun show(): Alerter {
        val root = activity.window.decorView as ViewGroup
        root.findViewWithTag<View>(TAG)?.let { root.removeView(it) }
        banner.tag = TAG
        // A tap hides the banner here, where Alerter dismisses it on a swipe.
        if (swipeToDismiss) banner.setOnClickListener { hide() }
        // The banner appears and goes without Alerter's slide animations.
        root.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        banner.postDelayed({ hide() }, duration)
        return this
    }

    private fun hide() {
        (banner.parent as? ViewGroup)?.removeView(banner)
    }

    companion object {
        private const val TAG = "alerter"

        @JvmStatic
        fun create(activity: Activity) = Alerter(activity)
    }
}
