/*
 * Refreshes the push token for every stored contact on the executor from ThreadUtil. When a token
 * is passed in, a config exists and the component is registered, the token is first checked
 * against the value stored under getAppVersion. The refresh stops if the two differ and force is
 * not set, or if the stored value is blank. The display permission and permission mask are then
 * computed once. Next the token is resolved and saved with saveAppName, and saveAppInfo runs once
 * per contact.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context

import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L

open class RefreshTokenUseCase(
    private val tokenRepo: AppInfoRepository,
    private val registrationRepo: ContactRepository,
    private val permUC: CheckPermissionUseCase,
    private val permDetailsUC: PermissionMaskUseCase,
    private val engageConfig: EngageConfigProvider,
    private val componentRepo: ComponentRepository
) :
    BackgroundUseCase<RefreshTokenUseCase.RefreshTokenParams, Unit>(ThreadUtil.getExecutor()) {

    public class RefreshTokenParams(
        val context: Context,
        val token: String? = null,
        val force: Boolean = false
    )

    override fun execute(params: RefreshTokenParams) {

        var oldToken: String? = null

        if (params.token != null && engageConfig.getEngageConfig() != null &&
            componentRepo.isRegistered()
        ) {
            // orEmpty turns a missing stored value into an empty string, so it can never equal a
            // non-null token and aborts here unless force is set.
            oldToken = tokenRepo.getAppVersion(params.context).orEmpty()
            if (params.token != oldToken && !params.force) {
                L.d(
                    "Engage Firebase is being used. " +
                            "But this token is NOT Engage Firebase Token. Aborting token refresh."
                )
                return
            } else if (oldToken.isBlank() || oldToken.isEmpty()) {
                L.e(
                    "Engage Firebase is being used but the token is empty. " +
                            "Aborting token refresh"
                )
                return
            } else {
                L.d(
                    "Engage Firebase is being used and this token is Engage Firebase Token."
                )
            }
        }

        /**
         * Both permission results are computed outside the try, so exceptions from these use cases
         * are not caught by the handlers below.
         */
        val canShow =
            permUC.run(
                CheckPermissionUseCase.Params(
                    params.context,
                    EngagePermission.ANY_TO_DISPLAY_CONTENT
                )
            )
        val permsMask =
            permDetailsUC.run(params.context)

        try {
            var token = params.token
            if (token == null) {
                // The fallback order is the passed token, then the value from getAppName, then the
                // value from getAppVersion.
                token = tokenRepo.getAppName(params.context) ?: tokenRepo.getAppVersion(params.context)
            }

            if (token == null)
                L.e("Firebase token is null, can't refresh token. Check your connection")
            else {
                L.v("FB token is not null. Saving it to use it later.")
                tokenRepo.saveAppName(params.context, token)

                val registrations = registrationRepo.getContacts(params.context)

                if (registrations.isEmpty()) {
                    L.w("No registration found. Skipping token refresh")
                } else {
                    for (index in registrations.indices) {
                        val it = registrations[index]
                        L.v("Refreshing token for ${it.number}", true)
                        // Every contact gets the same token, permissions and force flag with its
                        // own bearer and metadata. The last argument is true only for the final
                        // contact: with 3 contacts, only index 2 passes true.
                        tokenRepo.saveAppInfo(
                            params.context,
                            token,
                            canShow,
                            permsMask,
                            it.bearer,
                            it.extraMetadata,
                            params.force,
                            index == registrations.size - 1
                        )
                    }
                }
            }
        } catch (ex: EngageException) {
            // An EngageException is logged with its status code, and any other Throwable is logged
            // by the next handler. Nothing is rethrown.
            L.e(
                "${ex.message} - ${ex.statusCode}",
                ex
            )
        } catch (ex: Throwable) {
            L.e(ex)
        }
    }
}
