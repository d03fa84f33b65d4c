/*
 * Base contract for optional components, each of which receives an analytics manager through
 * setAnalytics.
 */
package com.zaltevo.engage.core.component

import androidx.annotation.Keep
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager

@Keep
interface IOptionalComponent {
    fun setAnalytics(analyticsManager: IAnalyticsManager)
}
