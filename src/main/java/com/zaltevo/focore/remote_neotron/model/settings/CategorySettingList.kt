package com.zaltevo.focore.remote_neotron.model.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The blocking settings of the call categories. */
class CategorySettingList(
  @Expose @SerializedName("userPreferenceCategoryList") var settings: List<CategorySetting>? = null
)
