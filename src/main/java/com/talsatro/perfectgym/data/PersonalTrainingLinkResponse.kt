/*
 * Holds a single URL string, with data class equality and copy support.
 */
package com.talsatro.perfectgym.data

data class PersonalTrainingLinkResponse(val url: String)
