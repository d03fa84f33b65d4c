/*
 * Callback the layout binds to report a tap on a category's bucket id.
 */
package com.valsaro.services.nameid.settings.catMan

interface CatManSwitchHandler {
    fun onCategoryClicked(bucketId: Int)
}
