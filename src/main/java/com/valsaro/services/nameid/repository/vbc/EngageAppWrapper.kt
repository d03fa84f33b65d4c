/*
 * A thin Koin singleton that sits in front of the Engage library. Registration, unregistration,
 * push messages, token refresh and permission changes are each forwarded to the EngageApp
 * instance. Listing registered numbers is instead a static call that needs a Context.
 * registerLogInterceptor installs a global interceptor that routes the library's log levels into
 * LogUtil under the tag engage.app, and it sets the minimum level by build type.
 */
package com.valsaro.services.nameid.repository.vbc

import android.content.Context
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.EngageApp.Settings
import com.zaltevo.engage.core.IEngageLoggingInterceptor
import com.zaltevo.engage.core.challenge.EngageRegistrationHandler
import com.zaltevo.engage.core.challenge.EngageUnregistrationHandler
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.LogUtil
import org.koin.core.annotation.Single

@Single
class EngageAppWrapper {

    private val buildUtils = BuildUtils()

    /**
     * This is a getter, not a stored field, so each use calls EngageApp.getInstance() again and
     * the wrapper keeps no reference of its own.
     */
    private val engageApp: EngageApp
        get() = EngageApp.getInstance()

    fun listRegisteredPhoneNumbers(context: Context): List<String> =
        EngageApp.getRegisteredPhoneNumbers(context)

    fun handlePushMessage(pushMessageData: Map<String, String>) =
        engageApp.handlePushMessage(pushMessageData)

    fun refreshCustomToken(token: String) =
        engageApp.onCustomTokenRefreshed(token)

    fun notifyPermissionChanged() =
        engageApp.onPermissionChanged()

    fun registerNumber(number: String, registrationHandler: EngageRegistrationHandler) =
        engageApp.register(number, registrationHandler)

    fun registerLogInterceptor(){
        // Levels follow android.util.Log: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
        Settings.setLoggingInterceptor(
            IEngageLoggingInterceptor { message, level ->
                run {
                    // Levels with no branch here, such as 0 or 7, are dropped without being
                    // logged.
                    when (level) {
                        2 -> LogUtil.verbose("engage.app", message)
                        3 -> LogUtil.debug("engage.app", message)
                        4 -> LogUtil.info("engage.app", message)
                        5 -> LogUtil.warn("engage.app", message)
                        // A new Throwable is made because the interceptor gets only a message and
                        // a level. Its stack trace shows where the interceptor ran.
                        6 -> LogUtil.e(
                            "engage.app",
                            message,
                            Throwable()
                        )
                    }
                }
            })
        // Debug builds pass 2, the lowest level mapped above. Other builds pass 6, the only level
        // sent to LogUtil.e.
        if (buildUtils.isDebugBuild()) {
            Settings.setMinimumLoggingLevel(2)
        } else {
            // handle other flavors
            Settings.setMinimumLoggingLevel(6)
        }
    }

    fun unregisterNumber(number: String, handler: EngageUnregistrationHandler) =
        engageApp.unregister(number, handler)
}
