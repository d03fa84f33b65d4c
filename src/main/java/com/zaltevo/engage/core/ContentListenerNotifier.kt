/*
 * Forwards displayed and pushed content events to whichever app listener is set, each as a task
 * posted to the main looper. The listener field is read when the posted task runs, not when the
 * event arrives, so a listener cleared in between receives nothing.
 */
package com.zaltevo.engage.core

import android.os.Handler
import android.os.Looper
import com.zaltevo.engage.core.util.log.L

/**
 * Notifies the registered content listeners about new Engage content events on the main thread.
 */
internal class ContentListenerNotifier: ContentListener {
    var displayedListener: EngageApp.OnEngageContentDisplayedListener? = null
    var pushedListener: EngageApp.OnEngageContentPushedListener? = null

    override fun onContentDisplayed(content: EngageApp.EngageDisplayedContent) {
        L.d("Calling content displayed listener")
        Handler(Looper.getMainLooper()).post {
            displayedListener?.onDisplayed(content)
        }
    }

    override fun onContentPushed(content: EngageApp.EngagePushedContent) {
        L.d("Calling content pushed listener")
        Handler(Looper.getMainLooper()).post {
            pushedListener?.onPushed(content)
        }
    }
}
