/*
 * This success carries no data, so one shared object instance is enough.
 */
package com.talsatro.perfectgym.appresult

object RateClassesSuccess : RateClassesResult(), CallSuccess
