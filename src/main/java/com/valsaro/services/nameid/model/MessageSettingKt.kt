/*
 * Holds a file-private log tag: MessageSetting's simple class name followed by "#".
 */
package com.valsaro.services.nameid.model

private val LOG_TAG = MessageSetting::class.java.simpleName + "#"
