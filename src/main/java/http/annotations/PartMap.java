/*
 * Parameter annotation retained at runtime. Its only member is an encoding string, which defaults
 * to binary when omitted.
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
public @interface PartMap {
  String encoding() default "binary";
}
