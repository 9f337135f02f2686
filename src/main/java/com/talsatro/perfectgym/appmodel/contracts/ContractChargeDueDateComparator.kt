/*
 * Orders contract charges by ascending due date using compareValues, which ranks null before any
 * value.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.data.ContractCharge

class ContractChargeDueDateComparator : Comparator<ContractCharge> {
    override fun compare(o1: ContractCharge, o2: ContractCharge) = compareValues(o1.dueDate, o2.dueDate)
}
