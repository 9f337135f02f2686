/*
 * A second, separately declared property reference to LoadClassesDetailsSuccess's list.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesDetailsSuccess

internal val loadClassesDetailsListGetterSecond = LoadClassesDetailsSuccess::list
