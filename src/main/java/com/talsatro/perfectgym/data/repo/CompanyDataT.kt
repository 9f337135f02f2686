/*
 * Data class that takes the company id, token and trigger streams as given and exposes them as one
 * CompanyDataI.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class CompanyDataT(
  override val companyIdS: Observable<Optional<Long>>,
  override val tokenS: Observable<Optional<String>>,
  override val triggerS: Observable<Unit>
) : CompanyDataI
