/*
 * Sealed result of loading feature settings, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadFeatureSettingsResult : DbResult
