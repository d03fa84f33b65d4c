/*
 * Declares a callback that receives a list of category settings, which may be null.
 */
package com.valsaro.services.nameid.model.observableRealm

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting

interface CategorySettingListener {
    fun onCategorySettingsUpdate(settings: List<CategorySetting>?)
}
