/*
 * Exposes a property reference that reads classesId from a ChooseClassesOfTypeDetails event.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appmodel.AppEvent

internal val chooseClassesOfTypeDetailsClassesId = AppEvent.User.Classes.ChooseClassesOfTypeDetails::classesId
