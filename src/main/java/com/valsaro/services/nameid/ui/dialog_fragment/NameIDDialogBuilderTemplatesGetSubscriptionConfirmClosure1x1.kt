/*
 * Click action that passes the fixed Subscription_Flow_Completed event name to the callback given
 * at construction, and does nothing else.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.utility.ApptentiveCallBack

/**
 * Reports the completed subscription flow event.
 */
internal class NameIDDialogBuilderTemplatesGetSubscriptionConfirmClosure1x1(
    private val back: ApptentiveCallBack
) : () -> Unit {
    override fun invoke() {
        back.onApptentiveEvent("Subscription_Flow_Completed")
    }
}
