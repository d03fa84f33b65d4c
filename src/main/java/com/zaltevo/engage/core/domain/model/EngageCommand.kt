/*
 * Closed set of three singleton commands, so each one is compared by identity.
 */
package com.zaltevo.engage.core.domain.model

sealed class EngageCommand {

    object RefreshTokenCommand : EngageCommand()

    object UndeliveredContentCommand : EngageCommand()

    object ConfigUpdateCommand : EngageCommand()
}
