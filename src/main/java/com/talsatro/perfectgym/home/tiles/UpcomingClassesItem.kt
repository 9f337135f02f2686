package com.talsatro.perfectgym.home.tiles

import com.talsatro.perfectgym.classes.ClassesDetailsBoxView

/**
 * One box of the upcoming classes carousel: the class it opens and what the box shows.
 */
data class UpcomingClassesItem(val classesId: Long, val boxState: ClassesDetailsBoxView.State?)
