/*
 * Extends Android views, contexts and a few library types with helpers for fades, margins, text,
 * Glide image loading, tab and radio selection, child management and Rx event streams. Image loads
 * pass a context check, build RequestOptions, optionally add a width query parameter to the URL,
 * then hand the request to Glide. Title gradients come from one private gradient factory and are
 * set on a text paint after the first global layout, once the text can be measured. For Toolbar
 * and CollapsingToolbarLayout, that paint or text view is reached through reflection on private
 * fields. Tab setup tags the children of a OneOfLayout with titles, creates one tab per tag and
 * mirrors tab selections back onto that layout.
 */
package com.talsatro.perfectgym.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.widget.OneOfLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.globalLayouts
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

const val NO_ENTRY_EMOJI = "\uD83D\uDEAB"
const val PLUS_EMOJI = "\u2295\uFE00"
const val BICEPS_EMOJI = "\uD83D\uDCAA"
const val CLOCK_EMOJI = "\uD83D\uDD51"

val Context.screenWidthPx: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Returns false for null and for an Activity that is destroyed or finishing, since Glide.with
 * rejects a destroyed Activity; any other non-null context, such as an application context,
 * passes.
 */
fun Context?.isValidContextForGlide(): Boolean {
    if (this != null) {
        return !((this is Activity) && (this.isDestroyed || this.isFinishing))
    }
    return false
}

fun Context.getCompatColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

fun Context.getCompatDrawable(resId: Int) = ContextCompat.getDrawable(this, resId)

/**
 * Returns at once when already visible, so a repeated call does not reset alpha to 0 and flash the
 * view.
 */
fun View.fadeIn(duration: Long = 300L) {
    if (visibility == View.VISIBLE) return
    alpha = 0.0f
    visibility = View.VISIBLE
    animate()
            .alpha(1.0f)
            .setDuration(duration)
            .start()
}

/**
 * Animates only a visible view. The default end action makes it INVISIBLE, keeping its layout
 * space, unlike hide, which uses GONE. A custom endAction replaces that step, leaving the view
 * VISIBLE at alpha 0 unless the action changes it.
 */
fun View.fadeOut(duration: Long = 300L, endAction: () -> Unit = { visibility = View.INVISIBLE }) {
    if (visibility == View.VISIBLE) animate()
            .alpha(0.0f)
            .setDuration(duration)
            .withEndAction(endAction)
            .start()
}

fun View.hide() = run { visibility = View.GONE }
fun View.show() = run { visibility = View.VISIBLE }
private fun View.createSpinner() =
        CircularProgressDrawable(context)
                .apply {
                    // Sizes from the current measured size in dp. For example, a 240x120 px view
                    // at density 2 gives 120 and 60, so radius 10 and stroke max(1.25, 6) = 6.
                    // Before layout both sizes are 0, giving radius 0.
                    val baseLineSize = Math.min(width.toDp(context), height.toDp(context))
                    val baseRadius = baseLineSize.toFloat() / 6
                    strokeWidth = Math.max(baseRadius / 8, 6f)
                    centerRadius = baseRadius
                    setColorSchemeColors(context.getCompatColor(R.color.colorAccent))
                    start()
                }

fun View.getCompatColor(@ColorRes colorResId: Int) = context.getCompatColor(colorResId)

fun View.getCompatDrawable(resId: Int) = context.getCompatDrawable(resId)

/**
 * throttleFirst passes the first click of each window and drops the rest; with 300 ms, clicks at
 * 0, 100 and 350 ms emit at 0 and 350.
 */
fun View.throttledClicks(windowDurationMillis: Long = 300L): Observable<Unit> = clicks()
        .throttleFirst(windowDurationMillis, TimeUnit.MILLISECONDS)

/**
 * Posted so the request runs after pending layout; the Boolean only tells whether the runnable was
 * queued.
 */
fun View.scrollToMe(immediate: Boolean = false): Boolean = post {
    requestRectangleOnScreen(rect, immediate)
}

/**
 * Builds a fresh Rect on each read, in the view's own coordinates including its scroll offset.
 */
val View.rect get() = Rect().also { getDrawingRect(it) }

