/*
 * Declares an internal service interface with no members to implement.
 */
package com.zaltevo.focore.remote_neotron.services

internal interface FoNeotronTmoService
