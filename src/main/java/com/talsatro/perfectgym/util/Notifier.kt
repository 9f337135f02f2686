/*
 * The overloads let callers add a title and a large image, taken from a resource or a URL.
 */
package com.talsatro.perfectgym.util

/**
 * Shows a system notification.
 */
interface Notifier {
    operator fun invoke(message: String)
    operator fun invoke(message: String, title: String)
    operator fun invoke(message: String, title: String, imgRes: Int)
    operator fun invoke(message: String, title: String, imgUrl: String)
}
