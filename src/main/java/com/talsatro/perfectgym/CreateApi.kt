/*
 * Assembles the api from a Moshi parser, an OkHttp client and a Retrofit Service, taking every
 * input from DI, so those providers must be assigned before this runs.
 */
package com.talsatro.perfectgym

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.api.Service
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's server client against DI.config.apiUrl. Every request carries the app's User-Agent;
 * the token goes with each call as its Authorization header.
 */
fun createApi(): PerfectGymApi {
    // KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection; the same instance
    // also goes to RetrofitPerfectGymApi.
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    // header() replaces any User-Agent already set, and provideUserAgentHeader is called again for
    // each request.
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("User-Agent", DI.provideUserAgentHeader()).build())
        }
        .build()
    // The RxJava2 call adapter lets Service methods return RxJava 2 types; config.apiUrl is read
    // once, here.
    val service = Retrofit.Builder()
        .baseUrl(DI.config.apiUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Service::class.java)
    return RetrofitPerfectGymApi(service, DI.provideTimeProvider(), DI.provideRequestsTimestampsCache(), moshi, Schedulers.io())
}
