/*
 * Success outcome of loading favourite trainers, holding the loaded favourite trainer list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbFavouriteTrainer

data class LoadFavouriteTrainersSuccess(val favourites: List<DbFavouriteTrainer>) : LoadFavouriteTrainersResult(), DbSuccess
