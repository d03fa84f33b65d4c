/*
 * Declares the service accessors that FoRemoteNeotron adds on top of IFoRemote. The feedback, call
 * log, analytics, features and registration services are properties, and the Kona service is a
 * function.
 */
package com.zaltevo.focore.remote_neotron

import com.zaltevo.focore.remote.IFoRemote
import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService

interface IFoRemoteNeotron : IFoRemote {
    val feedbackService: FoNeotronFeedbackService
    val callLogService: NeotronCallLogService
    val analyticsService: FoNeotronAnalyticsService
    val featuresAndUserPrefsService: NeotronFeaturesAndUserPrefsService
    val registrationService: NeotronRegistrationService

    /**
     * In FoRemoteNeotron this returns the same KonaServiceImpl instance that updateUrls reloads.
     */
    fun konaService(): KonaService
}
