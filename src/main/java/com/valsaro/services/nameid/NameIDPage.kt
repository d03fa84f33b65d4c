package com.valsaro.services.nameid

/**
 * The app's pages, as the banner and the page tracking tell them apart.
 */
sealed class NameIDPage {
    object Activity : NameIDPage()
    object Manage : NameIDPage()

    sealed class ManageTab : NameIDPage() {
        object AllowTab : ManageTab()
        object BlockTab : ManageTab()
        object VoicemailTab : ManageTab()
    }

    object CallerDetailsPage : NameIDPage()

    sealed class RNLPage : NameIDPage() {
        object ICL_OVERFLOW : RNLPage()
    }

    sealed class SettingsPage : NameIDPage() {
        // the Settings tab's list
        object Settings : SettingsPage()
        object CategoryManager : SettingsPage()
    }
}
