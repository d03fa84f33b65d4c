/*
 * Polls for pending commands on a ThreadUtil executor and acts on each one. run needs a session id
 * from prefs and a non-empty value from prefs.getLocale, which serves as the API key; without
 * either it returns before any request. Commands trigger a token refresh, undelivered-content
 * delivery or a main-thread config-update callback. Every command, unknown ones included, stashes
 * a telemetry event.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zaltevo.engage.core.ConfigUpdateRegistration
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.domain.model.EngageCommand
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.repo.CommandRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L
import java.util.UUID

class ProcessCommandsUseCase(
    private val commandsRepo: CommandRepository,
    private val tokenUseCase: RefreshTokenUseCase,
    private val analytics: IAnalyticsManager,
    private val prefs: PreferenceStore,
    private val undeliveredUseCase: DeliverUndeliveredContentUseCase,
) : UseCase2<Context, Unit>(executor = ThreadUtil.getExecutor()) {

    override fun run(params: Context) {
        L.v("Checking new commands..")

        val token = prefs.getSessionId(params.applicationContext)
        // The value read by getLocale is what getCommands receives as the API key.
        val apiKey = prefs.getLocale(params.applicationContext)

        if (token == null) {
            L.d("Token is null. Skipping command check")
            return
        }
        if (apiKey.isEmpty()) {
            L.d("Api key is empty. Skipping command check")
            return
        }

        // An EngageException from fetching or from processing is logged and ends this run with no
        // retry.
        try {
            val commands = commandsRepo.getCommands(token, apiKey)
            processCommands(params, commands)
        } catch (e: EngageException) {
            L.e(e.message, e)
        }
    }

    /**
     * The listener is invoked on the main looper, and nothing happens when none is set.
     */
    fun postConfigUpdate() {
        Handler(Looper.getMainLooper()).post {
            ConfigUpdateRegistration.updateListener?.onReceived()
        }
    }

    fun processCommands(context: Context, commands: List<EngageCommand>) {
        for (command in commands) {
            // The beacon id is preferred as the telemetry session value; without config a fresh
            // random UUID is made for each command, so events from one batch then share no id.
            val nonSession = EngageAppParams.engageConfig?.beaconId ?: UUID.randomUUID().toString()
            when (command) {
                EngageCommand.RefreshTokenCommand -> {
                    L.v("Command - refresh token")
                    // With no listener, the event is stashed whether or not the refresh succeeds.
                    tokenUseCase.execute(RefreshTokenUseCase.RefreshTokenParams(context, null, true), null)
                    analytics.stashEvent(TelemetryEvent(nonSession, null, Event.Command.RefreshToken()))
                }

                EngageCommand.UndeliveredContentCommand -> {
                    L.v("Command - undelivered content")
                    // Unlike the token refresh, this calls run directly, so the event is stashed
                    // only after run returns.
                    undeliveredUseCase.run(context)
                    analytics.stashEvent(TelemetryEvent(nonSession, null, Event.Command.UndeliveredContent()))
                }

                EngageCommand.ConfigUpdateCommand -> {
                    postConfigUpdate()
                    analytics.stashEvent(TelemetryEvent(nonSession, null, Event.Command.ConfigUpdate()))
                }

                else -> {
                    L.v("Command - unknown command")
                    analytics.stashEvent(TelemetryEvent(nonSession, null, Event.Command.UnknownCommand()))
                }
            }
        }
    }
}
