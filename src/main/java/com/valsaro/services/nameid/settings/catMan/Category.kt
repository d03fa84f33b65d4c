package com.valsaro.services.nameid.settings.catMan

import com.valsaro.services.nameid.utility.OnOffState

/**
 * Category model holding a bucket id and its on/off state.
 */
data class Category(val bucketId: Int, val state: OnOffState)
