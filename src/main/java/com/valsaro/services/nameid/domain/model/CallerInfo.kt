/*
 * Mutable caller details, exposed as plain Java fields, that all default to empty strings or
 * false.
 */
package com.valsaro.services.nameid.domain.model

data class CallerInfo(
    @JvmField var name: String = "",
    @JvmField var number: String = "",
    @JvmField var category: String = "",
    @JvmField var upgradeText: String = "",
    @JvmField var unknownText: String = "",
    @JvmField var isContact: Boolean = false
)
