/*
 * Optional component contract for showing, hiding and dismissing an overlay built from engage
 * content, plus checks for overlay permission and whether an overlay is currently showing.
 */
package com.zaltevo.engage.core.component

import android.content.Context
import androidx.annotation.Keep
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.util.exception.EngageParameterException

@Keep
interface IOverlayComponent : IOptionalComponent {
    fun hasOverlayPermission(context: Context?): Boolean

    /**
     * May throw EngageParameterException; the formatted number may be null, while
     * screenOffOrLocked and multiCall pass the call's state.
     */
    @Throws(EngageParameterException::class)
    fun showOverlay(
        applicationContext: Context,
        engageContent: EngageContent,
        screenOffOrLocked: Boolean,
        callId: String,
        formattedCallingNumber: String?,
        multiCall: Boolean,
    )

    fun hideAction()

    fun isOverlayShowing(): Boolean

    fun onCallFinished(context: Context)

    fun dismissOverlay(
        context: Context,
    ): Boolean
}
