/*
 * Marker for participant-fetch outcomes, a FetchDataResult with type argument Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchClassesParticipantsResult : FetchDataResult<Nothing>
