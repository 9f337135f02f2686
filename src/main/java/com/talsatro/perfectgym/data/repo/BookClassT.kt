/*
 * Plain holder of BookClassI's streams: the token, the class-with-relation stream and the trigger,
 * each passed in separately.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class BookClassT(
    override val tokenS: Observable<Optional<String>>,
    override val classAndRelationIdS: Observable<ClassWithRelationIds>,
    override val triggerS: Observable<Unit>
) : BookClassI
