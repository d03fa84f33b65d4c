package com.valsaro.services.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.valsaro.services.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

/**
 * Every data binding in the build, made from its layout the way the app's DataBinderMapperImpl makes it
 * (layout `x_y` -> `XYBindingImpl(component, root)`): each view and included binding it reads is there,
 * with the type it casts to, and its bindings run.
 * Included data bindings are made by DataBindingUtil through the app's DataBinderMapperImpl, which joins the
 * build only once all 34 binding classes compile: until then the bindings with such includes wait here.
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
        for (layout in R.layout::class.java.fields) {
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val impl = try {
                Class.forName("com.valsaro.services.databinding.${name}BindingImpl")
            } catch (e: ClassNotFoundException) {
                continue
            }
            val root = inflater.inflate(layout.getInt(null), null, false)
            val binding = impl.getConstructor(DataBindingComponent::class.java, View::class.java)
                .newInstance(null, root) as ViewDataBinding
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
        }
        assertTrue("bindings found: $bound", bound >= 10)
    }
}
