/*
 * Pairs a cvid string with a tid string; as a plain class, equality is by reference.
 */
package com.zaltevo.engage.core.domain.model

class CvidAndTid(val cvid: String, val tid: String)
