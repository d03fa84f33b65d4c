package com.valsaro.services.nameid.settings.MyAccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valsaro.services.databinding.FragmentMyAccountFeatureCardBinding
import com.valsaro.services.nameid.R

/** My Account's premium feature cards (fragment_my_account_feature_card); tapping one asks for premium. */
class FeatureCardAdapter(private val onCardClicked: () -> Unit) : PagerAdapter() {

    // icon, title, subtitle
    private val cards = listOf(
        Triple(R.drawable.ic_icon_block_calls, R.string.my_account_card_categories_title, R.string.my_account_card_categories_subtitle),
        Triple(R.drawable.ic_illustrations_screen, R.string.my_account_card_lookup_title, R.string.my_account_card_lookup_subtitle),
        Triple(R.drawable.ic_icon_rnl_voicemail, R.string.my_account_card_lists_title, R.string.my_account_card_lists_subtitle)
    )

    override fun getCount() = cards.size

    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val card = FragmentMyAccountFeatureCardBinding.inflate(LayoutInflater.from(container.context))
        val (icon, title, subtitle) = cards[position]
        card.featureCardIcon.setImageResource(icon)
        card.featureCardTitle.setText(title)
        card.featureCardSubtitle.setText(subtitle)
        card.root.setOnClickListener { onCardClicked() }
        container.addView(card.root)
        return card.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
}
