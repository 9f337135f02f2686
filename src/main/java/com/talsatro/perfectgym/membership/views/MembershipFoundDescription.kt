package com.talsatro.perfectgym.membership.views

import android.content.Context
import com.talsatro.perfectgym.R

/**
 * The line under the found membership's logo, naming the company.
 */
fun Context.createMembershipFoundDescriptionText(name: String): CharSequence =
        getString(R.string.android_membership_found_description, name)
