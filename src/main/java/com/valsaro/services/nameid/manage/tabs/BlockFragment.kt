/*
 * Configures ManageTabFragment for the block list by overriding its resource ids, log tag and tab
 * identity with Block values, and inherits all behaviour unchanged.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.manage.Manage

/**
 * [BlockFragment] is to show blocked list items
 */
class
BlockFragment : ManageTabFragment() {

    override val logTag: String = "BlockFragment#"
    override val iconRes = R.drawable.ic_illustrations_block
    override val headerRes = R.string.manage_blocked_list_header
    override val subtitleRes = R.string.manage_block_list_no_items_subtitle
    // This reuses the same string as headerRes, so the inactive header and the active header read
    // alike.
    override val inactiveHeaderRes = R.string.manage_blocked_list_header
    override val inactiveBodyRes = R.string.manage_empty_list_body_inactive_block
    override val tab: Manage.PNBTab = Manage.PNBTab.Block
    override val addButtonRes: Int = R.string.manage_page_empty_add_button_cta_block

}
