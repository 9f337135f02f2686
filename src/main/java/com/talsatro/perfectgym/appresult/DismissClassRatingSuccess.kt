/*
 * Singleton success for dismissing a class rating; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object DismissClassRatingSuccess : DismissClassRatingResult(), CallSuccess
