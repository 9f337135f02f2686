/*
 * Sealed base of companies load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadCompaniesResult: DbResult
