package com.talsatro.perfectgym.appmodel.appupdate

/**
 * The source of in-app updates (DI.provideAppUpdateProvider).
 */
object AppUpdateProvider
