/*
 * Maps the current brand or customer type to fixed support web addresses and dial strings, so
 * callers ask one object instead of holding the constants themselves. Most lookups switch on
 * BrandProvider.brand, while getDnsUrl switches on the customer type from SubscriptionHelper
 * instead. Each getter reads its source again on every call, and this class keeps no cache.
 * Support numbers go through the toTelUri extension to become tel: URIs that a dialer can open.
 */
package com.valsaro.services.nameid.utility

import android.content.Context
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.account.CustomerType

/**
 * Both dependencies can be passed in; otherwise the defaults are built at construction, so
 * AppServiceLocator.getSubscriptionHelper is called as soon as the object is created.
 */
class UriProvider(
    private val brandProvider: BrandProvider = BrandProvider(),
    private val subscriptionHelper: SubscriptionHelper = AppServiceLocator.getSubscriptionHelper()
) {

    /**
     * Wraps the primary support number as a tel: URI, ready to hand to the dialer.
     */
    fun getSupportDialUri() = getSupportNumber().toTelUri()

    /**
     * Unlike the brand-based getters, this one keys on the subscription's customer type; any type
     * other than SprintXP and Metro falls to the else branch and gets the default DNS address.
     */
    fun getDnsUrl(): String {
        return when (subscriptionHelper.getCustomerType()) {
            CustomerType.SprintXP -> DNS_SPRINT_URI
            CustomerType.Metro -> DNS_METRO_URI
            else -> DNS_TMOBILE_URI
        }
    }

    //support number to open device default dialer
    fun getSupportNumber(): String {
        return FIRST_SUPPORT_DIAL_NUMBER
    }

    //alternative number to handle the support call
    fun getSupportNumberAlt(): String {
        return SECOND_SUPPORT_DIAL_NUMBER
    }

    fun getBackupSupportNumber(): String {
        return BACKUP_SUPPORT_DIAL_NUMBER
    }

    fun getSupportDialUriAlt() = getSupportNumberAlt().toTelUri()

    fun getFallbackSupportNumber() = FALLBACK_DIAL_NUMBER

    /**
     * Brand.Magenta and Brand.XP share one help-centre address. The when has no else branch, so
     * adding a Brand value stops this from compiling until the new value is handled, and the same
     * holds for the other brand switches.
     */
    fun getSupportZendeskUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_ZENDESK_URI
            Brand.Metro -> METRO_ZENDESK_URI
        }

    /**
     * Uses the same brand split as getSupportZendeskUrl. The request addresses are built by
     * appending the new-request path to the matching base constant, so changing a base address
     * changes both.
     */
    fun getSupportRequestUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_ZENDESK_REQUEST_URI
            Brand.Metro -> METRO_ZENDESK_REQUEST_URI
        }

    /**
     * This is the only brand-based lookup that gives Brand.XP its own target instead of sharing
     * one with Brand.Magenta.
     */
    fun getMyAccountUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta -> TMO_SHOWMEH_URI
            Brand.Metro -> METRO_SHOWMEH_URI
            Brand.XP -> SPRINT_SHOWMEH_URI
        }

    fun getScamShieldUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_SCAMSHIELD_URI
            Brand.Metro -> METRO_SCAMSHIELD_URI
        }

    fun getScamShieldAppUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_SCAMSHIELD_APP_URI
            Brand.Metro -> METRO_SCAMSHIELD_APP_URI
        }

    fun getScamShieldAppDownloadUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_SCAMSHIELD_APP_DOWNLOAD_URI
            Brand.Metro -> METRO_SCAMSHIELD_APP_DOWNLOAD_URI
        }

    fun getStoreLocatorUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_STORE_LOCATOR_URI
            Brand.Metro -> METRO_STORE_LOCATOR_URI
        }

    /**
     * This address, the FAQ, the privacy policy and the scam help address are the same for every
     * brand and take no part in the brand switch.
     */
    fun getPrivacyCenterUrl(): String = PRIVACY_CENTER_URI

    fun getScamShieldFaqUrl(): String = SCAMSHIELD_FAQ_URI

    fun getTermsOfUseUrl(): String =
        when (brandProvider.brand) {
            Brand.Magenta, Brand.XP -> TMO_TERMS_OF_USE_URI
            Brand.Metro -> METRO_TERMS_OF_USE_URI
        }

    /**
     * PRIVACY_POLICY_URL is derived from PRIVACY_CENTER_URI, so editing the privacy-centre
     * constant moves this address too.
     */
    fun getPrivacyPolicyUrl(): String = PRIVACY_POLICY_URL

    fun getScamHelpUrl(): String = SCAM_HELP_URL

    /**
     * Builds the store listing address from the running app's own package name; a null packageName
     * gives a link with no id.
     */
    fun getPlayStoreUrl(context: Context) =
        "https://play.google.com/store/apps/details?id=${context.packageName ?: ""}"

    /**
     * Every value here is a compile-time constant. Several are composed from others through string
     * templates, which const val permits because every part is itself constant.
     */
    companion object {
        private const val FIRST_SUPPORT_DIAL_NUMBER = "611"
        private const val SECOND_SUPPORT_DIAL_NUMBER = "611"
        private const val BACKUP_SUPPORT_DIAL_NUMBER = "611"
        private const val FALLBACK_DIAL_NUMBER = "611"
        private const val TMO_ZENDESK_URI = "https://tmo-callmanagersupport.zendesk.com/"
        private const val METRO_ZENDESK_URI = "https://metro-callmanagersupport.zendesk.com/"
        private const val TMO_ZENDESK_REQUEST_URI = "$TMO_ZENDESK_URI${"hc/en-us/requests/new"}"
        private const val METRO_ZENDESK_REQUEST_URI = "$METRO_ZENDESK_URI${"hc/en-us/requests/new"}"
        private const val TMO_SHOWMEH_URI = "https://my.t-mobile.com"
        private const val METRO_SHOWMEH_URI = "https://www.metrobyt-mobile.com/my-account"
        private const val SPRINT_SHOWMEH_URI = "https://sprint.com/login"
        private const val TMO_SCAMSHIELD_URI = "https://www.t-mobile.com/customers/scam-shield"
        private const val METRO_SCAMSHIELD_URI = "https://www.metrobyt-mobile.com/scam-shield"
        private const val TMO_SCAMSHIELD_APP_URI = "https://www.t-mobile.com/apps/scam-shield-app"
        private const val TMO_SCAMSHIELD_APP_DOWNLOAD_URI = "https://www.t-mobile.com/apps/scam-shield-app"
        private const val METRO_SCAMSHIELD_APP_URI =
            "https://www.metrobyt-mobile.com/scam-shield-app"
        private const val METRO_SCAMSHIELD_APP_DOWNLOAD_URI =
            "https://www.metrobyt-mobile.com/scam-shield-app"
        private const val DNS_TMOBILE_URI =
            "https://www.t-mobile.com/dns?brand=Magenta&site=NoSell_App&origin_url=com.valsaro.services.nameid"
        private const val DNS_SPRINT_URI =
            "https://www.t-mobile.com/dns?brand=Sprint&site=NoSell_App&origin_url=com.valsaro.services.nameid"
        private const val DNS_METRO_URI =
            "https://www.t-mobile.com/dns?brand=MbyT&site=NoSell_App&origin_url=com.valsaro.services.nameid"
        private const val METRO_STORE_LOCATOR_URI = "https://www.metrobyt-mobile.com/storelocator"
        private const val TMO_STORE_LOCATOR_URI = "https://www.t-mobile.com/store-locator"
        private const val PRIVACY_CENTER_URI = "https://www.t-mobile.com/privacy-center"
        private const val PRIVACY_POLICY_URL = "${PRIVACY_CENTER_URI}/our-practices/privacy-policy"
        private const val TMO_TERMS_OF_USE_URI =
            "https://www.t-mobile.com/responsibility/legal/scam-shield-app-terms-of-use"
        /**
         * Formed by adding a suffix to the Metro app address, so it follows any change to
         * METRO_SCAMSHIELD_APP_URI.
         */
        private const val METRO_TERMS_OF_USE_URI = "${METRO_SCAMSHIELD_APP_URI}-terms-of-use"
        private const val SCAM_HELP_URL =
            "https://www.t-mobile.com/support/plans-features/help-with-scams-spam-and-fraud"
        private const val SCAMSHIELD_FAQ_URI =
            "https://tmo-scamshieldsupport.eldevex.com/hc/en-us/articles/7446248031252"
    }
}

/**
 * A top-level extension usable on any String. It only prefixes the scheme and does no escaping or
 * validation, e.g. "123".toTelUri() returns "tel:123".
 */
fun String.toTelUri() = "${"tel:"}$this"
