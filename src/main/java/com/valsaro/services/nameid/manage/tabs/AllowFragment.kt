/*
 * Supplies the allow-list values that a ManageTabFragment subclass needs: the illustration, the
 * header and subtitle strings, the texts shown while the list is inactive, the add-button label
 * and the Allow tab identity. All behaviour beyond these values is inherited.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.manage.Manage

/**
 * [AllowFragment] is to show allow list items
 */
class
AllowFragment : ManageTabFragment() {

    override val logTag: String = "AllowFragment#"
    override val iconRes = R.drawable.ic_illustrations_love
    override val headerRes = R.string.manage_approved_list_header
    override val subtitleRes = R.string.manage_allow_list_no_items_subtitle
    override val inactiveHeaderRes = R.string.manage_empty_list_header_inactive_allow
    override val inactiveBodyRes = R.string.manage_empty_list_body_inactive_allow
    override val tab: Manage.PNBTab = Manage.PNBTab.Allow
    override val addButtonRes: Int = R.string.manage_page_empty_add_button_cta_allow
}
