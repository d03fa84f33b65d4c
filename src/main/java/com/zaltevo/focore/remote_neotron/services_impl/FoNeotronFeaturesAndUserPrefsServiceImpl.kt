/*
 * Implements the features and user-preference service as a pass-through. Each method forwards its
 * arguments, unchanged and in the same order, to the matching method of an activity-log API proxy
 * and returns that Observable. No argument is checked here, so nullable numbers, ids and request
 * bodies reach the API as given.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.FoNeotronActivityLogApi
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeaturesAndUserPrefsService
import io.reactivex.Observable
import retrofit2.Response

internal class FoNeotronFeaturesAndUserPrefsServiceImpl : FoNeotronFeaturesAndUserPrefsService {
    /**
     * Created during construction from FoRemote.createApi with the activity-log API interface, the
     * same type the call-log and lookup implementations use. Each instance holds its own proxy.
     */
    private val activityLogApi: FoNeotronActivityLogApi = FoRemote.Companion.createApi(FoNeotronActivityLogApi::class.java)

    override fun deleteUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        headers: HashMap<String, Any>
    ) : Observable<Response<Void>> {
        // A null prefId is forwarded as is, because the interface allows one.
        return activityLogApi.deleteUserPreference(version, number, prefId, headers)
    }

    override fun getCategorySetting(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ) : Observable<CategorySettingList> {
        // Kotlin rejects a null number here at compile time, since the interface declares it
        // non-null. Most other methods accept null.
        return activityLogApi.getCategorySetting(version, number, headers)
    }

    override fun getFeatures(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ) : Observable<FeatureState> {
        return activityLogApi.getFeatures(version, number, headers)
    }

    override fun getUserPreferenceItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ) : Observable<UserPreferenceResponse> {
        // Nullable paging and filter values pass straight through, and this class supplies no
        // defaults for missing ones.
        return activityLogApi.getUserPreferenceItems(version, number, page, pageSize, filter, headers)
    }

    override fun getUserPreferenceStatus(
        version: Int,
        number: String?,
        transactionId: String?,
        headers: HashMap<String, Any>
    ) : Observable<UserPreferenceStatus> {
        return activityLogApi.getUserPreferenceStatus(version, number, transactionId, headers)
    }

    override fun postUserPreference(
        version: Int,
        number: String?,
        preferenceItem: UserPreferenceItemPostRequest?,
        headers: HashMap<String, Any>
    ) : Observable<UserPreferenceTransaction> {
        // Unlike the other writes, this returns a parsed UserPreferenceTransaction rather than a
        // Response wrapper.
        return activityLogApi.postUserPreference(version, number, preferenceItem, headers)
    }

    override fun putCategorySetting(
        version: Int,
        number: String?,
        settingList: CategorySettingList?,
        headers: HashMap<String, Any>
    ) : Observable<Response<Void>> {
        // A null settingList is forwarded unchanged. getCategorySetting returns the same
        // CategorySettingList type, so a list it reads can be sent back here.
        return activityLogApi.putCategorySetting(version, number, settingList, headers)
    }

    override fun putUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        preferenceItem: UserPreferencePutRequest?,
        headers: HashMap<String, Any>
    ) : Observable<Response<Void>> {
        // prefId selects the entry and preferenceItem carries the replacement. Both may be null,
        // and they reach the API in that order.
        return activityLogApi.putUserPreference(version, number, prefId, preferenceItem, headers)
    }
}
