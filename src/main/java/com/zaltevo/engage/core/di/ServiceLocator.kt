/*
 * Builds and hands out the engage use cases, repositories and network clients from one shared
 * object. Some objects are created on first request and cached in nullable fields; the rest are
 * built fresh on every call. Every network client is built by ApiAuth.create against the endpoint
 * from EngageAppParams.getEngageConfig(), and every data repository uses
 * EngageSqlDataSource.instance. Both must be set before the first call, or the `!!` checks throw
 * NullPointerException. Asking for dailyCommandUseCase also builds and caches the content-push
 * chain, because the refresh-registration use case it creates calls contentPushUseCase().
 */
package com.zaltevo.engage.core.di

import android.content.Context
import com.zaltevo.engage.core.challenge.ChallengeFactory
import com.zaltevo.engage.core.challenge.DirectChallengeHandler
import com.zaltevo.engage.core.challenge.QueuedChallengeHandler
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.data.source.TokenStore
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.domain.usecase.CheckPermissionUseCase
import com.zaltevo.engage.core.domain.usecase.CompleteRegistrationUseCase
import com.zaltevo.engage.core.domain.usecase.ContentCleaner
import com.zaltevo.engage.core.domain.usecase.ContentPushUseCase
import com.zaltevo.engage.core.domain.usecase.DeliverUndeliveredContentUseCase
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase
import com.zaltevo.engage.core.domain.usecase.ParsePushMessageUseCase
import com.zaltevo.engage.core.domain.usecase.PermissionMaskUseCase
import com.zaltevo.engage.core.domain.usecase.ProcessCommandsUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.domain.usecase.RepopulateOrphanContactsUseCase
import com.zaltevo.engage.core.domain.usecase.SaveContentUseCase
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.network.commands.CommandsDTO
import com.zaltevo.engage.core.network.commands.CommandsNetworkRepo
import com.zaltevo.engage.core.network.pushcontent.PushContentDTO
import com.zaltevo.engage.core.network.pushcontent.PushContentRepositoryImpl
import com.zaltevo.engage.core.network.registration.RegistrationRepositoryImpl
import com.zaltevo.engage.core.network.registration.RegistrationStatusDTO
import com.zaltevo.engage.core.network.token.TokenDTO
import com.zaltevo.engage.core.network.token.TokenRepositoryImpl
import com.zaltevo.engage.core.network.undeliveredcontent.UndeliveredContentDTO
import com.zaltevo.engage.core.network.undeliveredcontent.UndeliveredContentFetcher
import com.zaltevo.engage.core.repo.LifecycleRepository
import com.zaltevo.engage.core.repo.RemoteRegistrationRepository as PushContentRepository
import com.zaltevo.engage.core.repo.source.CommandsRepository
import com.zaltevo.engage.core.repo.source.ComponentSource
import com.zaltevo.engage.core.repo.source.ContentRepo
import com.zaltevo.engage.core.repo.source.ContentRepository
import com.zaltevo.engage.core.repo.source.EngageContentRepository
import com.zaltevo.engage.core.repo.source.PermissionRepository
import com.zaltevo.engage.core.repo.source.PushMessageRepo
import com.zaltevo.engage.core.repo.source.PushTokenRepo
import com.zaltevo.engage.core.repo.source.RegistrationRepo
import com.zaltevo.engage.core.repo.source.RemoteRepository
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.task.WorkTaskScheduler
import com.zaltevo.engage.core.util.SharedPrefsStorage

object ServiceLocator {

    /**
     * Set only by lifecycleRepository() on its first call and reused afterwards.
     */
    private var taskRepository: LifecycleRepository? = null
    /**
     * Filled inside contentPushUseCase() only, when the push use case is first assembled.
     */
    private var pushContentRepository: PushContentRepository? = null
    private var commandUseCase: ProcessCommandsUseCase? = null
    /**
     * Once set, later contentPushUseCase() calls return it without rebuilding any of its
     * dependencies.
     */
    private var engageUseCase: ContentPushUseCase? = null
    private var registrationUseCase: SaveContentUseCase? = null
    /**
     * Public and mutable, so an instance assigned here from outside is returned by
     * contentCleaner() instead of a newly built one.
     */
    var contentCleaner: ContentCleaner? = null
    /**
     * A property and a function may share this name in Kotlin; the function below fills the
     * property on first use.
     */
    var checkPermissionUseCase: CheckPermissionUseCase? = null
    var repopulateUseCase: RepopulateOrphanContactsUseCase? = null
    @JvmField
    var analyticsManager: IAnalyticsManager? = null

