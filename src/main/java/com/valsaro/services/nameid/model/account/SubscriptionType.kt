/*
 * Names three subscription tiers, each paired with an uppercase string value.
 */
package com.valsaro.services.nameid.model.account

enum class SubscriptionType(val value: String) {
    Free("FREE"),
    Trial("TRIAL"),
    Premium("PREMIUM")
}
