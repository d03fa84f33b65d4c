/*
 * Maps one-letter customer status codes to enum cases.
 */
package com.valsaro.services.nameid.model.account

enum class CustomerStatus(val status: String) {
    Active("A"),
    Suspended("S"),
    Cancelled("C"),
    Other("O");

    companion object {
        /**
         * Matching is exact and case-sensitive, and unknown codes give null.
         */
        fun fromValue(status: String): CustomerStatus? = enumValues<CustomerStatus>().find { it.status == status }
    }
}
