/*
 * Copies a dashboard state onto the view; a null state sets every text to null, hides the percent
 * label and turns every flag off.
 */
@file:JvmName("FullProgressViewKt")

package com.talsatro.perfectgym.widget

fun FullProgressView.render(state: FullProgressDashboard.State?) {
    subtitleTop = state?.subtitleTop
    titleTop = state?.titleTop
    subtitleMiddle = state?.subtitleMiddle
    titleMiddle = state?.titleMiddle
    percent = state?.progress
    divider = state?.divider ?: false
    wreath = state?.wreath ?: false
    ornament = state?.ornament ?: false
    subtitleLeft = state?.subtitleLeft
    subtitleRight = state?.subtitleRight
    subtitleBottom = state?.subtitleBottom
    titleBottom = state?.titleBottom
    // These follow wreath, so their adjustSmallCircles calls see the new wreath value; the last
    // call runs with the final state.
    bottomRightImageUrl = state?.bottomRightImageUrl
    bottomLeftTextLine1 = state?.bottomLeftTextLine1
    bottomLeftTextLine2 = state?.bottomLeftTextLine2
}
