/*
 * Sealed result of loading favourite classes, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadFavouriteClassesResult : DbResult
