package com.talsatro.perfectgym.data

/**
 * Result of a call whose reply carries nothing the app reads.
 */
object EmptyResponse
