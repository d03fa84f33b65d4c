/*
 * Exposes the SDK's public entry point as a singleton. Initialization sets up local config, the
 * shared database, a settings provider, a challenge handler and a session, then performs optional
 * Firebase setup, a token refresh and a one-time contact rebuild. Query methods such as sdkVersion
 * or isEnabled only delegate to iAppSettings. Component discovery happens the first time this
 * object is touched, because components is built in its initializer. Initialization does its setup
 * only when EngageApp.isInitialized() reports false; otherwise it just logs a warning.
 */
package com.zaltevo.engage.core

import android.content.Context
import com.zaltevo.engage.core.challenge.ChallengeFactory
import com.zaltevo.engage.core.challenge.ChallengeHandler
import com.zaltevo.engage.core.challenge.DirectChallengeHandler
import com.zaltevo.engage.core.challenge.QueuedChallengeHandler
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.usecase.CheckPermissionUseCase
import com.zaltevo.engage.core.domain.usecase.ContentCleaner
import com.zaltevo.engage.core.domain.usecase.CydOwnerCheckUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.domain.usecase.RepopulateOrphanContactsUseCase
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase
import com.zaltevo.engage.core.repo.source.ComponentSource
import com.zaltevo.engage.core.repo.source.OrphanContactRepository
import com.zaltevo.engage.core.util.SharedPrefsStorage
import com.zaltevo.engage.core.util.log.L
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager

/**
 * Public facing SDK wrapper.
 */
public object EngageSdk {

    /**
     * Active session, available once the SDK has been initialized and configured.
     */
    internal var sdkSession: ChallengeSession? = null

    /**
     * Being lateinit, every query method that reads it throws UninitializedPropertyAccessException
     * until initializeExternal has assigned it.
     */
    internal lateinit var iAppSettings: AppSettingsProvider

    /**
     * The currently active [ChallengeHandler].
     */
    internal var activeChallenge: ChallengeHandler? = null

    internal val defaultListener = ContentListenerNotifier()

    /**
     * Local component retrieval.
     */
    internal val components = ComponentLoader()

    /** [components] as the Java sources read them. */
    @JvmField
    internal val GlobalState: ComponentLoader = components

    /**
     * Read through ServiceLocator on every access rather than cached here.
     */
    val analyticsManager: IAnalyticsManager
        get() = ServiceLocator.getAnalyticsManager()

    internal val listenerNotifier: ContentListenerNotifier
        get() = defaultListener

    fun getSdkSession(): ChallengeSession? = sdkSession

    /**
     * Java callers see this as defaultListenerNotifier(), while Kotlin callers use
     * getDefaultListener().
     */
    @JvmName("defaultListenerNotifier")
    internal fun getDefaultListener(): ContentListenerNotifier = defaultListener

    fun getInstance(): EngageSdk = this

    fun initialize(context: Context) = initializeExternal(context)

    /**
     * Like the other query methods below, this delegates to iAppSettings, so it fails if called
     * before initialize.
     */
    fun sdkVersion(): String = iAppSettings.getVersion()

    fun isPhoneNumberRegistered(context: Context, number: String): Boolean =
        iAppSettings.isPhoneVerified(context, number)

    fun registeredPhoneNumbers(context: Context): List<String> = iAppSettings.getRegisteredNumbers(context)

    fun isEnabled(context: Context): Boolean = iAppSettings.isEnabled(context)

    fun isEngageMessage(messageData: Map<String, String>): Boolean = iAppSettings.isEngageMessage(messageData)

