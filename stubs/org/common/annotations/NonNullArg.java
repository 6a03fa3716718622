/*
 * Stand-in for org.common.annotations.NonNullArg (no registry serves it): marks a parameter that
 * must not be null.
 */
package org.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface NonNullArg {
}
