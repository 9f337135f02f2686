/*
 * This success carries no data, so one shared object stands for every refresh success.
 */
package com.talsatro.perfectgym.appresult

object RefreshUserDataSuccess : RefreshUserDataResult(), CallSuccess
