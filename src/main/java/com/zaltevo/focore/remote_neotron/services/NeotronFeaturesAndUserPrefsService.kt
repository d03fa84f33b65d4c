/*
 * Declares calls that manage a subscriber's user preferences and, through Rx forms, feature states
 * and category settings. postUserPreference yields a UserPreferenceTransaction, and
 * getUserPreferenceStatus looks up a status by transactionId. Updates and deletes address a
 * preference by prefId and return only a Response, so success is judged from its status.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction

import io.reactivex.Observable

import java.net.SocketTimeoutException
import java.util.HashMap

import retrofit2.Response

interface NeotronFeaturesAndUserPrefsService {
    @Throws(SocketTimeoutException::class)
    suspend fun deleteUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        headers: HashMap<String, Any>,
    ): Response<Void>

    @Deprecated("This is no longer used and is a duplicate of getCategorySetting instead now handled by KonaService.")
    fun getCategorySettingObservable(
        version: Int,
        number: String,
        headers: HashMap<String, Any>,
    ): Observable<CategorySettingList>

    @Deprecated("This is no longer used and is a duplicate of getFeatures instead now handled by KonaService.")
    fun getFeaturesObservable(
        version: Int,
        number: String,
        headers: HashMap<String, Any>,
    ): Observable<FeatureState>

    @Deprecated("This is no longer used.")
    fun getUserPreferenceItemsObservable(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>,
    ): Observable<UserPreferenceResponse>

    /**
     * Reads the status tied to transactionId. Both it and number may be null at this level.
     */
    suspend fun getUserPreferenceStatus(
        version: Int,
        number: String?,
        transactionId: String?,
        headers: HashMap<String, Any>,
    ): UserPreferenceStatus

    /**
     * preferenceItem is nullable, so the interface itself does not require a body to be supplied.
     */
    suspend fun postUserPreference(
        version: Int,
        number: String?,
        preferenceItem: UserPreferenceItemPostRequest?,
        headers: HashMap<String, Any>,
    ): UserPreferenceTransaction

    @Deprecated("This is no longer used and is a duplicate of putCategorySetting instead now handled by KonaService.")
    fun putCategorySettingObservable(
        version: Int,
        number: String?,
        settingList: CategorySettingList?,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>>

    /**
     * Sends preferenceItem for the preference named prefId. Like deleteUserPreference, it declares
     * SocketTimeoutException for Java callers.
     */
    @Throws(SocketTimeoutException::class)
    suspend fun putUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        preferenceItem: UserPreferencePutRequest?,
        headers: HashMap<String, Any>,
    ): Response<Void>
}
