/*
 * The rows of the contracts list: a status header or a contract.
 */
package com.talsatro.perfectgym.profile.contracts

sealed class Item {
    data class Header(val title: String) : Item()
    data class Contract(val id: Long, val name: String?, val status: ContractStatus) : Item()
}
