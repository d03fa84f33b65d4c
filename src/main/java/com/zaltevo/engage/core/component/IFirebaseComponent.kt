/*
 * Optional component that is initialized with a nullable context and exposes a nullable token.
 */
package com.zaltevo.engage.core.component

import android.content.Context
import androidx.annotation.Keep

@Keep
interface IFirebaseComponent : IOptionalComponent {
    val token: String?

    fun initialize(context: Context?)
}
