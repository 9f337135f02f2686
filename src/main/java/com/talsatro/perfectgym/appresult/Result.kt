package com.talsatro.perfectgym.appresult

/**
 * Root of every outcome of a call or database operation.
 */
interface Result
