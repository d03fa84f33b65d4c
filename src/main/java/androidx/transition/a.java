/*
 * An empty final class with no fields or methods, only the implicit constructor.
 */
package androidx.transition;

public final class a {
}
