/*
 * Singleton success for leaving a competition; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object LeaveCompetitionSuccess : LeaveCompetitionResult(), CallSuccess
