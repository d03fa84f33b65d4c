/*
 * Gson model of one feature entry, describing its code, description, status, subscription type and
 * remaining trial days.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * bundledFeatures stays null, not an empty list, when its key is absent; other missing keys give
 * empty, false or zero.
 */
data class FeaturesItem(@field:SerializedName("bundled_features") var bundledFeatures:List<String>? = null,
                        @field:SerializedName("code") var code:String = "",
                        @field:SerializedName("bundled") var bundled:Boolean = false,
                        @field:SerializedName("subscriptionType") var subscriptionType:String = "",
                        @field:SerializedName("description") var description:String = "",
                        @field:SerializedName("updatable") var updatable:Boolean = false,
                        @field:SerializedName("trialDaysLeft") var trialDaysLeft:Int = 0,
                        @field:SerializedName("status") var status:String = "")
