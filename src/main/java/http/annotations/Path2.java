/*
 * Parameter annotation kept at runtime. It requires a string value, and its encoded flag stays
 * false unless set to true.
 */
package http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Path2 {

  String value();

  boolean encoded() default false;
}
