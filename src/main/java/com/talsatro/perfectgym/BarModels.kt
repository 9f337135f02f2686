package com.talsatro.perfectgym

import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.membershipbar.MembershipBarView

/**
 * Binds the screen's bottom navigation bar to its own model for the life of the activity.
 */
fun PgActivity.setupBottomBarModel(view: BottomNavigationBar) = bind(DI.provideBottomBarModel(), view)

/**
 * Binds the screen's membership bar to its own model for the life of the activity.
 */
fun PgActivity.setupMembershipBarModel(view: MembershipBarView) = bind(DI.provideMembershipBarModel(), view)
