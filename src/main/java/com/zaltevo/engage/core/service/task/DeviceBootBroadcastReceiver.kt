/*
 * Reacts to the device boot broadcast by calling stop on the lifecycle repository, and ignores
 * null intents and other actions.
 */
package com.zaltevo.engage.core.service.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.util.log.L

class DeviceBootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            L.d("intent received and it is null")
            return
        }

        try {
            if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
                L.d("Boot completed, starting the clean up task again")

                ServiceLocator.lifecycleRepository().stop(context)
            } else {
                L.d("action is not correct, received " + intent.action)
            }
        } catch (ex: NullPointerException) {
            L.e(ex)
        }
    }
}
