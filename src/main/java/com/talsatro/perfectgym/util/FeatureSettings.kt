package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature

/**
 * Whether the company's feature settings make the feature available; a feature they do not list is
 * off.
 */
fun List<DbFeatureSetting>.enabled(feature: DynamicFeature): Boolean =
    any { it.featureName == feature.featureName && it.isAvailable }
