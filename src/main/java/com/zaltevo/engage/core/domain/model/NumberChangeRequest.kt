/*
 * Bundles the inputs of a number change request; only extraMetadata may be null.
 */
package com.zaltevo.engage.core.domain.model

class NumberChangeRequest(
    val oldNumber: String,
    val newNumber: String,
    val deviceID: String,
    val oldApiKey: String,
    val extraMetadata: String?,
)
