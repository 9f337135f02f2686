/*
 * Adds a generated payment link to a map keyed by the link's contract id.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess

import io.reactivex.functions.BiFunction

object AddPaymentLinkByContractId : BiFunction<GenerateContractPaymentLinkSuccess, Map<Long, GenerateContractPaymentLinkSuccess>, Map<Long, GenerateContractPaymentLinkSuccess>> {
    /**
     * Map plus returns a new map and leaves the input untouched; an entry already held for the
     * same contract id is replaced.
     */
    override fun apply(link: GenerateContractPaymentLinkSuccess, map: Map<Long, GenerateContractPaymentLinkSuccess>) = map + (link.contractId to link)
}
