/*
 * Applies only to type declarations and carries a BindingAlias array.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface TypeAnnotationList {
    BindingAlias[] annotations();
}
