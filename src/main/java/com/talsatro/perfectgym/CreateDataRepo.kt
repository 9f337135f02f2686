package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher

/**
 * The app's DataRepo: its fetchers call the app's api and store into the app's database.
 */
fun createDataRepo(): DataRepo = FetchDataRepo(PerfectGymDataFetcher(DI.providePerfectGymApi(), DI.providePerfectGymDb()))
