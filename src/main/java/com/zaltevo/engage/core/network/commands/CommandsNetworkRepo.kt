/*
 * Fetches the server's command list synchronously and maps each string to an EngageCommand.
 * Matching ignores case and unknown strings are skipped. A missing list gives an empty result,
 * while a failed HTTP status throws EngageHttpException.
 */
package com.zaltevo.engage.core.network.commands

import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.domain.model.EngageCommand
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.CommandRepository
import com.zaltevo.engage.core.util.log.L
import java.util.Locale

internal class CommandsNetworkRepo(@JvmField val commandsDTO: CommandsDTO) : CommandRepository {

    @WorkerThread
    override fun getCommands(pushToken: String?, token: String?): List<EngageCommand> {
        val encodedToken = token?.let { ApiAuth.encoder.encode(it) }
        val response = this.commandsDTO.getCommands(encodedToken, pushToken).execute()

        if (response.isSuccessful) {
            val commandsResponse = response.body()
            val commandStrings = commandsResponse?.commands
            // A null body and a null commands field both end here, so this method never returns
            // null.
            if (commandStrings == null) {
                L.i("Commands in response was null. Returning empty list")
                return emptyList()
            }

            val commands = mutableListOf<EngageCommand>()
            for (command in commandStrings) {
                // Locale.US keeps lowercasing the same on every device locale. For example,
                // "RefreshToken" and "REFRESHTOKEN" both map to RefreshTokenCommand.
                val engageCommand = when (command.lowercase(Locale.US)) {
                    "refreshtoken" -> EngageCommand.RefreshTokenCommand
                    "getundeliveredcontent" -> EngageCommand.UndeliveredContentCommand
                    "getremoteconfig" -> EngageCommand.ConfigUpdateCommand
                    else -> {
                        L.i("Unknown command: $command. Skipping")
                        // continue skips the add, so an unknown entry is dropped without failing
                        // the list. Duplicate known commands are kept, in server order.
                        continue
                    }
                }
                commands.add(engageCommand)
            }
            return commands
        } else {
            val errorMessage = "(${response.code()}) Commands could not be fetched.\n ${response.errorBody()?.string()}"
            L.e(errorMessage)
            L.e(response.message())
            throw EngageException.EngageHttpException(response.message(), response.code())
        }
    }
}
