/*
 * Backs the category management screen with LiveData holding each category's on/off state, each
 * bucket's expanded info panel, the account state and the last error. On/off states are read from
 * CategoriesModel at construction and are replaced whenever that model calls back. A toggle tap
 * flips the known state, sends it through UpdateCategorySettingUseCase on the IO dispatcher and
 * logs an analytics event. The model subscriptions made in init are removed in onCleared.
 */
package com.valsaro.services.nameid.settings.catMan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.domain.usecase.category.CategoryUpdateListener
import com.valsaro.services.nameid.domain.usecase.category.TryAgainException
import com.valsaro.services.nameid.domain.usecase.category.UpdateCategorySettingUseCase
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.CustomerType
import com.valsaro.services.nameid.model.category.AccountStateListener
import com.valsaro.services.nameid.model.category.AccountStateModel
import com.valsaro.services.nameid.model.category.CategoriesListener
import com.valsaro.services.nameid.model.category.CategoriesModel
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Category Management AAC ViewModel.
 */
class CatManViewModel(
        private val updateUseCase: UpdateCategorySettingUseCase = UpdateCategorySettingUseCase(),
        private val buildUtils: BuildUtils = BuildUtils(),
        private val categoriesModel: CategoriesModel = CategoriesModel(),
        private val accountStateModel: AccountStateModel = AccountStateModel(),
        private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val eventManager: EventManager = EventManager()
) : ViewModel(), CategoriesListener, CategoryUpdateListener, AccountStateListener, KoinComponent {

    /**
     * Koin resolves this lazily, on the first panel expansion that sends a beacon.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    /**
     * Maps bucket id to whether that category is on; changed only in init and onCategoriesUpdate,
     * never by a tap directly.
     */
    private val categoryStates: MutableLiveData<Map<Int, Boolean>>
    private val accountState: MutableLiveData<AccountState>
    private val errorState: MutableLiveData<Throwable>
    private val bucketStates = MutableLiveData<Map<Int, Boolean>>()

    /**
     * Builds the event name from a per-bucket prefix plus a suffix, e.g. the telemarketing bucket
     * switched on gives "Category_Telemarketing_category_enabled". Nothing is logged while there
     * is no current activity.
     */
    private fun sendToggleAnalytics(bucketId: Int, isEnabled: Boolean) {
        val category: String = when (bucketId) {
            CategorySetting.BucketId.NUISANCE.value -> "Category_Nuisance_category_"
            CategorySetting.BucketId.TELEMARKETING.value -> "Category_Telemarketing_category_"
            CategorySetting.BucketId.PRIVATE.value -> "Category_Private_category_"
            CategorySetting.BucketId.SURVEY.value -> "Category_Survey_category_"
            CategorySetting.BucketId.CHARITY.value -> "Category_Charity_category_"
            CategorySetting.BucketId.POLITICAL.value -> "Category_Political_category_"
            CategorySetting.BucketId.PRISON.value -> "Category_Prison_Call_"
            else -> ""
        }
        // Log the event with EventManager class
        MainApplication.getCurrentActivity()?.let {
            val name = category + if (isEnabled) "enabled" else "disabled"
            if (!name.isBlank()) eventManager.logEvent(it, name)
        }
    }

    /**
     * Sends the updated [category] setting on the IO dispatcher and posts a [TryAgainException]
     * when the update fails.
     */
    private fun toggleCategorySetting(category: Category) = viewModelScope.launch(ioDispatcher) {
        // This ViewModel is also passed as the CategoryUpdateListener, so the use case can report
        // through onCategoryUpdated and onError as well as through this result.
        if (updateUseCase.updateCategory(category, this@CatManViewModel).isSuccess) {
            LogUtil.debug(TAG, "Updated Category Settings.")
        } else {
            LogUtil.debug(TAG, "Failed to update Category Settings.")
            errorState.postValue(TryAgainException())
        }
    }

    fun toggleCategory(bucketId: Int) {
        // A bucket missing from the map, or a map not yet set, counts as off, so the tap requests
        // On. Example: bucket 3 mapped to true gives state Off and a "disabled" event.
        val hasToggleBeenEnabled = categoryStates.value?.get(bucketId) ?: false

        val state = OnOffState.fromBoolean(!hasToggleBeenEnabled)

        // categoryStates stays as it is here; the switch changes on screen only after
        // onCategoriesUpdate delivers new states.
        toggleCategorySetting(Category(bucketId, state))
        sendToggleAnalytics(bucketId, !hasToggleBeenEnabled)
    }

    private fun initialBucketStates() = listOf(1, 2, 4, 5, 6, 10, 11).associateWith { false }

    val bucketStatesLiveData: LiveData<Map<Int, Boolean>> get() = bucketStates

    fun toggleExpanded(bucketId: Int) {
        // Copies the map so observers receive a new instance instead of a mutated one.
        val newMap = bucketStates.value?.toMutableMap() ?: mutableMapOf()
        // A missing bucket counts as expanded, so its first toggle collapses it; buckets from
        // initialBucketStates start collapsed and open on their first toggle.
        val currentState = newMap[bucketId] ?: true
        newMap[bucketId] = !currentState

        // The beacon is sent only when a panel opens, not when it closes.
        if (newMap[bucketId] == true) {
            beaconBuilderProvider.getBeacon217(
                    Beacon217View.SETTINGS.Actions.CATEGORY_INFO_VIEW(bucketId)
            ).put("View", Beacon217View.SETTINGS.name)
                    .put(SUBVIEW_KEY, Beacon217View.SETTINGS.Subviews.CATEGORY.name).send()
        }

        // postValue delivers on the main thread later, so bucketStates.value still holds the old
        // map right after this call.
        bucketStates.postValue(newMap)
    }

    init {
        // Seeded synchronously from the model's current snapshot, so toggles have values before
        // any callback arrives.
        categoryStates = MutableLiveData(
                categoriesModel.get().mapValues { (_, category) -> category.state == OnOffState.On }
        )
        accountState = MutableLiveData()
        errorState = MutableLiveData()
        LogUtil.debug(TAG, "Initializing Category ViewModel.")

        // Coroutines started in viewModelScope are cancelled when this ViewModel is cleared.
        accountStateModel.setScope(viewModelScope)
        accountStateModel.subscribe(this)
        categoriesModel.subscribe(this)

        bucketStates.postValue(initialBucketStates())
    }

    /**
     * Unlike the failed-result path in toggleCategorySetting, this posts the original throwable
     * rather than a TryAgainException.
     */
    override fun onError(e: Throwable) {
        LogUtil.e(TAG, "Updated Category Setting failed.", e)
        errorState.postValue(e)
    }

    override fun onCategoryUpdated(category: Category) {
        LogUtil.debug(TAG, "Updated Category Setting: $category.")
    }

    /**
     * Drops both subscriptions made in init so neither model calls back into a cleared ViewModel.
     */
    override fun onCleared() {
        LogUtil.debug(TAG, "Clearing Category ViewModel.")
        accountStateModel.unsubscribe(this)
        categoriesModel.unsubscribe(this)
    }

    override fun onAccountStateUpdate(state: AccountState) {
        accountState.postValue(state)
    }

    /**
     * Replaces the whole map, so a bucket the model no longer reports disappears and
     * toggleCategory then treats it as off.
     */
    override fun onCategoriesUpdate(categories: Map<Int, Category>) {
        categoryStates.postValue(categories.mapValues { (_, category) -> category.state == OnOffState.On })
    }

    fun isCategoryBlockOwned(): Boolean = Feature.CATEGORY_BLOCK.isEnabled()

    // Behavioral accessors

    fun isSubscribed(): Boolean = subHelper.isSubscribed()

    fun isBuildSupported(): Boolean = buildUtils.isBuildSupported()

    fun isUpgradeAvailable(): Boolean = subHelper.isUpgradeAvailable()

    fun isActiveSubscription(): Boolean = subHelper.isSubscribed()

    fun isMetro(): Boolean = subHelper.getCustomerType() == CustomerType.Metro

    fun isXp(): Boolean = subHelper.getCustomerType() == CustomerType.SprintXP

    fun isUpgradePending(): Boolean = subHelper.isPendingSubscription()

    // LiveData<T> accessors

    fun getAccountStateLiveData(): LiveData<AccountState> = accountState

    fun getCategoryStatesLiveData(): LiveData<Map<Int, Boolean>> = categoryStates

    fun getErrorLiveData(): LiveData<Throwable> =
            errorState

    companion object {
        private const val TAG = "CatManViewModel#"
        private const val SUBVIEW_KEY = "Subview"
    }
}
