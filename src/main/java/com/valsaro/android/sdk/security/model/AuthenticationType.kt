/*
 * Names the three authentication modes: EAP-AKA, IP-based, or none.
 */
package com.valsaro.android.sdk.security.model

enum class AuthenticationType{
    AUTH_AKA, AUTH_IP, NO_AUTH
}
