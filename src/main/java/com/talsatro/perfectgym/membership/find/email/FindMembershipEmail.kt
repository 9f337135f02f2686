/*
 * State keeps the company name, the entered e-mail, a busy flag and a non-null error text. The one
 * event submits the e-mail.
 */
package com.talsatro.perfectgym.membership.find.email

interface FindMembershipEmail {

    data class State(
            val companyName: String,
            val email: String,
            val isBusy: Boolean,
            val error: String
    )

    sealed class Event {
        data class EmailProvided(val email: String) : Event()
    }
}
