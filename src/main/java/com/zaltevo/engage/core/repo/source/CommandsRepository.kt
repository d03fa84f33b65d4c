/*
 * Passes command fetching to the network command source and turns its failures into Engage
 * exceptions. A socket timeout becomes EngageTimeoutException, and any other throwable, including
 * Engage exceptions, becomes EngageUnknownException with the same message.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.domain.model.EngageCommand
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.EngageException.EngageTimeoutException
import com.zaltevo.engage.core.domain.model.EngageException.EngageUnknownException
import com.zaltevo.engage.core.domain.repo.CommandRepository as DomainCommandRepository
import com.zaltevo.engage.core.repo.CommandRepository
import java.net.SocketTimeoutException

/**
 * @suppress
 */
internal class CommandsRepository(private val commandsNetwork: CommandRepository) :
    DomainCommandRepository {

    @Throws(EngageException::class)
    override fun getCommands(token: String, apiKey: String): List<EngageCommand> {
        // The timeout catch has to come before the Throwable catch, or timeouts would be reported
        // as unknown errors.
        return try {
            commandsNetwork.getCommands(token, apiKey)
        } catch (e: SocketTimeoutException) {
            throw EngageTimeoutException(e.message)
        } catch (e: Throwable) {
            throw EngageUnknownException(e.message)
        }
    }
}
