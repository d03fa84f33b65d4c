/*
 * This suspending lambda captures an agent and the push-token registration arguments. When a
 * coroutine invokes it, it ignores the scope and returns the status from doRegisterPushToken.
 * Unlike Security.registerPushToken, it requires a non-null serviceName.
 */
package com.valsaro.android.sdk.security.main

import com.valsaro.android.sdk.security.model.PushTokenStatus
import kotlinx.coroutines.CoroutineScope

internal class SecurityAgentRegisterPushTokenCompatClosure(
    private val agent: SecurityAgent,
    private val pushToken: String,
    private val serviceName: String,
    private val subscriptionId: Int
) : suspend (CoroutineScope) -> PushTokenStatus {
    override suspend fun invoke(scope: CoroutineScope): PushTokenStatus =
        agent.doRegisterPushToken(pushToken, serviceName, subscriptionId)
}
