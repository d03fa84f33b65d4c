/*
 * Maps numeric customer type codes to enum cases.
 */
package com.valsaro.services.nameid.model.account

enum class CustomerType(val type: Int) {
    Postpaid(1),
    Prepaid(2),
    Metro(3),
    SprintXP(1100);

    companion object {
        /**
         * A linear scan where any unlisted number, such as 4, returns null.
         */
        fun fromValue(type: Int): CustomerType? = enumValues<CustomerType>().find { it.type == type }
    }
}
