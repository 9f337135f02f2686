// Stand-in for Facebook sign-in (the Facebook Android SDK's login, which no registry here serves and
// no account backs): the sign-in yields no token, as when the user cancels, so the app takes its
// no-token path.
package com.talsatro.perfectgym.util

import io.reactivex.MaybeOnSubscribe

val requestTokenOnSubscribe = MaybeOnSubscribe<String> { emitter -> emitter.onComplete() }
