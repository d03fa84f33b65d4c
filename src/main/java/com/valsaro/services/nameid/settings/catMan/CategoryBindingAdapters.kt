/*
 * Data binding adapters for the category screen that set accessibility descriptions and actions on
 * bucket rows, show or hide a panel through its height, and choose the premium protection texts
 * from the account state. The account adapters read the LiveData's current value when called and
 * do not observe it themselves.
 */
package com.valsaro.services.nameid.settings.catMan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.UriProvider
import com.valsaro.services.nameid.utility.WidgetUtils

@BindingAdapter(value = ["action_desc"])
fun setActionDescription(view: View, actionDesc: String) =
        WidgetUtils.getInstance().setAccessibilityAction(view, actionDesc, "")

@BindingAdapter(value = ["is_expanded", "bucket_id"])
fun setExpandedDescription(view: View, isExpanded: Boolean, bucketId: Int) {
    // The label of the accessibility action below describes what the next tap does: collapse while
    // expanded, expand while collapsed.
    view.contentDescription = view.context.getString(R.string.con_desc_cat_more_info, CategorySetting.BucketId.fromValue(bucketId).searchableName)
    val description = if (isExpanded) view.context.getString(R.string.con_desc_collapse) else view.context.getString(R.string.con_desc_expand)
    WidgetUtils.getInstance().setAccessibilityAction(view, description, "")
}

@BindingAdapter("expandedHeight")
fun setExpandedHeight(view: View, expanded: Boolean) {
    val layoutParams = view.layoutParams
    // Height 0 keeps the view in the layout while hiding it, and WRAP_CONTENT sizes it to its
    // content; the view must already have layout params.
    layoutParams.height = if (expanded) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    // Assigning the params back makes the view request a new layout, which changing the height
    // field alone does not.
    view.layoutParams = layoutParams
}

@BindingAdapter(value = ["setPremiumProtectionTitle"])
fun setPremiumProtectionTitle(view: TextView, accountStateLiveData: LiveData<AccountState>?) {
    val accountState = accountStateLiveData?.value
    if (accountState == null) {
        view.setText(R.string.general_learn_more)
    } else {
        val subscriptionState = SubscriptionHelper.getSubscriptionState(accountState)
        // Premium-protected accounts and ScamShield subscriptions both get the learn-more title,
        // and any other state gets the upgrade prompt; a missing state also falls back to
        // learn-more.
        val id = if (SubscriptionHelper.isPremiumProtected(accountState) || SubscriptionHelper.isScamShield(subscriptionState)) R.string.general_learn_more else R.string.category_prem_prot_upgrade
        view.setText(id)
        // Only for ScamShield does the title also become a link to the ScamShield app URL.
        if (SubscriptionHelper.isScamShield(subscriptionState)) {
            WidgetUtils.setClickableLink(UriProvider().getScamShieldAppUrl(), view, true)
        }
    }
}

@BindingAdapter(value = ["setPremiumProtectionDescription"])
fun setPremiumProtectionDescription(view: TextView, accountStateLiveData: LiveData<AccountState>?) {
    val accountState = accountStateLiveData?.value
    if (accountState == null) {
        view.setText(R.string.category_prem_prot_desc_inactive)
    } else {
        val subscriptionState = SubscriptionHelper.getSubscriptionState(accountState)
        val id = if (SubscriptionHelper.isPremiumProtected(accountState) || SubscriptionHelper.isScamShield(subscriptionState)) R.string.category_prem_prot_desc else R.string.category_prem_prot_desc_inactive
        view.setText(id)
    }
}

@BindingAdapter("bucket_id")
fun setBucketDescription(view: View, bucketId: Int) {
    // Sets only the bucket's searchable name, without the expand or collapse wording of
    // setExpandedDescription.
    view.contentDescription = CategorySetting.BucketId.fromValue(bucketId).searchableName
}
