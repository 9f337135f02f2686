/*
 * Property reference reading the list from a LoadClassesDetailsSuccess result.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesDetailsSuccess

internal val loadClassesDetailsListGetter = LoadClassesDetailsSuccess::list
