/*
 * Database success marker, combining DbResult with the general Success type.
 */
package com.talsatro.perfectgym.appresult

interface DbSuccess : DbResult, Success
