/*
 * Declares an empty FileProvider subclass, so it behaves exactly like FileProvider.
 */
package com.zaltevo.logr

import androidx.core.content.FileProvider

class LogProvider : FileProvider()
