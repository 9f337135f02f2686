/*
 * Sealed result of loading favourite trainers, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadFavouriteTrainersResult : DbResult
