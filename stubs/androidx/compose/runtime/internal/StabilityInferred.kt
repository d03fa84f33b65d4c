// Stands in for Compose runtime's StabilityInferred, an annotation the Compose compiler writes on classes
// (it has no effect at run time; Compose is not part of this build).
package androidx.compose.runtime.internal

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class StabilityInferred(val parameters: Int)
