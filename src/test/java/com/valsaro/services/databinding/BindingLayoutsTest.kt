package com.valsaro.services.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valsaro.services.R
import android.view.View
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.lang.reflect.Modifier

/**
 * Every data binding in the build, inflated through DataBindingUtil (which finds it through the app's
 * DataBinderMapperImpl) and through its own generated inflate method: each view and included binding it reads
 * is in its layout, with the type it casts to, and its bindings run.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /** MainApplication starts Koin for each test's application. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun everyBindingInTheBuildFindsItsViewsInItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        var bound = 0
        val waited = mutableSetOf(
            "view_search", "fragment_activity_search", "manage_search_fragment", "manage_add_search_fragment",
            "rnl_search_fragment", "fragment_cat_man", "category_switch", "categories_protection_info", "fragment_rnl_landing",
            "fragment_report_dialog", "report_option", "fragment_debug", "fragment_device_compromised",
            "fragment_report_confirm_dialog", "call_details_caller_information",
            "delete_all_fragment", "fragment_call_report_picker", "caller_report_landing_fragment", "message_reporting_fragment",
            "message_report_item",
        )
        for (layout in R.layout::class.java.fields) {
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val impl = try {
                Class.forName("com.valsaro.services.databinding.${name}BindingImpl")
            } catch (e: ClassNotFoundException) {
                continue
            }
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout.getInt(null), null, false)
            assertTrue(layout.name, impl.isInstance(binding))
            // the binding's own generated inflate(LayoutInflater), where it has one, goes the same way
            impl.superclass.methods.find { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
                ?.let { assertTrue(layout.name, impl.isInstance(it.invoke(null, inflater))) }
            var type: Class<*> = impl.superclass
            while (type != ViewDataBinding::class.java) {
                for (field in type.declaredFields) {
                    if (Modifier.isPublic(field.modifiers) && !Modifier.isStatic(field.modifiers)) {
                        assertNotNull("${layout.name}: ${field.name}", field.get(binding))
                    }
                }
                type = type.superclass
            }
            binding.executePendingBindings()
            bound++
            waited.remove(layout.name)
        }
        assertTrue("bindings found: $bound", bound >= 23)
        assertTrue("not bound: $waited", waited.isEmpty())
    }

    /** The RNL landing's detail rows show the view model's caller details, "unavailable" where one is missing. */
    @Test
    fun rnlLandingShowsTheCallerDetailsOfItsViewModel() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<FragmentRnlLandingBinding>(LayoutInflater.from(context), R.layout.fragment_rnl_landing, null, false)
        val viewModel = RnlLandingViewModel(WeakReference(context))
        viewModel.numberText.set("(425) 555-0100")
        viewModel.carrierText.set("Valsaro Wireless")
        viewModel.locationText.set("Bellevue, WA")
        viewModel.visibleFlag.set(true)
        binding.viewModel = viewModel
        binding.executePendingBindings()
        assertEquals("(425) 555-0100", binding.footerText.text.toString())
        assertEquals("Valsaro Wireless", binding.subtitleText.text.toString())
        assertEquals("Bellevue, WA", binding.helperText.text.toString())
        assertEquals(context.getString(R.string.rnl_unavailable), binding.hintText.text.toString())
        assertEquals(View.GONE, binding.statusText.visibility)
    }
}
