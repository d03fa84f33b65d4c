/*
 * Configures the voicemail tab of the manage screen by overriding ManageTabFragment's properties
 * with a tab constant and string and drawable resource IDs; the fragment itself holds no other
 * state or logic.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.manage.Manage

class VoicemailFragment : ManageTabFragment() {
    override val logTag: String = "VoicemailFragment#"
    /**
     * Ties this fragment to the Voicemail entry of Manage.PNBTab.
     */
    override val tab: Manage.PNBTab = Manage.PNBTab.Voicemail
    override val iconRes: Int = R.drawable.ic_illustrations_screen
    override val headerRes: Int = R.string.manage_voicemail_header
    override val subtitleRes: Int = R.string.manage_voicemail_list_no_items_subtitle
    /**
     * Header and body strings for the inactive case, kept separate from headerRes and subtitleRes.
     */
    override val inactiveHeaderRes: Int = R.string.manage_empty_list_header_inactive_vm
    override val inactiveBodyRes: Int = R.string.manage_empty_list_body_inactive_vm
    override val addButtonRes: Int = R.string.manage_page_empty_add_button_cta_vm
}
