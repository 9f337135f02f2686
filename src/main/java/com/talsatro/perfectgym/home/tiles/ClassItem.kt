/*
 * Models the icons of the classes-to-rate row as a sealed hierarchy, and caps how many classes get
 * their own photo.
 */
package com.talsatro.perfectgym.home.tiles

import com.talsatro.perfectgym.util.ClassesTag

/**
 * An icon of the classes-to-rate row: the star, a class's photo, or the count of the classes left
 * without a photo.
 */
sealed class ClassItem

object StarItem : ClassItem()

data class ClassesPhotoItem(val classesTag: ClassesTag) : ClassItem()

data class RestOfClassesItem(val count: Int) : ClassItem()

/**
 * With seven classes getNumberOfPhotos gives 4, which leaves three for RestOfClassesItem; with two
 * classes it gives 2.
 */
private const val MAX_NUMBER_OF_PHOTOS = 4

/**
 * How many classes get their own photo in the row; the rest are counted in one item.
 */
internal fun List<ClassesTag>.getNumberOfPhotos(): Int = minOf(size, MAX_NUMBER_OF_PHOTOS)
