/*
 * Success outcome of loading favourite classes, holding the loaded favourite class types.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbFavouriteClassType

data class LoadFavouriteClassesSuccess(val favourites: List<DbFavouriteClassType>) : LoadFavouriteClassesResult(), DbSuccess
