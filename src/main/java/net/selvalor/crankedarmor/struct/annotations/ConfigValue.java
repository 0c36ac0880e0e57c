/*
 * Field annotation kept at runtime so reflection can read it; it carries a path that defaults to
 * "set." and a name.
 */
package net.selvalor.crankedarmor.struct.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigValue {

    String path() default "set.";

    String name() default "";
}
