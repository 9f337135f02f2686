/*
 * Successful game-join outcome; joinId holds the returned identifier.
 */
package com.talsatro.perfectgym.appresult

data class JoinGameSuccess(val joinId: Long): JoinGameResult(), CallSuccess
