/*
 * Defines the registration contract: the view sends Event values and renders State values.
 * Validate and Register carry the four raw form fields, and ShowTerms carries no data.
 */
package com.talsatro.perfectgym.registration

interface Registration {

    sealed class Event {
        data class Validate(
                val firstName: String,
                val lastName: String,
                val email: String,
                val password: String
        ) : Event()

        data class Register(
                val firstName: String,
                val lastName: String,
                val email: String,
                val password: String
        ) : Event()

        data object ShowTerms : Event()
    }

    /**
     * Every field defaults to null or false, so a State built with only some fields leaves the
     * rest unset. A null error means that field passed its check.
     */
    data class State(
            val firstName: String? = null,
            val lastName: String? = null,
            val email: String? = null,
            val password: String? = null,
            val firstNameError: String? = null,
            val lastNameError: String? = null,
            val emailError: String? = null,
            val passwordError: String? = null,
            val isInProgress: Boolean = false,
            val showInvalid: Boolean = false
    )
}
