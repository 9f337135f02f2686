/*
 * Groups three streams about the selected membership: whether one exists, its company id, and a
 * Unit signal.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class SelectedRemoteAccountAppModelOutput(
    val hasRemoteAccountSelectedS: Observable<Boolean>,
    val selectedRemoteAccountCompanyIdS: Observable<Optional<Long>>,
    val hasRemoteAccountSelectedTriggerS: Observable<Unit>
)
