/*
 * Wraps one class type id in a plain value type with generated equality and copy.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ClassesTypeFavouriteParams(val classTypeId: Long)
