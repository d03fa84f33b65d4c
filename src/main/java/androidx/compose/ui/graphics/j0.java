/*
 * An empty final class with no fields or methods, only the implicit constructor.
 */
package androidx.compose.ui.graphics;

public final class j0 {
}
