package com.zaltevo.focore.remote_neotron.services

/**
 * Observables already returned keep the API that was current when they were created.
 */
interface ReloadableService {
    /** Takes the API of the service anew from the current Remote registrations. */
    fun reload()
}
