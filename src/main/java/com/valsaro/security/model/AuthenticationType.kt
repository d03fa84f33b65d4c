/*
 * Lists three authentication modes, the last meaning no authentication.
 */
package com.valsaro.security.model

enum class AuthenticationType {
    AUTH_AKA,
    AUTH_IP,
    NO_AUTH
}
