/*
 * Meta-annotation usable only on annotation types, holding a required name and type and an
 * optional group and alias.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
public @interface BindingAlias {
    String group() default "";
    String name();
    Class type();
    String alias() default "";
}
