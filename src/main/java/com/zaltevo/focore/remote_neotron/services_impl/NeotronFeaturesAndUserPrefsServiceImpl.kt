/*
 * Adapts the NeotronApi client to NeotronFeaturesAndUserPrefsService for feature state, category
 * settings and user preference calls. Each method passes its arguments unchanged to the api method
 * of the same name and returns that result as is, so request shape, null handling and errors all
 * come from NeotronApi. Some methods are suspend functions and others return RxJava Observables.
 * The api field is the only state, and reload() replaces it.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.ReloadableService
import io.reactivex.Observable
import org.koin.core.annotation.Single
import retrofit2.Response

/**
 * Koin keeps one instance of this class, so the api it holds, and any reload of it, apply to every
 * caller that resolves the service through Koin.
 */
@Single
class NeotronFeaturesAndUserPrefsServiceImpl : NeotronFeaturesAndUserPrefsService, ReloadableService {
    /**
     * Fetched from FoRemote when the object is constructed, so FoRemote.instance must be usable by
     * the time Koin first creates this service.
     */
    private var api: NeotronApi = FoRemote.instance.getService(NeotronApi::class.java)

    /**
     * Reloads (refreshes) the [api] for the service according to current Remote configuration.
     */
    override fun reload() {
        // Requests already started and Observables already returned were built from the previous
        // instance; only calls made after this assignment go through the new one.
        api = FoRemote.instance.getService(NeotronApi::class.java)
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override suspend fun deleteUserPreference(
            version: Int,
            number: String?,
            prefId: String?,
            headers: HashMap<String, Any>,
    ): Response<Void> {
        // The Response wrapper is returned untouched and its status is not checked here, so
        // callers must inspect it themselves.
        return api.deleteUserPreference(
                version,
                number,
                prefId,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override fun getCategorySettingObservable(
            version: Int,
            number: String,
            headers: HashMap<String, Any>,
    ): Observable<CategorySettingList> {
        // The Observable is handed back as the api built it; no scheduler or retry is added here,
        // so the subscriber decides both.
        return api.getCategorySettingObservable(
                version,
                number,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override fun getFeaturesObservable(
            version: Int,
            number: String,
            headers: HashMap<String, Any>,
    ): Observable<FeatureState> {
        return api.getFeaturesObservable(
                version,
                number,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override fun getUserPreferenceItemsObservable(
            version: Int,
            number: String?,
            page: Int?,
            pageSize: Int?,
            filter: String?,
            headers: HashMap<String, Any>,
    ): Observable<UserPreferenceResponse> {
        // page, pageSize and filter are nullable and forwarded as given; this method supplies no
        // defaults and leaves any paging default to the api.
        return api.getUserPreferenceItemsObservable(
                version,
                number,
                page,
                pageSize,
                filter,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override suspend fun getUserPreferenceStatus(
            version: Int,
            number: String?,
            transactionId: String?,
            headers: HashMap<String, Any>,
    ): UserPreferenceStatus {
        // The transactionId is passed through unchanged and the call is forwarded once, with no
        // polling or retry added here.
        return api.getUserPreferenceStatus(
                version,
                number,
                transactionId,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override suspend fun postUserPreference(
            version: Int,
            number: String?,
            preferenceItem: UserPreferenceItemPostRequest?,
            headers: HashMap<String, Any>,
    ): UserPreferenceTransaction {
        return api.postUserPreference(
                version,
                number,
                preferenceItem,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override fun putCategorySettingObservable(
            version: Int,
            number: String?,
            settingList: CategorySettingList?,
            headers: HashMap<String, Any>,
    ): Observable<Response<Void>> {
        return api.putCategorySettingObservable(
                version,
                number,
                settingList,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService]
     */
    override suspend fun putUserPreference(
            version: Int,
            number: String?,
            prefId: String?,
            preferenceItem: UserPreferencePutRequest?,
            headers: HashMap<String, Any>,
    ): Response<Void> {
        // Both prefId and preferenceItem may be null and go straight through; nothing checks that
        // they are present before the request.
        return api.putUserPreference(
                version,
                number,
                prefId,
                preferenceItem,
                headers,
        )
    }
}
