/*
 * Declares an asynchronous contract that yields an MSISDNItem or a SITToken by two routes each,
 * delivering results through CompletableFuture and declaring IOException.
 */
package com.valsaro.security.main

import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import java.io.IOException
import java.util.concurrent.CompletableFuture

interface SecurityInterface {

    @Throws(IOException::class)
    fun getMsisdnByEapAka(eSIM: Boolean, subId: Int?): CompletableFuture<MSISDNItem>

    @Throws(IOException::class)
    fun authByEapAka(eSIM: Boolean, subId: Int?): CompletableFuture<SITToken>

    /**
     * Unlike the EAP-AKA methods, the IP methods take no subId.
     */
    @Throws(IOException::class)
    fun getMsisdnByIp(eSIM: Boolean): CompletableFuture<MSISDNItem>

    @Throws(IOException::class)
    fun authByIp(eSIM: Boolean): CompletableFuture<SITToken>
}
