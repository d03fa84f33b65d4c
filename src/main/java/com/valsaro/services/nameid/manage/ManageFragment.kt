package com.valsaro.services.nameid.manage

import com.valsaro.services.nameid.NameIDPage

private fun Manage.PNBTab.toManageTab() = when (this) {
    Manage.PNBTab.Allow -> NameIDPage.ManageTab.AllowTab
    Manage.PNBTab.Block -> NameIDPage.ManageTab.BlockTab
    Manage.PNBTab.Voicemail -> NameIDPage.ManageTab.VoicemailTab
}
