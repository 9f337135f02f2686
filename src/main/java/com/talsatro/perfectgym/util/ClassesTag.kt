/*
 * Maps raw class tag names to ClassesTag values that carry a drawable and a display name. Names
 * found in the companion's lookup map become fixed KnownClassesTag objects, which translate
 * through their string resource. Any other name becomes an UnknownTag, which displays the raw name
 * with a default drawable. A null name maps to All.
 */
package com.talsatro.perfectgym.util

import androidx.annotation.DrawableRes
import com.talsatro.perfectgym.R

sealed class ClassesTag(
    open val tagName: String,
    @DrawableRes open val imageId: Int
) : TagNameTranslatable {
    companion object {
        /**
         * Keyed by each object's tagName, so lookup is exact and case-sensitive. If two objects
         * shared a tagName, toMap would keep the later one.
         */
        private val KNOWN_TAGS = arrayOf(
            KnownClassesTag.All,
            KnownClassesTag.Aerobics,
            KnownClassesTag.Aqua,
            KnownClassesTag.Cardio,
            KnownClassesTag.CrossTraining,
            KnownClassesTag.Dance,
            KnownClassesTag.Kettle,
            KnownClassesTag.Kids,
            KnownClassesTag.Mama,
            KnownClassesTag.MartialArts,
            KnownClassesTag.MatrialArts,
            KnownClassesTag.Outdoor,
            KnownClassesTag.Pilates,
            KnownClassesTag.Senior,
            KnownClassesTag.Spinning,
            KnownClassesTag.Strength,
            KnownClassesTag.TennisSquash,
            KnownClassesTag.Wellness,
            KnownClassesTag.Yoga
        ).map { it.tagName to it }.toMap()

        /**
         * Returns null for any name that is not a key, which includes different casing such as
         * "yoga".
         */
        fun valueOf(value: String): KnownClassesTag? = KNOWN_TAGS[value]

        /**
         * For example, null gives All, "Yoga" gives the Yoga object, and "Zumba" gives
         * UnknownTag("Zumba") with the class_tag_default drawable.
         */
        fun getTag(name: String?): ClassesTag =
            name?.let { valueOf(it) ?: UnknownTag(it) } ?: KnownClassesTag.All
    }

    /**
     * Each known tag pairs its lookup key with a display string id and a drawable. Several tags
     * share a drawable, such as Yoga and Pilates.
     */
    sealed class KnownClassesTag(
        override val tagName: String,
        val nameId: Int,
        @DrawableRes override val imageId: Int
    ) : ClassesTag(tagName, imageId) {
        /**
         * The translator resolves nameId with no quantity and no format arguments.
         */
        override fun translatedTag(translator: Translator): String = translator(nameId)

        object Aerobics : KnownClassesTag("Aerobics", R.string.class_tag_aerobics, R.drawable.class_tag_fitness)
        object All : KnownClassesTag("All", R.string.class_tag_all, R.drawable.class_tag_default)
        object Aqua : KnownClassesTag("Aqua", R.string.class_tag_aqua, R.drawable.class_tag_swimming)
        object Cardio : KnownClassesTag("Cardio", R.string.class_tag_cardio, R.drawable.class_tag_default)
        object CrossTraining : KnownClassesTag("CrossTraining", R.string.class_tag_cross_training, R.drawable.class_tag_kettle)
        object Dance : KnownClassesTag("Dance", R.string.class_tag_dance, R.drawable.class_tag_fitness)
        object Kettle : KnownClassesTag("Kettle", R.string.class_tag_kettle, R.drawable.class_tag_kettle)
        object Kids : KnownClassesTag("Kids", R.string.class_tag_kids, R.drawable.class_tag_kids)
        object Mama : KnownClassesTag("Mama", R.string.class_tag_mama, R.drawable.class_tag_mothers)
        object MartialArts : KnownClassesTag("MartialArts", R.string.class_tag_martial_arts, R.drawable.class_tag_martial_arts)
        /**
         * This is a separate key, "MatrialArts", that uses the same string and drawable as
         * MartialArts, so both spellings display identically.
         */
        object MatrialArts : KnownClassesTag("MatrialArts", R.string.class_tag_martial_arts, R.drawable.class_tag_martial_arts)
        object Outdoor : KnownClassesTag("Outdoor", R.string.class_tag_outdoor, R.drawable.class_tag_outdoor)
        object Pilates : KnownClassesTag("Pilates", R.string.class_tag_pilates, R.drawable.class_tag_pilates)
        object Senior : KnownClassesTag("Senior", R.string.class_tag_senior, R.drawable.class_tag_seniors)
        object Spinning : KnownClassesTag("Spinning", R.string.class_tag_spinning, R.drawable.class_tag_cycling)
        object Strength : KnownClassesTag("Strength", R.string.class_tag_strength, R.drawable.class_tag_strength)
        /**
         * The lookup key is "TenisSquash", so getTag("TenisSquash") returns this object, while
         * "TennisSquash" falls through to an UnknownTag.
         */
        object TennisSquash : KnownClassesTag("TenisSquash", R.string.class_tag_tennis_squash, R.drawable.class_tag_tennis)
        object Wellness : KnownClassesTag("Wellness", R.string.class_tag_wellness, R.drawable.class_tag_meditation)
        object Yoga : KnownClassesTag("Yoga", R.string.class_tag_yoga, R.drawable.class_tag_pilates)
    }

    /**
     * Used for names that are absent from the lookup map. The class is open and the drawable can
     * be overridden, but getTag always uses the default.
     */
    open class UnknownTag(
        override val tagName: String,
        @DrawableRes override val imageId: Int = R.drawable.class_tag_default
    ) : ClassesTag(tagName, imageId) {
        /**
         * No translation is attempted, so the raw tag name is shown as it is.
         */
        override fun translatedTag(translator: Translator): String = tagName
    }
}
