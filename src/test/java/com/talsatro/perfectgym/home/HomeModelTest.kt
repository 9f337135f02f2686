package com.talsatro.perfectgym.home

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGAppModelImpl
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.api.MapRequestTimestampsCache
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.api.Service
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.util.AndroidTranslator
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.PGQrCodeUtils
import com.talsatro.perfectgym.util.SystemTimeProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.Collator
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandInBackend

/**
 * HOME, where the login leads, on the whole app model (Room in memory, the stand-in backend).
 */
@RunWith(RobolectricTestRunner::class)
class HomeModelTest {

    @After
    fun tearDown() = StandInBackend.stop()

    @Test
    fun theLoggedInMembersHomeShowsTheirHomeClubAndBookedTraining() {
        DI.provideLogger = { AndroLogger }
        DI.provideConfig = { PGAppConfig }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideApplication = { RuntimeEnvironment.getApplication() }
        DI.provideTranslator = { AndroidTranslator }
        DI.provideCollator = { Collator.getInstance() }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val service = Retrofit.Builder()
            .baseUrl(StandInBackend.start(port = 0, seedFile = File("stubs/backend/seed.json")))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service::class.java)
        val api = RetrofitPerfectGymApi(service, SystemTimeProvider, MapRequestTimestampsCache, moshi, Schedulers.io())
        api.resetThrottle()
        val db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
        val token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
        val appModel = PGAppModelImpl(
            db, api, FetchDataRepo(PerfectGymDataFetcher(api, db)), PGQrCodeUtils, {}, { Maybe.empty() },
            token, null, null, null, null, null, null, null, null, false, Instant.now(), { Single.just(true) },
            Schedulers.io(), 100
        )

        val (stateS, _) = homeModelImpl(appModel.output, PublishRelay.create())
        // The alarm permission is checked when HOME is created; the state waits for it.
        appModel.eventS.accept(AppEvent.System.Lifecycle(Screen.HOME, LifecycleCallbackType.CREATE))
        val state = stateS
            .filter { it.homeClubInfo != null && it.bookedPersonalTrainings.isNotEmpty() }
            .timeout(20, TimeUnit.SECONDS)
            .blockingFirst()

        assertEquals("Gym One Centre", state.homeClubInfo?.name)
        assertEquals(471L, state.bookedPersonalTrainings.single().bookingId)
    }
}
