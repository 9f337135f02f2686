/*
 * An AppCommand that carries the club id chosen for products, which may be null.
 */
package com.talsatro.perfectgym.data

data class SaveSelectedClubIdForProducts(val selectedClubIdForProducts: Long?) : AppCommand()
