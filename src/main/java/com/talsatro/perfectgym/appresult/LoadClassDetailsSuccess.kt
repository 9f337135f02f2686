/*
 * Success outcome of loading one class, carrying its ClassesDetails.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ClassesDetails

data class LoadClassDetailsSuccess(val details: ClassesDetails) : LoadClassDetailsResult(), DbSuccess
