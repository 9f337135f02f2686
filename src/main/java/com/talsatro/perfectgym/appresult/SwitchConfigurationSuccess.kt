/*
 * Singleton with no data, returned when the configuration switch succeeded.
 */
package com.talsatro.perfectgym.appresult

object SwitchConfigurationSuccess : SwitchConfigurationResult(), CallSuccess
