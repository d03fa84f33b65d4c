/*
 * Declares an internal singleton object that holds no members.
 */
package com.zaltevo.focore.remote_neotron.services_impl

internal object Constants
