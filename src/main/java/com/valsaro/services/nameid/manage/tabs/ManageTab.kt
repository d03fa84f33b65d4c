/*
 * Groups the view, presenter and model contracts shared by the Manage feed tabs, plus a refresh
 * callback. Each list row pairs a UserPreference with its ActivityDisplayable.
 */
package com.valsaro.services.nameid.manage.tabs

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import kotlin.Pair

/**
 * [ManageTab] contains the MVP contracts for all tabs in the Manage feed
 */

class ManageTab {

    interface View {

        fun setPremiumState(isPremium: Boolean)

        /**
         * data is nullable, so an implementation must handle a missing list when it binds the row
         * at position.
         */
        fun bindRow(context: Context?, position: Int, rvInstance: RecyclerView, data: List<Pair<UserPreference, ActivityDisplayable>>?)

        fun showLoading()
        fun showItems(items: List<Pair<UserPreference, ActivityDisplayable>>)
        fun updateList(items: List<Pair<UserPreference, ActivityDisplayable>>)
        fun showEmptyState()
        fun showActivityForNumber(e164Number: String, activity: ActivityDisplayable?)
        fun getAction(): UserPreference.Action
    }

    interface Presenter {
        fun loadItems(items: List<Pair<UserPreference, ActivityDisplayable>>)
        /**
         * apiResult defaults to null, so callers can fire the beacon without an API outcome.
         */
        fun fireBeacon217(action: Beacon217Action, subview: Manage.PNBTab, apiResult: Boolean? = null)
    }

    interface Model {
        fun findContact(e164Number: String): Contact?
        fun isActive(): Boolean
    }

    interface ManageRefreshListener {
        fun onRefresh()
    }
}
