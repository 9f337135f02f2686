package com.talsatro.perfectgym.appresult

/**
 * Marks results of server calls rather than database work.
 */
interface CallResult : Result
