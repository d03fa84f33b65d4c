package com.valsaro.services.nameid.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The row of a list under [root] that shows [text], or null while none does. */
internal fun rowShowing(root: View, text: String): View? = when {
    root is TextView && root.isShown && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { rowShowing(root.getChildAt(it), text) }
    else -> null
}?.let { found -> generateSequence(found) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }

/** [view] and all the views under it. */
internal fun viewsUnder(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { viewsUnder(group.getChildAt(it)) } } ?: emptyList())

private var lastControlNumber = 1000

/**
 * A control number newer than any the app stored before: the app fetches the call log from its newest stored
 * control number on, and the stand-in Realm keeps what earlier tests stored.
 */
internal fun nextControlNumber(): Int = ++lastControlNumber

/** A call-log time a day ago, as the Neotron call log writes it. */
internal fun yesterday(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    .format(ApiUtils.daysAgo(1))

/** The device's network, as the app checks it, has internet. */
internal fun setOnline(activity: Activity) {
    val connectivity = activity.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** NeotronRepositoryImpl's one instance keeps the lookup service of the Koin it resolved it from: a test that looked up forgets it. */
internal fun forgetNeotronRepository() =
    NeotronRepositoryImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

/** Taps the kebab in MainActivity's toolbar and the [entry] of the menu it opens. */
internal fun kebab(main: MainActivity, entry: Int) {
    StartApp.waitFor(5_000) { main.findViewById<View>(R.id.activity_tab_overflow_button) }.performClick()
    ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(entry, 0)
}