    /**
     * Initializes the SDK.
     */
    internal fun initializeExternal(
        context: Context,
    ) {
        if (EngageApp.isInitialized()) {
            L.w("Engage SDK instance has been initialized before. Please check if you are initializing it twice")
        } else {
            // The result may be null, but the database and iAppSettings are still set up below
            // before that is checked, so the query methods work even when configuration failed.
            val engageConfig = EngageAppParams.initializeLocalConfig(context = context)

            // Created once from the application context, which outlives any Activity passed in. It
            // must exist before ChallengeFactory is first used, because that object's property
            // initializers read EngageSqlDataSource.instance with !!.
            if (EngageSqlDataSource.instance == null) {
                EngageSqlDataSource.instance = EngageSqlDataSource(context = context.applicationContext)
            }

            EngageSqlDataSource.instance!!

            iAppSettings = EngageStateProvider(
                checkCydOwnerUseCase = CydOwnerCheckUseCase(),
                checkPhoneRegisteredUseCase = ServiceLocator.isRegisteredUseCase(),
                appSettingsProvider = SharedPrefsStorage,
                contactRepository = ServiceLocator.contactRepository()
            )
            iAppSettings = EngageStateProvider(
                checkCydOwnerUseCase = CydOwnerCheckUseCase(),
                checkPhoneRegisteredUseCase = ServiceLocator.isRegisteredUseCase(),
                appSettingsProvider = SharedPrefsStorage,
                contactRepository = ServiceLocator.contactRepository()
            )

            if (engageConfig == null) {
                L.e("Error encountered while initializing SDK - configuration not done")
            } else {
                // The session and its handler are built only once, while the Firebase, token and
                // rebuild steps after this block run whenever configuration loaded.
                if (sdkSession == null) {
                    val challenge = ChallengeFactory.create(
                        context,
                        engageConfig.challengeType
                    )
                    // One shared handler per kind of challenge
                    val handler: ChallengeHandler = if (challenge.canAutoCompleteChallenge()) {
                        // Challenges that can complete themselves go to the queued handler and the
                        // rest to the direct one; if a handler of that kind already exists it is
                        // reused, and the challenge just created is not passed to it.
                        if (QueuedChallengeHandler.current == null) {
                            QueuedChallengeHandler.current = QueuedChallengeHandler(challenge)
                        }
                        QueuedChallengeHandler.current!!
                    } else {
                        if (DirectChallengeHandler.current == null) {
                            DirectChallengeHandler.current = DirectChallengeHandler(challenge)
                        }
                        DirectChallengeHandler.current!!
                    }
                    activeChallenge = handler

                    val usecase = ServiceLocator.checkPermissionUseCase()
                    val unregisterUseCase = UnregisterNumberUseCase(
                        ServiceLocator.contactRepository(),
                        EngageAppParams,
                        SharedPrefsStorage)
                    val completeRegistrationUseCase = ServiceLocator.completeRegistrationUseCase(context)
                    val lifecycleRepository = ServiceLocator.lifecycleRepository()
                    // The session receives the chosen handler, and activeChallenge above holds
                    // that same handler.
                    sdkSession = EngageManager(
                        context,
                        handler,
                        SharedPrefsStorage,
                        EngageAppParams,
                        usecase,
                        unregisterUseCase,
                        completeRegistrationUseCase,
                        lifecycleRepository
                    )
                    ServiceLocator.lifecycleRepository().stop(context)

                    // Cleaning failures are logged and swallowed so the remaining setup still
                    // runs.
                    try {
                        ServiceLocator.contentCleaner().execute(
                            ContentCleaner.CleanParams(
                                context
                            ),
                            null
                        )
                    } catch (exc: Exception) {
                        L.e("Encountered exception while cleaning data", exc)
                    }
                }

                // Only runs if ComponentLoader found a Firebase module; with none,
                // firebaseComponent is null and this step is skipped.
                components.firebaseComponent?.let {
                    L.v("Setting up firebase component.")
                    it.initialize(context)
                }

                ServiceLocator.refreshTokenUseCase()
                    .execute(RefreshTokenUseCase.RefreshTokenParams(context, null, false), null)

                // Repopulate the db once if contact permission has been granted.
                val sp = context
                    .applicationContext
                    .getSharedPreferences("clean_and_rebuild_db", Context.MODE_PRIVATE)

                // Defaults to false when the key is absent, so a fresh install attempts the
                // rebuild; this method only reads the flag and never sets it.
                val isRebuilt: Boolean = sp.getBoolean("is_db_rebuilt", false)

                if (!isRebuilt) {
                    val hasPermission: Boolean = ServiceLocator
                        .checkPermissionUseCase()
                        .run(CheckPermissionUseCase.Params(context, EngagePermission.CONTACT))

                    // Without contact permission nothing runs now, and the check repeats on the
                    // next initialization.
                    if (hasPermission) {
                        // The use case is built once, backed by the same database singleton, and
                        // cached in ServiceLocator for reuse.
                        if (ServiceLocator.repopulateUseCase == null) {
                            ServiceLocator.repopulateUseCase = RepopulateOrphanContactsUseCase(
                                SharedPrefsStorage,
                                ComponentSource(),
                                ServiceLocator.checkPermissionUseCase(),
                                OrphanContactRepository(
                                    db = EngageSqlDataSource.instance!!
                                )
                            )
                        }
                        ServiceLocator.repopulateUseCase!!
                            .execute(context.applicationContext, null)
                    }
                }
            }
        }
    }
}
