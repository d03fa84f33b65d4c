package com.valsaro.services.nameid.ui.banner

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.valsaro.services.databinding.NameidBannerBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.WidgetUtils

/**
 * The banner (nameid_banner): a text with retry and dismiss buttons. Over MainActivity's tabs it is the
 * [NameIDBanner.View] its presenter drives: the contacts prompt asks for the contacts permission, the upgrade prompt
 * offers the upgrade in My Account. The report confirmation shows a plain message in it.
 */
class NameIDBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), NameIDBanner.View {

    private val binding = NameidBannerBinding.inflate(LayoutInflater.from(context), this, true)
    /** The dismiss button's word (its icon art is missing); it shows and dismisses with the button. */
    private val dismissLabel: View = binding.root.findViewById(R.id.banner_dismiss_label)
    var presenter: NameIDBanner.Presenter? = null

    init {
        binding.bannerRetryButton.setOnClickListener { presenter?.onRetry() }
        binding.bannerDismissButton.setOnClickListener { presenter?.onDismiss() }
        dismissLabel.setOnClickListener { presenter?.onDismiss() }
    }

    fun show(message: String) {
        binding.bannerText.text = message
        visibility = View.VISIBLE
    }

    override fun setGone() {
        visibility = View.GONE
    }

    override fun showBanner() {
        visibility = View.VISIBLE
    }

    override fun hideBanner() = setGone()

    override fun showContent() {
        binding.bannerDismissButton.visibility = View.VISIBLE
        dismissLabel.visibility = View.VISIBLE
    }

    override fun clearContent() {
        binding.bannerText.text = ""
        binding.bannerText.setOnClickListener(null)
        binding.bannerDismissButton.visibility = View.GONE
        dismissLabel.visibility = View.GONE
    }

    override fun showContactPrompt() = showPrompt(R.string.banner_contacts_prompt) {
        ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            PermissionManager.RequestCode.ContactPermissionRequest.value)
    }

    override fun showUpgradePrompt() = showPrompt(R.string.banner_upgrade_prompt) {
        WidgetUtils.getInstance().showGoToMyAccountDialog(it, it.supportFragmentManager, true)
    }

    private fun showPrompt(@StringRes text: Int, onTap: (MainActivity) -> Unit) {
        binding.bannerText.setText(text)
        binding.bannerText.setOnClickListener { onTap(context as MainActivity) }
    }

    override fun showDaysLeft(daysLeft: Int) {
        binding.bannerText.text = resources.getQuantityString(R.plurals.banner_trial_days_left, daysLeft, daysLeft)
    }

    override fun showMessage(message: String) {
        binding.bannerText.text = message
        binding.bannerRetryButton.visibility = View.VISIBLE
    }

    override fun hideMessage() {
        binding.bannerRetryButton.visibility = View.GONE
    }
}
