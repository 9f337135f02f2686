/*
 * Hosts the clubs screen. It creates a ClubsScreen, binds it to the clubs model and to the event
 * logger, then wires up the toolbar, the bottom navigation and the membership bar. Taps on toolbar
 * menu items become Clubs events that are pushed into the model. isFilterOptionVisible decides
 * whether the filter menu item is shown.
 */
package com.talsatro.perfectgym.clubs

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.setupMembershipBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.onCreateLogger

class ClubsActivity : PgActivity() {

  private val model: PGModel<Clubs.State, Clubs.Event> = DI.provideClubsModel()

  /**
   * The setter rebuilds the menu only when the value actually changes; onCreateOptionsMenu then
   * reads the new value.
   */
  var isFilterOptionVisible: Boolean = false
    set(value) {
      if (field != value) {
        field = value
        invalidateOptionsMenu()
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val view = ClubsScreen(this).also { setContent(it) }
    bind(model, view)
    bindLogger(view, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogger)

    setSupportActionBar(view.toolbar)
    setupBottomBarModel(view.bottomNavigation)
    setupMembershipBarModel(view.clubsMembershipBar)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.clubs_menu, menu)
    // If the menu has no filter item, the safe call leaves the menu as it is.
    menu.findItem(R.id.show_clubs_filter_action)?.isVisible = isFilterOptionVisible
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Items this screen does not map to an event fall through to the default handling.
    return handleClubsOptions(item) || super.onOptionsItemSelected(item)
  }

  /**
   * The filter and map items each map to an event that is sent to the model, and the method
   * returns true. Any other item maps to null, so nothing is sent and the method returns false.
   */
  private fun handleClubsOptions(item: MenuItem): Boolean = when (item.itemId) {
    R.id.show_clubs_filter_action -> Clubs.Event.ChooseFilter
    R.id.show_map_action -> Clubs.Event.ChooseMap
    else -> null
  }?.also {
    model.eventS.accept(it)
  } != null
}
