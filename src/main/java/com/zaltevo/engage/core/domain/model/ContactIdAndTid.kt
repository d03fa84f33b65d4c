/*
 * Pairs a numeric contact id with a tid string, and equality compares both values.
 */
package com.zaltevo.engage.core.domain.model

data class ContactIdAndTid(val contactId: Long, val tid: String)
