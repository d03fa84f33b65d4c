/*
 * Declares an empty object visible only within this module.
 */
package com.zaltevo.focore.remote.services_impl

internal object Constants