/**
 * Null arguments keep the current margin. Layout params that are not MarginLayoutParams leave the
 * view unchanged, and no layout is requested.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val layoutParams = layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.setMargins(
                left ?: layoutParams.leftMargin,
                top ?: layoutParams.topMargin,
                right ?: layoutParams.rightMargin,
                bottom ?: layoutParams.bottomMargin)
        requestLayout()
    }
}

fun View.addRipple() {
    val value = TypedValue()
    // resolveRefs true follows references, so resourceId ends up holding the theme's selectable
    // background drawable.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}

internal val View.isRtl: Boolean
    get() = context.applicationContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

var TextView.string: String
    get() = text.toString()
    set(value) {
        // Skips equal text so TextWatchers do not fire and an editable field keeps its cursor.
        if (value != text.toString()) {
            text = value
        }
    }

// Function forms of the string property, as the screens call it; the JVM names differ from the
// property's accessors.
@JvmName("stringOf")
fun TextView.getString(): String = string

@JvmName("putString")
fun TextView.setString(value: String) {
    string = value
}

/**
 * Empty text maps to null; whitespace-only text is returned as is.
 */
val TextView.stringOrNull: String?
    get() {
        return if (text.isEmpty()) {
            null
        } else {
            string
        }
    }

/**
 * Null hides the view with GONE; any non-null text, even empty, shows it.
 */
fun TextView.render(text: CharSequence?) {
    this.text = text
    this.visibility = text?.let { View.VISIBLE } ?: View.GONE
}

/**
 * Waits for the first global layout so the text is set and measurable. firstElement limits this to
 * one run, so the gradient keeps the first measured width.
 */
fun TextView.applyGradient(): TextView = apply {
    globalLayouts()
            .firstElement()
            .subscribeForever {
                val textWidth = paint.measureText(text, 0, text.length)
                paint.shader = context.createLinearGradient(textWidth)
            }
}

fun ImageView.clearImage() = apply {
    setImageDrawable(null)
    setImageBitmap(null)
    setImageResource(0)
}

fun ImageView.loadImage(
        url: String?,
        placeholderResId: Int? = null,
        circleCrop: Boolean = false,
        centerCrop: Boolean = false,
        centerInside: Boolean = false,
        width: Int? = null,
        radius: Int? = null,
        fadeDuration: Int? = null,
        iconTintRes: Int? = null,
        cancelledOnDetach: Boolean = false) {
    // Options are applied in order: placeholder, rounded corners, then crops. A tint is set as a
    // color filter on the view itself, not through Glide.
    if (!context.isValidContextForGlide()) return
    val imageWidth = addWidth(url, width)
    var options = RequestOptions()
    if (placeholderResId != null) options = options.placeholder(placeholderResId)
    // A crop set below replaces the rounded corners.
    if (radius != null) options = options.transform(RoundedCorners(radius))
    if (circleCrop) options = options.circleCrop()
    if (centerCrop) options = options.centerCrop()
    if (centerInside) options = options.centerInside()
    iconTintRes?.let { setColorFilter(context.getCompatColor(it)) }
    Glide.with(context)
            .load(imageWidth)
            .apply(options)
            .let { builder -> fadeDuration?.let { builder.transition(DrawableTransitionOptions.withCrossFade(it)) } ?: builder }
            .into(this)
            .apply { if (cancelledOnDetach) clearOnDetach() }
}

fun ImageView.cancelLoadImage() {
    if (!context.isValidContextForGlide()) return
    Glide.with(context).clear(this)
}

/**
 * Loads no URL and passes resId as the placeholder; with a null model and no error or fallback
 * set, Glide shows the placeholder.
 */
fun ImageView.loadDrawable(
        resId: Int?,
        circleCrop: Boolean = false,
        centerCrop: Boolean = false,
        centerInside: Boolean = false) = loadImage(null, resId, circleCrop, centerCrop, centerInside)

fun ImageView.loadImageWithSpinner(
        url: String?,
        errorPlaceholderResId: Int? = null,
        circleCrop: Boolean = false,
        centerCrop: Boolean = false,
        centerInside: Boolean = false,
        width: Int? = null) {
    var options = RequestOptions()
    if (circleCrop) options = options.circleCrop()
    if (centerCrop) options = options.centerCrop()
    if (centerInside) options = options.centerInside()
    Glide.with(this)
            .load(addWidth(url, width))
            .apply(options)
            .let { builder -> errorPlaceholderResId?.let { builder.error(it).fallback(it) } ?: builder }
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(createSpinner())
            .into(this)
}

/**
 * Appends only when both are non-null; a URL with query a=1 and width 200 ends with a=1&width=200.
 */
private fun addWidth(url: String?, width: Int?): String? {
    return if (url != null && width != null) {
        Uri.parse(url).buildUpon()
                .appendQueryParameter("width", width.toString())
                .build().toString()
    } else {
        url
    }
}

/**
 * The title is set first because Toolbar creates its title view only when a title is set; until
 * then the reflective lookup yields null.
 */
fun Toolbar.setupTitle(titleId: Int) {
    title = DI.translate(titleId)
    applyGradientToTitle()
}

