/*
 * Names the analytics event to log for each details event, returning null for back and for
 * cancelling the disconnection. The when has no else, so adding an Event subtype stops this from
 * compiling until the subtype is handled here.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.talsatro.perfectgym.util.FirebaseLogger

fun FirebaseLogger.Companion.integrationDetailsScreen(event: IntegrationDetails.Event): String? = when (event) {
    IntegrationDetails.Event.DisconnectIntegration -> "integration_details_disconnect"
    IntegrationDetails.Event.ConfirmDisconnection -> "integration_details_confirm_disconnection"
    is IntegrationDetails.Event.SwitchConfiguration -> "integration_details_switch_configuration"
    IntegrationDetails.Event.OnBackPressed, IntegrationDetails.Event.CancelDisconnection -> null
}
