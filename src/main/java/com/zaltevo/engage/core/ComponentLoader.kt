/*
 * Discovers the SDK's optional feature components as soon as it is constructed. The overlay and
 * Firebase modules are looked up by class name through reflection, so a module that is absent only
 * produces a verbose log. The contacts component is referenced directly. Anything not found leaves
 * its public field null. The Firebase lookups run in a fixed order so that the legacy lookup can
 * detect when both variants are present.
 */
package com.zaltevo.engage.core

import com.zaltevo.engage.contacts.ContactsComponent
import com.zaltevo.engage.core.component.IContactComponent
import com.zaltevo.engage.core.component.IFirebaseComponent
import com.zaltevo.engage.core.component.IOverlayComponent
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.util.exception.EngageInitException
import com.zaltevo.engage.core.util.log.L

internal class ComponentLoader() {
    /**
     * Creates the analytics manager lazily and stores it in ServiceLocator, so every later caller,
     * here or elsewhere, gets that same instance.
     */
    fun getAnalytics(): IAnalyticsManager {
        if (ServiceLocator.analyticsManager == null) {
            ServiceLocator.analyticsManager = AnalyticsManager()
        }
        return ServiceLocator.analyticsManager!!
    }

    @JvmField
    var contactComponent: IContactComponent? = null
    @JvmField
    var overlayComponent: IOverlayComponent? = null
    @JvmField
    var firebaseComponent: IFirebaseComponent? = null

    /** Set by an optional permission component; none is in this build. */
    @JvmField
    var contactPermission: Any? = null

    fun loadComponents() {
        try {
            overlayComponent = Class.forName(
                "com.zaltevo.engage.overlay.OverlayComponent"
            ).newInstance() as IOverlayComponent
            overlayComponent?.setAnalytics(getAnalytics())
            L.i("Overlay component found")
        } catch (exc: Exception) {
            L.v("Overlay component not found")
        }
        try {
            contactComponent = ContactsComponent::class.java.newInstance() as IContactComponent
            L.i("Contacts component found")
        } catch (exc: Exception) {
            L.v("Contacts component not found")
        }
        /* Try to find existing firebase-dependent classes */
        try {
            val constructor = Class.forName(
                "com.zaltevo.engage.firebase.FirebaseComponent"
            ).getDeclaredConstructor()
            // getDeclaredConstructor also finds a non-public no-argument constructor, and making
            // it accessible lets newInstance call it.
            constructor.isAccessible = true

            firebaseComponent = constructor.newInstance() as IFirebaseComponent
            firebaseComponent?.setAnalytics(getAnalytics())
            L.i("Firebase component found")
        } catch (exc: Exception) {
            L.v("Firebase component not found")
        }
        /* Optional legacy firebase component; only one of the two may be present */
        try {
            val constructor = Class.forName(
                "com.zaltevo.engage.firebase.legacy.FirebaseComponent"
            ).getDeclaredConstructor()
            constructor.isAccessible = true

            L.i("Firebase legacy component found")
            // Relies on the non-legacy block above having already run: if that block set
            // firebaseComponent, finding both modules aborts loading instead of silently replacing
            // one with the other.
            if(firebaseComponent != null) {
                throw EngageInitException(
                    "There are two firebase component used in the project. " +
                        "Remove either engage-firebase or engage-firebase-legacy to continue."
                )
            }
            firebaseComponent = constructor.newInstance() as IFirebaseComponent
        } catch (exc: Exception) {
            L.v("Firebase legacy component not found")
            // The conflict exception is thrown inside this same try, so it lands in this catch;
            // rethrowing it is what lets it escape while ordinary lookup failures stay swallowed.
            if(exc is EngageInitException){
                throw exc
            }
        }
        /* Only probes whether the class is on the classpath */
        try {
            Class.forName(
                "com.zaltevo.engage.tmobile.EngageChallengeSelector"
            )
        } catch (exc: ClassNotFoundException) {
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay after
     * the fields; placed above them, their null initializers would wipe out what loadComponents
     * just set.
     */
    init {
        loadComponents()
    }
}
