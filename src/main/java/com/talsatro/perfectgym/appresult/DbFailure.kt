/*
 * Database failure marker; as a Failure it gets the isUserUnauthorized and isAppDeprecated
 * extensions.
 */
package com.talsatro.perfectgym.appresult

interface DbFailure : DbResult, Failure
