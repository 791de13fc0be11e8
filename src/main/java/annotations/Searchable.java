package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a model field whose text is searchable.
 */
@Target(ElementType.FIELD)
public @interface Searchable {
}
