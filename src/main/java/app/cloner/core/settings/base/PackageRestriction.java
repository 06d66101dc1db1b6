/*
 * Kept at runtime and allowed only on types, so reflection on a class can read it.
 */
package app.cloner.core.settings.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Packages for which the item behaves differently. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PackageRestriction {
    /**
     * A named element, so uses must write packageNames = {...}.
     */
    String[] packageNames();
}
