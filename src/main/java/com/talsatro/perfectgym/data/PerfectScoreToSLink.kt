package com.talsatro.perfectgym.data

/**
 * Url of the perfect score terms of service; empty when there is no membership to ask for.
 */
data class PerfectScoreToSLink(val url: String)
