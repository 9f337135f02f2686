/*
 * Sealed root for success and failure outcomes of loading activity details.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadActivityDetailsResult : DbResult
