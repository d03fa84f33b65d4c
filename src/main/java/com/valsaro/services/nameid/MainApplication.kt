package com.valsaro.services.nameid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppModule
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.di.ServiceLocatorImpl
import com.valsaro.services.nameid.core.di.appModule
import com.valsaro.services.nameid.core.di.datasourceModule
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.network.AnalyticsInterceptor
import com.valsaro.services.nameid.network.BackendUrls
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SimChangeHandler
import com.zaltevo.focore.remote.RemoteConfig
import com.zaltevo.focore.remote.RemoteConfig.RemoteConfigBuilder.TimeBundle
import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import com.zaltevo.focore.remote_neotron.NeotronModule
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.ksp.generated.asKoinModule
import org.koin.ksp.generated.module

/**
 * The application: starts Koin with the app's modules and the remote client against the configured backend,
 * keeps the activity in front and the state the screens share (selected item, call type, activity tab).
 */
class MainApplication : Application(), Application.ActivityLifecycleCallbacks {

    private var currentActivity: WeakReference<Activity>? = null
    private var activityTab = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        AndroidInstrumentationServiceLocator.context = WeakReference(applicationContext)
        AndroidInstrumentationServiceLocator.applicationRef = WeakReference(this)
        registerActivityLifecycleCallbacks(this)
        startKoin {
            androidContext(this@MainApplication)
            modules(appModule, AppModule().module, datasourceModule, NeotronModule().asKoinModule)
        }
        AppServiceLocator.setServiceLocator(ServiceLocatorImpl()) // its services come from the Koin just started
        val timeout = TimeBundle(30, TimeUnit.SECONDS)
        FoRemoteNeotron.initialize(
            this,
            RemoteConfig.RemoteConfigBuilder(BackendUrls.licenseUrl, BackendUrls.registrationUrl, timeout, timeout, timeout)
                .addInterceptor(AnalyticsInterceptor(AppServiceLocator.getFirebaseAnalyticsWrapper())).build()
        )
        FoRemoteNeotron.updateUrls(BackendUrls.urlConfig())
    }

    fun savedActivityTab(): Int = activityTab

    fun saveActivityTab(tab: Int) {
        activityTab = tab
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        PreferenceUtils.putBoolean("PREF_IS_APP_RESUMED", true)
        SimChangeHandler().checkSimChange(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity?.get() === activity) currentActivity = null
        PreferenceUtils.putBoolean("PREF_IS_APP_RESUMED", false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Messages (reports) are offered for this many days back. */
        private const val REPORTING_MAX_DAYS = 30

        private lateinit var instance: MainApplication

        val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        private var selectedItem: ActivityDisplayable? = null
        private var currentCallType: CallType = CallType.ALL
        private var selectedCallType: CallType = CallType.ALL
        private var manageDetailsShowing = false
        private var manageSearchDetailsVisible = false
        private var activitySearchDetailsVisible = false

        @JvmStatic
        fun getInstance(): MainApplication = instance

        @JvmStatic
        fun getGlobalInstance(): MainApplication = instance

        @JvmStatic
        fun getAppContext(): Context? = if (::instance.isInitialized) instance.applicationContext else null

        fun getContext(): Context? = getAppContext()

        @JvmStatic
        fun getCurrentActivity(): Activity? = if (::instance.isInitialized) instance.currentActivity?.get() else null

        @JvmStatic
        fun getReportingMaxDaysFilter(): Int = REPORTING_MAX_DAYS

        @JvmStatic
        fun postMessage(message: String) = showToast(message)

        @JvmStatic
        fun showToast(message: String) {
            getAppContext()?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun getSelectedItem(): ActivityDisplayable? = selectedItem

        @JvmStatic
        fun setSelectedItem(item: ActivityDisplayable?) {
            selectedItem = item
        }

        @JvmStatic
        fun setCurrentCallType(callType: CallType) {
            currentCallType = callType
        }

        @JvmStatic
        fun setSelectedCallType(callType: CallType) {
            selectedCallType = callType
        }

        @JvmStatic
        fun getSelectedCallType(): CallType = selectedCallType

        @JvmStatic
        fun setManageDetailsShowing(showing: Boolean) {
            manageDetailsShowing = showing
        }

        @JvmStatic
        fun setManageSearchDetailsVisible(visible: Boolean) {
            manageSearchDetailsVisible = visible
        }

        @JvmStatic
        fun setActivitySearchDetailsVisible(visible: Boolean) {
            activitySearchDetailsVisible = visible
        }
    }
}
