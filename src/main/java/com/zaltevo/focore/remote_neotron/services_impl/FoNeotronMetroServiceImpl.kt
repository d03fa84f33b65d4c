/*
 * Implements FoNeotronMetroService, building its private api from FoNeotronMetroApi through
 * FoRemote.Companion.createService once per instance, at construction.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.FoNeotronMetroApi
import com.zaltevo.focore.remote_neotron.services.FoNeotronMetroService

class FoNeotronMetroServiceImpl : FoNeotronMetroService {
    private val api = FoRemote.Companion.createService(FoNeotronMetroApi::class.java)


}
