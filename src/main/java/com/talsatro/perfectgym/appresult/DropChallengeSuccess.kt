/*
 * Singleton success outcome for dropping a challenge, holding no data.
 */
package com.talsatro.perfectgym.appresult

object DropChallengeSuccess: DropChallengeResult(), CallSuccess
