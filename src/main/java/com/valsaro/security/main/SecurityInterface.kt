/*
 * Declares asynchronous lookups of a subscriber's MSISDN and SIT token, each with or without a
 * subscription id, returned as CompletableFuture.
 */
package com.valsaro.security.main

import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import java.io.IOException
import java.util.concurrent.CompletableFuture

interface SecurityInterface {

    @Throws(IOException::class)
    fun fetchMsisdn(eSIM: Boolean, subId: Int?): CompletableFuture<MSISDNItem>

    @Throws(IOException::class)
    fun fetchSitToken(eSIM: Boolean, subId: Int?): CompletableFuture<SITToken>

    @Throws(IOException::class)
    fun fetchMsisdnWithoutSubId(eSIM: Boolean): CompletableFuture<MSISDNItem>

    @Throws(IOException::class)
    fun fetchSitTokenWithoutSubId(eSIM: Boolean): CompletableFuture<SITToken>
}
