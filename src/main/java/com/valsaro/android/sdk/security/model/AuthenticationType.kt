package com.valsaro.android.sdk.security.model

internal enum class AuthenticationType{
    AUTH_AKA, AUTH_IP, NO_AUTH
}
