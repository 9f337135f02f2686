/*
 * Declares the single operation that presents an alert command.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ShowAlert

/**
 * Shows a ShowAlert command as an in-app banner.
 */
interface AlertPresenter {
    operator fun invoke(command: ShowAlert)
}
