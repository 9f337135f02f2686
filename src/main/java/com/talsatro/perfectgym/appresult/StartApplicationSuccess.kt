/*
 * Singleton with no data, returned when the application started.
 */
package com.talsatro.perfectgym.appresult

object StartApplicationSuccess : StartApplicationResult(), CallSuccess