    /**
     * Builds once; the permission repository and component source passed in are new instances made
     * only for this use case.
     */
    fun checkPermissionUseCase(): CheckPermissionUseCase {
        if(checkPermissionUseCase == null){
            checkPermissionUseCase = CheckPermissionUseCase(getPermissionRepository(), getComponentSource())
        }

        return checkPermissionUseCase!!
    }

    /**
     * Assembly order: remote repository, shared cleaner, SaveContentUseCase, then the push use
     * case. Because contentCleaner() caches, SaveContentUseCase and ContentPushUseCase receive the
     * same cleaner instance.
     */
    fun contentPushUseCase(): ContentPushUseCase {
        if(engageUseCase == null){
            if(pushContentRepository == null){
                pushContentRepository = pushContentRepository()
            }

            // The RemoteRepository wrapper is created only here, on the first build.
            val repository = RemoteRepository(pushContentRepository!!)
            val contentCleaner = contentCleaner()

            if(registrationUseCase == null){
                registrationUseCase = SaveContentUseCase(getRegistrationContentRepository(), getComponentSource(), contentCleaner(), getAnalyticsManager())
            }

            engageUseCase = ContentPushUseCase(repository, contentCleaner, registrationUseCase!!, getAnalyticsManager(), PushMessageRepo(sqlDataSource()), lifecycleRepository())
        }

        return engageUseCase!!
    }

    /**
     * Not cached: each call builds new app-info and contact repositories, their network clients, a
     * permission mask and a ComponentSource. Only the cached checkPermissionUseCase is shared.
     */
    fun refreshTokenUseCase(): RefreshTokenUseCase {
        return RefreshTokenUseCase(
            appInfoRepository(),
            contactRepository(), checkPermissionUseCase(), PermissionMaskUseCase(getPermissionRepository()), getConfigProvider(), ComponentSource())
    }

    fun getAnalyticsManager(): IAnalyticsManager{
        if(analyticsManager == null){
            analyticsManager = AnalyticsManager()
        }

        return analyticsManager!!
    }

    /**
     * The first call also runs refreshTokenUseCase() and refreshRegistrationUseCase(), which in
     * turn builds or reuses the cached contentPushUseCase().
     */
    fun dailyCommandUseCase(): ProcessCommandsUseCase {
        if (commandUseCase == null) {
            commandUseCase = ProcessCommandsUseCase(
                getCommandsRepository(),
                refreshTokenUseCase(),
                getAnalyticsManager(),
                SharedPrefsStorage,
                refreshRegistrationUseCase()
            )
        }

        return commandUseCase!!
    }

    /**
     * Picks the queued handler when the current challenge can auto-complete, otherwise the direct
     * handler. Throws if ChallengeFactory.iChallenge or the chosen handler's current instance is
     * null. Returns a new use case on each call.
     */
    fun completeRegistrationUseCase(context: Context): CompleteRegistrationUseCase {
        val iChallenge = ChallengeFactory.iChallenge!!
        val challengeHandler =
            if (iChallenge.canAutoCompleteChallenge()) {
                QueuedChallengeHandler.current
            } else {
                DirectChallengeHandler.current
            }

        return CompleteRegistrationUseCase(challengeHandler!!)
    }

    /**
     * A new use case and fetcher client are made on each call, while the push use case passed in
     * is the cached one.
     */
    fun refreshRegistrationUseCase(): DeliverUndeliveredContentUseCase {
        return DeliverUndeliveredContentUseCase(
            getContentRepo(),
            ParsePushMessageUseCase(),
            contentPushUseCase(),
            SharedPrefsStorage
        )
    }

