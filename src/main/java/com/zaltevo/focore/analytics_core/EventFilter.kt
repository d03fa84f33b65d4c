/*
 * Declares an empty singleton with no members or behavior.
 */
package com.zaltevo.focore.analytics_core

object EventFilter
