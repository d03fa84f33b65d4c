package com.valsaro.android.sdk.security.model

/**
 * Enum declaring the mapping of SES urls for each SecuritySdk environment
 * */

enum class SecuritySdkEnvironment(val url: String) {
    /**
     * Both URLs use https, which initialize requires of any endpoint.
     */
    SES_PROD_FQDN("https://eas3.msg.operator.example"),
    SES_STG_FQDN("https://easstg1-1.msg.operator.example")
}
