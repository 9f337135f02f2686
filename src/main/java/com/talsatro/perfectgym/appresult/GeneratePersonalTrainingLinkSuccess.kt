/*
 * Successful personal-training-link outcome, carrying the link as a non-null String.
 */
package com.talsatro.perfectgym.appresult

data class GeneratePersonalTrainingLinkSuccess(
    val link: String
) : GeneratePersonalTrainingLinkResult(), CallSuccess
