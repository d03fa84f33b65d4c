/*
 * Forwards feature, category-setting and user-preference requests to the API object from
 * remoteNeotron.featuresAndUserPrefsApi(), fetched again on every call. In this class the reads of
 * features, category settings and preference lists, plus the category-setting write, exist only in
 * deprecated Observable form. Preference status, creation, update and deletion are suspend
 * functions. Every argument passes through unchanged and in the same order.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import io.reactivex.Observable
import java.net.SocketTimeoutException
import org.koin.core.annotation.Single
import retrofit2.Response

/**
 * One shared Koin instance; the class keeps no state beyond the injected remoteNeotron.
 */
@Single
class NeotronFeaturesAndUserPrefsServiceProvider(
    private val remoteNeotron: IFoRemoteNeotron
) : NeotronFeaturesAndUserPrefsService {

    @Throws(SocketTimeoutException::class)
    override suspend fun deleteUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        headers: HashMap<String, Any>
    ): Response<Void> =
        remoteNeotron.featuresAndUserPrefsApi()
            .deleteUserPreference(version, number, prefId, headers)

    /**
     * number is non-null here and in getFeaturesObservable, unlike the other methods, so a missing
     * number must be dealt with before calling.
     */
    @Deprecated("Observable-based API is deprecated")
    override fun getCategorySettingObservable(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ): Observable<CategorySettingList> =
        remoteNeotron.featuresAndUserPrefsApi()
            .getCategorySettingObservable(version, number, headers)

    @Deprecated("Observable-based API is deprecated")
    override fun getFeaturesObservable(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ): Observable<FeatureState> =
        remoteNeotron.featuresAndUserPrefsApi()
            .getFeaturesObservable(version, number, headers)

    /**
     * Paging and filter arguments are nullable and forwarded as they are.
     */
    @Deprecated("Observable-based API is deprecated")
    override fun getUserPreferenceItemsObservable(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ): Observable<UserPreferenceResponse> =
        remoteNeotron.featuresAndUserPrefsApi()
            .getUserPreferenceItemsObservable(version, number, page, pageSize, filter, headers)

    /**
     * transactionId is nullable and forwarded unchanged; UserPreferenceTransaction is the type
     * that postUserPreference returns.
     */
    override suspend fun getUserPreferenceStatus(
        version: Int,
        number: String?,
        transactionId: String?,
        headers: HashMap<String, Any>
    ): UserPreferenceStatus =
        remoteNeotron.featuresAndUserPrefsApi()
            .getUserPreferenceStatus(version, number, transactionId, headers)

    override suspend fun postUserPreference(
        version: Int,
        number: String?,
        preferenceItem: UserPreferenceItemPostRequest?,
        headers: HashMap<String, Any>
    ): UserPreferenceTransaction =
        remoteNeotron.featuresAndUserPrefsApi()
            .postUserPreference(version, number, preferenceItem, headers)

    /**
     * This is the only write here that returns an Observable; the Response<Void> lets the
     * subscriber read the status code, since there is no body.
     */
    @Deprecated("Observable-based API is deprecated")
    override fun putCategorySettingObservable(
        version: Int,
        number: String?,
        settingList: CategorySettingList?,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>> =
        remoteNeotron.featuresAndUserPrefsApi()
            .putCategorySettingObservable(version, number, settingList, headers)

    @Throws(SocketTimeoutException::class)
    override suspend fun putUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        preferenceItem: UserPreferencePutRequest?,
        headers: HashMap<String, Any>
    ): Response<Void> =
        remoteNeotron.featuresAndUserPrefsApi()
            .putUserPreference(version, number, prefId, preferenceItem, headers)

}
