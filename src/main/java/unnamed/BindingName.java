/*
 * Marks methods or annotation types with a required name and optional alias.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface BindingName {

  String alias() default "";


  String name();
}
