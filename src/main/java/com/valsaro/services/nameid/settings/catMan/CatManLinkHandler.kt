/*
 * Callback the data-bound layout uses to report a learn-more tap.
 */
package com.valsaro.services.nameid.settings.catMan

interface CatManLinkHandler {
    fun onLearnMoreClicked()
}
