package com.valsaro.services.nameid.domain.database.category

import androidx.annotation.Keep
import com.valsaro.services.nameid.settings.catMan.Category

/**
 * Interface that supports persistence of [Category] settings.
 */
@Keep
interface CategoryDao {

    /**
     * Resets the pending state of all persisted [Category] settings.
     */
    fun clearPending()

    /**
     * Retrieves the [Category] settings that are currently persisted.
     *
     * @return the [Category] settings currently persisted.
     */
    fun getCategories(): Set<Category>

    /**
     * Updates all the specified [Category] settings.
     *
     * @param[categories] the [Category] settings to update.
     */
    fun updateCategories(categories: Set<Category>)

    /**
     * Updates the specified [Category] setting.
     *
     * @param[category] the [Category] setting to update.
     */
    fun updateCategory(category: Category)

}
