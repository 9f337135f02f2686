/*
 * Marks a successful server call by joining CallResult and Success.
 */
package com.talsatro.perfectgym.appresult

interface CallSuccess : CallResult, Success
