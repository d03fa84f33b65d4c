/*
 * Declares an interface with no members, so implementers have nothing to provide.
 */
package com.zaltevo.focore.remote_paleotron.database_interface

@Suppress("UNUSED_PARAMETER")
interface MataDatabase {
}
