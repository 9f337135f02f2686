/*
 * Each function is a mapping for bindLogger on one screen's Event type, and each is an exhaustive
 * when, so a new event forces a choice of name here. Null marks events that are never logged, such
 * as back presses, refreshes, validation and query changes. Several functions can map the same
 * Event type to different names, so a screen picks its set of names by the function it passes.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail
import com.talsatro.perfectgym.registration.Registration

// Event names of the password, password reset, registration and membership-finding screens.

fun FirebaseLogger.Companion.logEvent(event: Password.Event): String? = when (event) {
    is Password.Event.PasswordProvided -> "login_password_provided"
    // Events without data are matched by equality, and events that carry data are matched by type
    // with is.
    Password.Event.PasswordForgotten -> "login_password_forgotten"
    Password.Event.Back -> null
}

fun FirebaseLogger.Companion.logEvent(event: Registration.Event): String? = when (event) {
    is Registration.Event.Register -> "registration_register"
    Registration.Event.ShowTerms -> "registration_show_terms"
    is Registration.Event.Validate -> null
}

/**
 * The same ResetPassword event gets a different name in each of the next three functions; which
 * one is used depends on the function the screen passes to bindLogger.
 */
fun FirebaseLogger.Companion.logResetPasswordEvent(event: ResetPassword.Event): String? = when (event) {
    is ResetPassword.Event.EmailProvided -> "reset_password_email_provided"
}

fun FirebaseLogger.Companion.resetPasswordFacebookLogger(event: ResetPassword.Event): String? = when (event) {
    is ResetPassword.Event.EmailProvided -> "reset_password_facebook_email_provided"
}

fun FirebaseLogger.Companion.logNoPasswordEvent(event: ResetPassword.Event): String? = when (event) {
    is ResetPassword.Event.EmailProvided -> "first_password_email_provided"
}

fun FirebaseLogger.Companion.logResetPasswordSuccessEvent(event: ResetPasswordSuccess.Event): String? = when (event) {
    ResetPasswordSuccess.Event.ResendMagicLink -> "reset_password_resend_link"
    ResetPasswordSuccess.Event.OpenEmailClient -> "reset_password_open_email_client"
    ResetPasswordSuccess.Event.BackButtonClick -> null
}

/**
 * The WL variants of resend and refresh are handled like their plain counterparts.
 */
fun FirebaseLogger.Companion.logMembershipEvent(event: Membership.Event): String? = when (event) {
    Membership.Event.StartNow -> "membership_start_now"
    is Membership.Event.SelectMembership -> "membership_select"
    Membership.Event.DiscoverAsAGuest -> "membership_discover_as_guest"
    Membership.Event.FindMembership -> "membership_find"
    Membership.Event.CheckWhyNotFound -> "membership_check_why_not_found"
    Membership.Event.OpenEmailApp -> "membership_open_email_app"
    // Both resend variants count as one analytics event.
    Membership.Event.ResendActivationLink, Membership.Event.ResendActivationLinkWL -> "membership_resend_activation_link"
    Membership.Event.Refresh, Membership.Event.RefreshWL, Membership.Event.Back -> null
}

fun FirebaseLogger.Companion.logFindMembershipCompaniesEvent(event: FindMembershipCompanies.Event): String? = when (event) {
    is FindMembershipCompanies.Event.ChooseCompany -> "find_membership_choose_company"
    is FindMembershipCompanies.Event.ChangeQuery -> null
}

/**
 * As a companion invoke operator, this mapping can be called as FirebaseLogger(event) with a
 * FindMembershipEmail event.
 */
operator fun FirebaseLogger.Companion.invoke(event: FindMembershipEmail.Event): String? = when (event) {
    is FindMembershipEmail.Event.EmailProvided -> "find_membership_email_provided"
}

fun FirebaseLogger.Companion.findMembershipConfirmEmail(event: FindMembershipConfirmEmail.Event): String? = when (event) {
    FindMembershipConfirmEmail.Event.ResendActivationLink -> "find_membership_resend_activation_link"
    FindMembershipConfirmEmail.Event.OpenEmailApp -> "find_membership_open_email_app"
    FindMembershipConfirmEmail.Event.Skip -> "find_membership_skip"
    FindMembershipConfirmEmail.Event.Continue -> "find_membership_continue"
    FindMembershipConfirmEmail.Event.Refresh -> null
}
