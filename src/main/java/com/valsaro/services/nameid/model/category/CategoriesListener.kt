package com.valsaro.services.nameid.model.category

import com.valsaro.services.nameid.settings.catMan.Category

interface CategoriesListener {
    /** @param categories the category settings by bucket id */
    fun onCategoriesUpdate(categories: Map<Int, Category>)
}