fun Toolbar.setupTitle(title: String?) {
    // A null title becomes empty text, which creates no title view, so no gradient is applied.
    this.title = title ?: ""
    applyGradientToTitle()
}

fun Toolbar.applyGradientToTitle() = titleTextView?.applyGradient()

/**
 * Reads Toolbar's private title field reflectively; see accessClassField for its lookup rule.
 */
private val Toolbar.titleTextView: TextView?
    get() = this
            .accessClassField("mTitleTextView")
            .get(this) as? TextView

fun CollapsingToolbarLayout.applyGradientToTitle() {
    // Reaches the private helper that draws the collapsing title, then its paint and text fields.
    // Their values are read inside the layout callback, after the title is set.
    val collapsingTextHelper = accessClassField("collapsingTextHelper")
            .get(this)
    val textPaint = collapsingTextHelper?.accessClassField("textPaint")
    val textToDraw = collapsingTextHelper?.accessClassField("textToDraw")
    globalLayouts()
            .firstElement()
            .subscribeForever {
                val paint = textPaint?.get(collapsingTextHelper) as? TextPaint
                val text = textToDraw?.get(collapsingTextHelper) as? CharSequence
                // Skips when either value is missing or of another type.
                if (paint != null && text != null) {
                    val textWidth = paint.measureText(text, 0, text.length)
                    paint.shader = context.createLinearGradient(textWidth)
                }
            }
}

fun CollapsingToolbarLayout.lockCollapsingAppBar() {
    // The cast throws unless the parent is an AppBarLayout. The flags omit SCROLL_FLAG_SCROLL,
    // without which AppBarLayout ignores the others, so the bar stays in place. Reassigning
    // layoutParams requests layout.
    val params = layoutParams as AppBarLayout.LayoutParams
    params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
    layoutParams = params
}

fun TabLayout.setupSelectionsWith(
        oneOfLayout: OneOfLayout,
        selectionNames: List<Int>): Observable<TabLayout.Tab> =
        setupSelectionsWith(oneOfLayout, *selectionNames.toTypedArray())

@SuppressLint("CheckResult")
fun TabLayout.setupSelectionsWith(
        oneOfLayout: OneOfLayout,
        vararg titlesIds: Int?): Observable<TabLayout.Tab> {
    // Each title goes on the child at the same index, and a null id leaves that child with no tab.
    // Every index needs a child, since getChildAt returns null past the end.
    for ((index, titleId) in titlesIds.withIndex()) {
        oneOfLayout.getChildAt(index).tag = titleId?.run { context.getString(titleId) }
    }

    removeAllTabs()
    // Tabs follow the tags in child order, so each tab's text equals the tag that OneOfLayout is
    // selected by.
    oneOfLayout
            .views
            .mapNotNull { it.tag?.toString() }
            .forEach { addTab(newTab().setText(it)) }

    oneOfLayout.views.firstOrNull()
            ?.apply { oneOfLayout.setSelected(tag?.toString()) }

    // Each selected tab's text selects the matching child. The returned observable is a separate
    // stream that adds its own listener when subscribed.
    selections.share().subscribeForever {
        oneOfLayout.setSelected(it.text.toString())
    }
    return selections
}

/**
 * Each subscription adds a new listener; only onTabSelected emits, and the stream never completes.
 */
val TabLayout.selections: Observable<TabLayout.Tab>
    get() = Observable.fromPublisher<TabLayout.Tab> { subscriber ->
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {/*no-op*/
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {/*no-op*/
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                subscriber.onNext(tab)
            }
        })
    }

/**
 * The iterator reads childCount live, so adding or removing children mid-iteration shifts which
 * views are returned; getViews copies to a list first.
 */
val ViewGroup.views: Iterable<View>
    get() = object : Iterable<View> {
        override fun iterator(): Iterator<View> = object : Iterator<View> {
            private var index = 0
            override fun hasNext() = index < childCount
            override fun next(): View = getChildAt(index++)
        }
    }

fun ViewGroup.getViews(): List<View> = views.toList()

