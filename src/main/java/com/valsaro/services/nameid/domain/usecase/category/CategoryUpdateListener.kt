/*
 * Receives the outcome of an asynchronous category update: the updated category or a mapped error.
 */
package com.valsaro.services.nameid.domain.usecase.category

import com.valsaro.services.nameid.settings.catMan.Category

interface CategoryUpdateListener {
    fun onCategoryUpdated(category: Category)
    fun onError(e: Throwable)
}