    /**
     * Cached after the first call; built on a ContentRepository, which is what
     * getContactRepository() returns.
     */
    fun contentCleaner(): ContentCleaner {

        if(contentCleaner == null){
            contentCleaner = ContentCleaner(getContactRepository(), getPermissionRepository(), getComponentSource(), getAnalyticsManager())
        }

        return contentCleaner!!
    }


    /* --- REPOSITORIES START */
    fun appInfoRepository(): AppInfoRepository {
        // The token store combines SharedPrefsStorage with the SQL data source; a new token API
        // client is created on every call.
        return PushTokenRepo(
            TokenStore(SharedPrefsStorage, sqlDataSource()),
            tokenRepository(),
            getAnalyticsManager(),
            getConfigProvider(),
            getComponentSource()
        )
    }

    /**
     * Each call wraps a newly created undelivered-content API client.
     */
    private fun getContentRepo(): ContentRepo {
        return ContentRepo(getUndeliveredContentFetcher())
    }

    /**
     * New on each call, together with a new registration-status API client.
     */
    fun contactRepository(): ContactRepository {
        return RegistrationRepo(
            sqlDataSource(),
            registrationRepositoryImpl(),
            SharedPrefsStorage
        )
    }

    /**
     * Each call creates a new commands API client and wraps it twice.
     */
    private fun getCommandsRepository(): CommandsRepository {
        return CommandsRepository(CommandsNetworkRepo(commandsApi()))
    }

    private fun getContactRepository(): ContentRepository {
        return ContentRepository(sqlDataSource())
    }

    private fun getRegistrationContentRepository(): EngageContentRepository {
        return EngageContentRepository(sqlDataSource())
    }

    /**
     * Returns the EngageAppParams object itself, so every caller shares the same config provider.
     */
    private fun getConfigProvider(): EngageConfigProvider {
        return EngageAppParams
    }

    /**
     * Cached WorkTaskScheduler, shared by every ContentPushUseCase built here.
     */
    fun lifecycleRepository(): LifecycleRepository {

        if(taskRepository == null){
            taskRepository = WorkTaskScheduler(getConfigProvider())
        }

        return taskRepository!!
    }

    /**
     * A new instance on every call; nothing here shares it.
     */
    private fun getComponentSource(): ComponentSource {
        return ComponentSource()
    }

    /**
     * A new instance on every call, including the two made while building checkPermissionUseCase.
     */
    private fun getPermissionRepository(): PermissionRepository {
        return PermissionRepository()
    }

    /* --- REPOSITORIES END */

    /* --- NETWORK APIs START */
    private fun commandsApi(): CommandsDTO {
        // The `!!` throws when the config or its endpoint is null; otherwise a new client for the
        // given interface is created per call.
        return ApiAuth.create(
            CommandsDTO::class.java, EngageAppParams.getEngageConfig()?.endpoint!!
        )
    }

    private fun getUndeliveredContentFetcher(): UndeliveredContentFetcher {
        return UndeliveredContentFetcher(ApiAuth.create(
            UndeliveredContentDTO::class.java, EngageAppParams.getEngageConfig()?.endpoint!!
        ))
    }

    private fun pushContentRepository(): PushContentRepositoryImpl {
        return PushContentRepositoryImpl(ApiAuth.create(
            PushContentDTO::class.java, EngageAppParams.getEngageConfig()?.endpoint!!
        ))
    }

    private fun tokenRepository(): TokenRepositoryImpl {
        return TokenRepositoryImpl(ApiAuth.create(
            TokenDTO::class.java, EngageAppParams.getEngageConfig()!!.endpoint
        ))
    }

    private fun registrationRepositoryImpl(): RegistrationRepositoryImpl {
        return RegistrationRepositoryImpl(ApiAuth.create(
            RegistrationStatusDTO::class.java, EngageAppParams.getEngageConfig()!!.endpoint
        ))
    }
    /* --- NETWORK APIs END */


    /* -- UTILITIES START */
    fun isRegisteredUseCase(): IsRegisteredUseCase {
        // A new use case, contact repository and registration client are made on each call.
        return IsRegisteredUseCase(contactRepository())
    }
    /* -- UTILITIES END */

    /**
     * Data Source
     */
    private fun sqlDataSource() = EngageSqlDataSource.instance!!

}
