/*
 * Holds the url string carried by a streaming link response.
 */
package com.talsatro.perfectgym.data

data class StreamingLinkResponse(val url: String)
