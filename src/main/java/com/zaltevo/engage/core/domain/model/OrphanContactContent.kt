/*
 * Immutable contact content record; @Keep stops shrinkers from removing or renaming it.
 */
package com.zaltevo.engage.core.domain.model

import androidx.annotation.Keep

@Keep
data class OrphanContactContent(
    val ecm: EngageContentMetadata,
    val displayName: String,
    val aNumbers: List<String>,
    val contactId: Long,
)
