/*
 * Success outcome carrying the loaded ClassesDetails entries as a list, possibly empty.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ClassesDetails

data class LoadClassesDetailsSuccess(val list: List<ClassesDetails>) : LoadClassesDetailsResult(), DbSuccess
