package com.valsaro.services.nameid

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valsaro.services.nameid.backend.StandInBackend
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import androidx.appcompat.app.AlertDialog
import com.valsaro.services.nameid.startupflow.EULAPageActivity
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingActivity
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would, against the stand-in backend: MainApplication, then the launcher activity
 * from the manifest and its startup flow up to MainActivity, whose visible texts it prints and whose screen it
 * draws to target/main-activity.png. Run it with (README):
 * `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun start() {
        val main = startToMain()
        val features = GlobalContext.get().get<FeaturesRepository>()
        val account = getAccountState(features.getCachedUserStatus()!!, features.getCachedSupportedFeatures())
        println("== startup flow: registered ${backend.neotron.registrations.keys} with the stand-in; account ${account::class.simpleName}")
        println("== MainActivity: visible texts")
        visibleTexts(main.window.decorView).forEach { println("  $it") }
        val png = File("target/main-activity.png")
        drawToPng(main.window.decorView, png)
        println("== screen written to ${png.absolutePath}")
    }

    companion object {
        const val DEVICE_MSISDN = "5550100001"
        lateinit var backend: StandInBackend

        /** The controller of the activity the last start created, to take it through its lifecycle as Android would. */
        lateinit var lastController: ActivityController<out Activity>

        /** The backend is up before Android creates MainApplication, which points the app's clients at it. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()

        /** The account is premium (CMGR): a test's own call on the stand-in; each test class that calls it makes the account basic again. */
        fun premiumAccount() {
            backend.kona.features += MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        }

        /**
         * Launches the manifest's launcher activity and runs the startup flow until it starts MainActivity,
         * which it then creates as Android would.
         */
        fun startToMain(): MainActivity = startUntil(MainActivity::class.java)

        /**
         * Launches the manifest's launcher activity and follows the activities the start opens, as Android would,
         * accepting the EULA on its page and putting off each onboarding page, until it creates one of [target]. The
         * device has the line number [lineNumber] (which the carrier sign-in answers; null: none) and an Android id.
         */
        fun <T : Activity> startUntil(target: Class<T>, lineNumber: String? = DEVICE_MSISDN): T {
            val app = RuntimeEnvironment.getApplication()
            startContentProviders(app)
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(lineNumber)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0d3c9b7f4e21")
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
                // as Android does, an activity that finishes while it is created is not started or resumed
                val controller = Robolectric.buildActivity(activityClass, intent).create().also { lastController = it }
                if (!controller.get().isFinishing) controller.start().postCreate(null).resume()
                if (activityClass == target) return target.cast(controller.visible().get())!!
                val activity = controller.get()
                if (activity is EULAPageActivity) activity.findViewById<View>(R.id.eula_accept_button).performClick()
                if (activity is OnboardingActivity) while (!activity.isFinishing) skipOnboardingPage(activity)
                intent = waitFor(20_000) { shadowOf(activity).nextStartedActivity }
            }
        }

        /** Does what a user who puts the page off does: "Maybe later" (else "Got it"), then the dialog's button. */
        fun skipOnboardingPage(activity: OnboardingActivity) {
            val page = waitFor(5_000) { activity.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().firstOrNull()?.takeIf { it.isResumed } }
            val button = page.requireView().let { it.findViewById(R.id.onboarding_opt_out_button) ?: it.findViewById<View>(R.id.onboarding_affirm_button) }
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            if (page.isAdded) (page.childFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog)
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            waitFor(5_000) { (activity.isFinishing || !page.isAdded).takeIf { it } }
        }

        /** Android creates the manifest's content providers as the app starts (the Engage SDK starts from one); Robolectric leaves them to the test. */
        private fun startContentProviders(app: Application) {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }

        /** Runs the main looper until [result] gives a value; the startup's network work runs on other threads. */
        fun <T> waitFor(millis: Long, result: () -> T?): T {
            val end = System.currentTimeMillis() + millis
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                result()?.let { return it }
                check(System.currentTimeMillis() < end) { "the startup flow did not finish in $millis ms" }
                Thread.sleep(20)
            }
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun drawToPng(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
