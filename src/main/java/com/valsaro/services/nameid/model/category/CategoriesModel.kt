package com.valsaro.services.nameid.model.category

import com.valsaro.services.nameid.domain.database.category.CategoryDao
import com.valsaro.services.nameid.model.observableRealm.CategorySettingListener
import com.valsaro.services.nameid.model.observableRealm.ObsCategorySettings
import com.valsaro.services.nameid.settings.catMan.Category
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives the category settings by bucket id and tells its subscribers when the stored settings change.
 */
class CategoriesModel(
    private val obsCategorySettings: ObsCategorySettings = ObsCategorySettings()
) : KoinComponent, CategorySettingListener {
    private val categoryDao: CategoryDao by inject()
    private val listeners = mutableSetOf<CategoriesListener>()

    init {
        obsCategorySettings.setListener(this)
    }

    fun get(): Map<Int, Category> = categoryDao.getCategories().associateBy { it.bucketId }

    fun subscribe(listener: CategoriesListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: CategoriesListener) {
        listeners.remove(listener)
    }

    override fun onCategorySettingsUpdate(settings: List<CategorySetting>?) {
        val categories = get()
        listeners.toList().forEach { it.onCategoriesUpdate(categories) }
    }
}
