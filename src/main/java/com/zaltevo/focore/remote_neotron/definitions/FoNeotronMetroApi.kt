/*
 * Declares two POST endpoints that each send their argument as the request body and return an
 * RxJava Observable of the typed response; the relative paths resolve against the base URL of
 * whichever Retrofit instance builds this interface.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.metro.MetroBlockListPullObject
import com.zaltevo.focore.remote_neotron.model.metro.MetroBlockListPullRes
import com.zaltevo.focore.remote_neotron.model.metro.MetroProcessResponse
import com.zaltevo.focore.remote_neotron.model.metro.MetroSubscribeObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface FoNeotronMetroApi {

    @POST("n/block_list")
    fun blockListPull (
            @Body metroBlockListPullReq : MetroBlockListPullObject
    ): Observable<MetroBlockListPullRes>


    @POST("n/tmodpi")
    fun subscribeMetro(
            @Body subscribeObject: MetroSubscribeObject
    ): Observable<MetroProcessResponse>


}