fun ViewGroup.scrollToChild(child: View, immediate: Boolean = false): Boolean = post {
    requestChildRectangleOnScreen(child, child.rect, immediate)
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun ViewGroup.addViews(views: Iterable<View>) {
    views.forEach { addView(it) }
}

/**
 * Looks only at direct children and throws NullPointerException when none matches.
 */
inline fun <reified ViewT : View> ViewGroup.firstChildOfType() =
        firstChildOfTypeOrNull<ViewT>()!!

inline fun <reified ViewT : View> ViewGroup.firstChildOfTypeOrNull() =
        views.asSequence().filterIsInstance<ViewT>().firstOrNull()

/**
 * Removes from the front and adds at the end. With 5 children, size 3 removes the first 2, and
 * size 7 appends 2 views from viewCreator.
 */
fun ViewGroup.adjustNumberOfChildren(newListSize: Int, viewCreator: (Context) -> View) {
    (newListSize - childCount).apply {
        when {
            this > 0 -> repeat(this) { addView(viewCreator(context)) }
            this < 0 -> removeViews(0, -this)
        }
    }
}

fun SwipeRefreshLayout.throttledRefreshes(windowDurationMillis: Long = 300L): Observable<Unit> = refreshes()
        .throttleFirst(windowDurationMillis, TimeUnit.MILLISECONDS)

/**
 * Truncates toward zero: 300 px at density 2.75 is 109.09, giving 109.
 */
fun Int.toDp(context: Context) = (this / context.resources.displayMetrics.density).toInt()
fun Int.toPx(context: Context) = (this * context.resources.displayMetrics.density).toInt()
/**
 * Direct children only; other view types are skipped.
 */
val RadioGroup.radioButtons get() = views.mapNotNull { it as? RadioButton }

/**
 * getDeclaredField sees only fields declared on the runtime class itself, so a subclass receiver
 * throws NoSuchFieldException.
 */
private fun Any.accessClassField(fieldName: String) = javaClass.getDeclaredField(fieldName).apply { isAccessible = true }

/**
 * Runs vertically from 0 to textWidth, then is rotated by -90 degrees, which maps (0, textWidth)
 * to (textWidth, 0), so it spans the text left to right. Stops sit at 0, 70% and 100%, and CLAMP
 * extends the end colors.
 */
private fun Context.createLinearGradient(textWidth: Float) = LinearGradient(
        0f, 0f,
        0f, textWidth,
        intArrayOf(
                getCompatColor(R.color.colorBlueGradientStart),
                getCompatColor(R.color.colorBlueGradientMiddle),
                getCompatColor(R.color.colorBlueGradientEnd)),
        floatArrayOf(0f, 0.7f, 1f),
        Shader.TileMode.CLAMP
).rotate(GRADIENT_ROTATION)

private const val GRADIENT_ROTATION = -90f

private fun LinearGradient.rotate(degrees: Float) = apply {
    setLocalMatrix(Matrix().apply { setRotate(degrees) })
}

/**
 * Matches mediaType exactly and case-sensitively; any other value throws
 * UnsupportedOperationException.
 */
val DbUrl.icon: Int
    @DrawableRes
    get() = when (mediaType) {
        "Facebook" -> R.drawable.ic_facebook
        "Twitter" -> R.drawable.ic_x
        "Instagram" -> R.drawable.ic_instagram
        "LinkedIn" -> R.drawable.ic_linkedin
        "YouTube" -> R.drawable.ic_youtube
        "Blog" -> R.drawable.ic_blog
        "GooglePlus" -> R.drawable.ic_google_plus
        "GoogleMaps" -> R.drawable.ic_google_maps
        "Foursquare" -> R.drawable.ic_foursquare
        "Pinterest" -> R.drawable.ic_pinterest
        else -> throw UnsupportedOperationException("Unknown media type.")
    }

/**
 * Each call adds another decoration, so repeated calls stack spacing.
 */
fun RecyclerView.addHorizontalMargin(horizontalSpaceWidth: Int, addAfterLast: Boolean = false) {
    addItemDecoration(HorizontalSpaceItemDecoration(horizontalSpaceWidth, addAfterLast))
}

fun MapFragment.getMapSingle(): Single<GoogleMap> {
    return Single.create { emitter ->
        getMapAsync { emitter.onSuccess(it) }
    }
}

inline fun <ViewT : View> ViewT.withStyledAttrArray(
        attributeSet: AttributeSet?,
        @StyleableRes attrs: IntArray,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0,
        code: ViewT.(TypedArray) -> Unit) {
    // recycle runs in finally even if code throws, so the array must not be kept beyond the block.
    val array = context.theme.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
    try {
        code(array)
    } finally {
        array.recycle()
    }
}

fun TypedArray.getTranslatedString(@StyleableRes index: Int): String? {
    // An id of 0 means the attribute is absent or not a reference, giving null.
    return getResourceId(index, 0)
            .takeIf { it > 0 }
            ?.let { DI.translate(it) }
}

fun NestedScrollView.isEntireChildVisible(view: View): Boolean {
    val scrollBounds = Rect()
    getDrawingRect(scrollBounds)

    val top = view.y
    val bottom = view.y + view.height

    // The comparisons are strict, so an edge lying exactly on the visible bound counts as not
    // visible. view.y is in its parent's coordinates, while the drawing rect includes the scroll
    // offset.
    return scrollBounds.top < top && scrollBounds.bottom > bottom
}
