/*
 * Sealed base of contract-charges load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadContractChargesResult: DbResult
