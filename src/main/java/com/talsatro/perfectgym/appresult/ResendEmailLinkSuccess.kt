/*
 * A single shared object marks success, since a resend returns no data.
 */
package com.talsatro.perfectgym.appresult

object ResendEmailLinkSuccess : ResendEmailLinkResult(), CallSuccess
