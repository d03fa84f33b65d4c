/*
 * Holds a registered number and its bearer, which ChangeNumberUseCase sends as the old API key.
 */
package com.zaltevo.engage.core.domain.model

class RegisteredNumber(val number: String, val bearer: String, val extraMetadata: String?)
