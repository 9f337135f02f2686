/*
 * Sealed parent for rate-app dialog settings save results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class SaveRateAppDialogSettingsResult : DbResult
