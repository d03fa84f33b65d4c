/*
 * Lists comparison operators, OR, grouping markers and a NULL entry.
 */
package com.valsaro.services.nameid.core.domain.model

enum class Comparison {
    GREATER_THAN,
    LESS_THAN,
    GREATER_OR_EQUALS,
    LESS_OR_EQUALS,
    EQUALS_,
    OR,
    BEGIN_GROUP,
    END_GROUP,
    NULL,
}
