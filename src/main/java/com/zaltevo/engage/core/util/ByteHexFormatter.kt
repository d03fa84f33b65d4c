/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, and -1 gives ff.
 */
package com.zaltevo.engage.core.util

val ByteHexFormatter = { it: Byte -> "%02x".format(it) }
