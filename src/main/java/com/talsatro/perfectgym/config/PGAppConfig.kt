/*
 * Build-wide settings taken from BuildConfig, plus the server base URL from which every page URL
 * is derived.
 */
package com.talsatro.perfectgym.config

import com.talsatro.perfectgym.BuildConfig
import com.talsatro.perfectgym.entitiesendpoint.requests.ClientApplicationInfo

/**
 * Settings of this build of the app (the universal app: members of many companies sign in to it).
 */
object PGAppConfig {
    /**
     * True only for the universal flavour; it also picks the client type sent by getAppInfo.
     */
    val multiCompany: Boolean = BuildConfig.FLAVOR_whiteLabel == "universal"
    val isWelcomeTextVisible: Boolean = true
    val isLoginWithFacebookAvailable: Boolean = false
    val type: ClientApplicationInfo.Type =
        if (multiCompany) ClientApplicationInfo.Type.universal else ClientApplicationInfo.Type.whiteLabel
    val whiteLabelId: String = BuildConfig.WLID

    /**
     * Base URL of the server, ending with "/": the system property pg.apiUrl when set (the start
     * command and the tests set it to the stand-in backend), else the stand-in backend on its
     * usual port on this machine.
     */
    val apiUrl: String
        get() = System.getProperty("pg.apiUrl") ?: "http://127.0.0.1:8080/"

    /**
     * Pages the server shows in the browser: the terms of use, the problem report form and why no
     * membership was found for an email.
     */
    val termsUrl: String
        get() = apiUrl + "terms"
    /**
     * Like termsUrl, this is recomputed on each access, since apiUrl is a getter: setting the
     * property later changes every page URL. apiUrl must end with "/" for the joined path to be
     * valid.
     */
    val reportProblemUrl: String
        get() = apiUrl + "report-problem"
    val noMembershipFoundUrl: String
        get() = apiUrl + "no-membership-found"
}

/**
 * The app's type and white-label id, sent with sign-in, sign-up and online-join requests.
 */
fun getAppInfo(config: PGAppConfig): ClientApplicationInfo =
    ClientApplicationInfo(type = config.type.value, whiteLabelId = config.whiteLabelId)
