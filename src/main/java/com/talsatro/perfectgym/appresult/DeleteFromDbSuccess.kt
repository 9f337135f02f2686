/*
 * Singleton marking a successful database deletion; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object DeleteFromDbSuccess : DeleteFromDbResult(), DbSuccess
