/*
 * Declares an empty marker interface with no members for security SDK wrapping.
 */
package com.valsaro.services.nameid.core.repository.security

interface SecuritySDKWrapper
