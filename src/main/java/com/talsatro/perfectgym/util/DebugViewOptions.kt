/*
 * Holds fixture data and helpers for previewing widgets with fake content.
 * DebugViewOptionsJustTrophy is a no-argument callback that pushes one fixed dashboard state into
 * a view through renderAndLog, which logs every state before rendering it. The renderExampleState
 * functions set only the fields they name on a FullProgressView.
 */
package com.talsatro.perfectgym.util

import android.view.View
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.widget.FullProgressDashboard
import com.talsatro.perfectgym.widget.FullProgressView
import com.talsatro.perfectgym.widget.ItemCheckable

/**
 * Sample checkable-item states that differ in which of checked and fullName are set, with the
 * remaining fields left at their defaults.
 */
private val itemCheckableState1 = ItemCheckable.State(name = "some name 1", description = "some description 1", checked = true, fullName = true)
private val itemCheckableState2 = ItemCheckable.State(name = "some name 2", description = "some description 2", checked = true)
private val itemCheckableState3 = ItemCheckable.State(name = "some name 3", description = "some description 3")
/**
 * One membership with no image, then three that share one image URL, covering both the null and
 * non-null image cases.
 */
private val fakeMultipleMembershipsFoundViewState1 = listOf(Membership.Item(1, "first company", null))
private val fakeMultipleMembershipsFoundViewState2 = listOf(Membership.Item(1, "first company", "https://png.icons8.com/search"),
        Membership.Item(2, "second company", "https://png.icons8.com/search"),
        Membership.Item(3, "third company", "https://png.icons8.com/search"))

/**
 * Wraps a view as a callback. The view must implement PGView accepting
 * FullProgressDashboard.State; otherwise invoke throws ClassCastException.
 */
private class DebugViewOptionsJustTrophy(
    private val view: View
) : () -> Unit {
    override fun invoke() {
        // The generic state type is erased, so the cast checks only PGView. A view that renders
        // another state type fails later, inside render.
        @Suppress("UNCHECKED_CAST")
        (view as PGView<FullProgressDashboard.State, *>).renderAndLog(
            FullProgressDashboard.State(
                bottomLeftTextLine1 = "Just trophy",
                forceHideTrophy = true
            )
        )
    }
}

/**
 * Logging happens before render, so the state reaches the log even if render throws. The
 * in-projection lets a view that accepts a supertype of S be used.
 */
private fun <S> PGView<in S, *>.renderAndLog(state: S) {
    log(state, LogLevel.INFO, "render")
    render(state)
}

/**
 * Each example only calls the setters it lists. Fields it omits keep whatever the view held
 * before, so results depend on earlier calls.
 */
fun FullProgressView.renderExampleState1() {
    setTitleMiddle("287.0")
    setSubtitleMiddle("kilometers total")
    setTitleBottom(" ")
    setWreath(true)
    setBottomLeftTextLine1("line1")
    setBottomLeftTextLine2("line2")
    setBottomRightImageUrl(fakeTrackingServiceIconUrl)
}

fun FullProgressView.renderExampleState2() {
    setTitleTop("title top")
    setSubtitleTop("sub top")
    setDivider(true)
    setCircle(true)
    setSubtitleBottom("subtitle bottom")
    setTitleBottom("title b")
    setBottomLeftTextLine1("line1")
    setBottomLeftTextLine2("line2")
    setBottomRightImageUrl(fakeTrackingServiceIconUrl)
}

fun FullProgressView.renderExampleState3() {
    setWreath(true)
    setSubtitleLeft("left")
    setSubtitleRight(" right")
    setSubtitleBottom("subtitle bottom")
    setTitleBottom("title b")
    setBottomLeftTextLine1("line1")
    setBottomLeftTextLine2("line2")
    setBottomRightImageUrl(fakeTrackingServiceIconUrl)
}
