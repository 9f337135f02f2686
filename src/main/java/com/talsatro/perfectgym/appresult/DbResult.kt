/*
 * Base marker for database operation outcomes, a Result specialised for database calls.
 */
package com.talsatro.perfectgym.appresult

interface DbResult : Result
