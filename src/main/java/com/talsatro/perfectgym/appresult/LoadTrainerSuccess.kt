/*
 * Successful trainer load outcome that carries the loaded DbTrainer.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbTrainer

data class LoadTrainerSuccess(val trainer: DbTrainer) : LoadTrainerResult(), DbSuccess
