/*
 * Carries an API key string as a read-only property.
 */
package com.zaltevo.engage.core.domain.model

class ApiCredentials(val apiKey: String, platformId: String)
