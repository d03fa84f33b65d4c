package com.valsaro.services.nameid.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaro.services.databinding.FragmentNotificationsBinding
import com.valsaro.services.databinding.SettingSwitchItemBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.settings.SettingsPageFragment
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.android.ext.android.inject

/**
 * Settings → Notifications: a switch for each notification the app may post (a scam call blocked, a call from the
 * block list blocked, a category's call sent to voicemail), kept in the preferences Beacon219Builder reports.
 */
class NotificationsFragment : SettingsPageFragment(), TabFragmentInterface {

    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    override val tabType = MainActivity.Tabs.SETTINGS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        bindSwitch(binding.notificationsScamBlocked, R.string.notifications_scam_blocked, "PREF_NOTIFICATION_SCAM_BLOCKED",
            Beacon217View.SETTINGS.Actions.SCAM_CALL_BLOCKED_ON, Beacon217View.SETTINGS.Actions.SCAM_CALL_BLOCKED_OFF)
        bindSwitch(binding.notificationsBlockListBlocked, R.string.notifications_block_list_blocked, "PREF_NOTIFICATION_BLOCK_LIST_BLOCKED",
            Beacon217View.SETTINGS.Actions.CALL_BLOCKED_ON, Beacon217View.SETTINGS.Actions.CALL_BLOCKED_OFF)
        bindSwitch(binding.notificationsCategoryVoicemail.categoryNotificationSwitchItem, R.string.notifications_category_voicemail,
            "PREF_NOTIFICATION_CATEGORY_VOICEMAIL", Beacon217View.SETTINGS.Actions.SENT_TO_VM_ON, Beacon217View.SETTINGS.Actions.SENT_TO_VM_OFF)
        binding.notificationsCategoryVoicemail.categoryNotificationDescription.setText(R.string.notifications_category_voicemail_desc)
        if ((requireActivity() as MainActivity).isSettingsTabSelected()) setVisible(true)
        return binding.root
    }

    private fun bindSwitch(item: SettingSwitchItemBinding, title: Int, pref: String, on: Beacon217Action, off: Beacon217Action) {
        item.settingSwitchTitle.setText(title)
        item.settingSwitch.isChecked = PreferenceUtils.getBoolean(pref, false)
        item.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.putBoolean(pref, isChecked)
            beaconBuilderProvider.getBeacon217(if (isChecked) on else off)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.NOTIFICATION.name)
                .send()
        }
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            (activity as? MainActivity)?.setToolbarTitle(R.string.setting_notifications_title)
            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.VIEW)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.NOTIFICATION.name)
                .send()
        }
    }
}
