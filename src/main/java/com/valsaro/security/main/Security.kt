/*
 * Exposes four asynchronous EAP-AKA and IP based operations that each return a CompletableFuture
 * of an MSISDN item or an SIT token. Every public call first clears the shared result fields, then
 * starts a GlobalScope coroutine that runs a private suspend helper. buildRetrofit assembles the
 * OkHttp client and Retrofit service for a call, with eSIM passed into the gzip interceptor. The
 * companion factory builds the preferences, utility and connectivity objects from the application
 * context and passes them to the constructor.
 */
package com.valsaro.security.main

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.google.gson.GsonBuilder
import com.valsaro.security.api.AddHeadersInterceptor
import com.valsaro.security.api.ApiService
import com.valsaro.security.api.GzipInterceptor
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.preferences.SecurityPrefs
import com.valsaro.security.utils.UtilityInterface
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.future.future

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@ExperimentalCoroutinesApi
class Security(
    private val mApplication: Application,
    private val mUtility: UtilityInterface,
    private val preferences: SecurityPrefs,
    private val connectivity: Connectivity,
    private val serviceName: String,
    private val appName: String,
    private val deviceModel: String,
    private val osVersion: String,
    private val appBuildVersion: String
) : SecurityInterface {


    /**
     * Conflated channel: a subscriber only ever sees the most recent string sent, as older values
     * are dropped when a newer one arrives.
     */
    private val broadcast = ConflatedBroadcastChannel<String>()
    /**
     * Result fields are shared by every call on this instance, so starting a new call replaces
     * whatever the previous call left here.
     */
    private var sitToken: SITToken = SITToken()
    private var fetchedMsisdn : MSISDNItem = MSISDNItem()
    private var imeiBase64 = ""
    private var token = ""
    private var akaToken = ""
    /**
     * Starts as NO_AUTH until an authentication flow sets it.
     */
    private var authenticationType = AuthenticationType.NO_AUTH


    /**
     * True on API levels up to 27, since P is API 28.
     */
    private fun isBelowPie(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    }

    /**
     * A fresh client and service are built for each call, so the eSIM flag chosen by the caller
     * reaches the gzip interceptor.
     */
    private fun buildRetrofit(eSIM: Boolean): RemoteDataSource {
        // Configured for body logging but never added to the client
        val httpLoggingInterceptor = HttpLoggingInterceptor { }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val gzipInterceptor = GzipInterceptor(serviceName, appName, deviceModel, osVersion, appBuildVersion, eSIM, mUtility)
        val addHeadersInterceptor = AddHeadersInterceptor(serviceName)
        // The gzip interceptor is an application interceptor and runs once per call before the
        // headers interceptor. The headers interceptor is a network interceptor and runs on every
        // network request, redirects included. Connect and read each time out after 20 seconds.
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addNetworkInterceptor(addHeadersInterceptor)
            .addInterceptor(gzipInterceptor)
            .build()
        val gson = GsonBuilder().f().create()
        val apiService = Retrofit.Builder()
            .baseUrl("https://eas3.msg.example")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(ApiService::class.java)
        return RemoteDataSource(apiService)
    }

    @RequiresApi
    private fun hasCarrierPrivileges(subId: Int?): Boolean {
        // createForSubscriptionId returns a TelephonyManager bound to that subscription, so the
        // privilege check applies to the given SIM rather than the default one.
        val manager = mApplication.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Check the given subscription, or the default one when none is given
        return if (subId != null) {
            manager.createForSubscriptionId(subId).hasCarrierPrivileges()
        } else {
            manager.hasCarrierPrivileges()
        }
    }

    /**
     * Grants checked against the application context, so the result does not depend on any
     * activity.
     */
    private fun hasPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            mApplication.applicationContext,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Replaces both results with fresh empty objects, so a caller never gets a token or MSISDN
     * left over from an earlier request.
     */
    private fun resetResults() {
        sitToken = SITToken()
        fetchedMsisdn = MSISDNItem()
    }

    override fun getMsisdnByEapAka(eSIM: Boolean, subId: Int?): CompletableFuture<MSISDNItem> {
        // The reset runs on the caller's thread before the coroutine is launched, so the fields
        // are already cleared when the future is returned.
        resetResults()
        // With no dispatcher given, GlobalScope.future runs on Dispatchers.Default, the same pool
        // the auth methods name explicitly.
        return GlobalScope.future {
            msisdnByEapAka(eSIM, subId)
        }
    }

    @RequiresApi
    override fun authByEapAka(eSIM: Boolean, subId: Int?): CompletableFuture<SITToken> {
        mUtility.log("i", "security_module", "start eapaka")
        resetResults()
        return GlobalScope.future(Dispatchers.Default) {
            doAuthByEapAka(eSIM, subId)
        }
    }

    /**
     * Same reset and launch pattern as the EAP-AKA lookup, but the work is delegated to the IP
     * based helper.
     */
    override fun getMsisdnByIp(eSIM: Boolean): CompletableFuture<MSISDNItem> {
        resetResults()
        return GlobalScope.future {
            doMsisdnByIp(eSIM)
        }
    }

    @RequiresApi
    override fun authByIp(eSIM: Boolean): CompletableFuture<SITToken> {
        resetResults()
        return GlobalScope.future(Dispatchers.Default) {
            doAuthByIp(eSIM)
        }
    }

    private suspend fun addLog(tag: String = "", log: String) {
    }


    companion object {
        @JvmStatic
        fun create(
            application: Application,
            name: String,
            appName: String,
            deviceModel: String,
            osVersion: String,
            versionCode: String
        ): Security {
            // Prefs and utility receive the application context rather than the Application, so
            // they hold no reference beyond the process-wide context.
            var context = application
            val prefs = SecurityPrefs.create(context.applicationContext)
            val utility = UtilityModule(context.applicationContext)
            val connectivity = ConnectivityModule(SystemClock()).create()
            return Security(context, utility, prefs, connectivity, name, appName, deviceModel, osVersion, versionCode)
        }

    }


}
