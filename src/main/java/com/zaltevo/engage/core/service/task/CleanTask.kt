/*
 * Periodic WorkManager job that purges expired content, dismisses any overlay, and refreshes the
 * push token when the display-content permission state differs from the stored flag. All steps run
 * in order inside one try, so a failure in an earlier step skips the later ones, and the job
 * always reports success.
 */
package com.zaltevo.engage.core.service.task

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaltevo.engage.core.EngageSdk
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.usecase.CheckPermissionUseCase
import com.zaltevo.engage.core.domain.usecase.ContentCleaner
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.repo.source.ComponentSource
import com.zaltevo.engage.core.repo.source.ContentRepository
import com.zaltevo.engage.core.repo.source.PermissionRepository
import com.zaltevo.engage.core.util.log.L

internal class CleanTask(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    fun runCleanup(context: Context) {
        // Builds the ContentCleaner only when ServiceLocator has none and stores it there, so
        // later runs reuse the same instance.
        if (ServiceLocator.contentCleaner == null) {
            ServiceLocator.contentCleaner =
                ContentCleaner(
                    ContentRepository(EngageSqlDataSource.instance!!),
                    PermissionRepository(),
                    ComponentSource(),
                    ServiceLocator.getAnalyticsManager()
                )
        }

        ServiceLocator.contentCleaner!!.execute(
            ContentCleaner.CleanParams(context, null, 0, null),
            null
        )
    }

    override fun doWork(): Result {
        try {
            L.d("Cleaning expired content")
            runCleanup(applicationContext)

            L.v("Removing overlay if it exists")
            val overlayManager = EngageSdk.components.overlayComponent

            // The elvis branch runs whenever the expression is null, which covers a missing
            // overlay component.
            overlayManager?.dismissOverlay(applicationContext)
                ?: L.i("Overlay module does not exist")

            L.d("Checking if permissions have changed")
            val hasPermissions =
                ServiceLocator.checkPermissionUseCase().run(
                    CheckPermissionUseCase.Params(
                        applicationContext,
                        EngagePermission.ANY_TO_DISPLAY_CONTENT
                    )
                )
            // Reads the stored flag with a default of false, so when nothing is stored yet and
            // permission is now granted, true != false triggers a token refresh.
            val hadPermissions = applicationContext.applicationContext
                .getSharedPreferences("cyd_storage", Context.MODE_PRIVATE)
                .getBoolean("engage_had_permissions", false)

            if (hasPermissions != hadPermissions) {
                L.i("Refreshing the token because permissions changed")
                L.i("permissions now: $hasPermissions - permissions before $hadPermissions")
                ServiceLocator.refreshTokenUseCase()
                    .execute(
                        RefreshTokenUseCase.RefreshTokenParams(
                            context = applicationContext
                        )
                    )
            }
        } catch (t: Throwable) {
            L.e("Encountered an error while doing background task.", t)
        }
        // Returned even after a caught error, so WorkManager never retries this run.
        return Result.success()
    }
}
