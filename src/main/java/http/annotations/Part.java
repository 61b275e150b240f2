/*
 * Parameter annotation retained at runtime. Its optional string value is empty by default, and its
 * encoding string defaults to binary.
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
public @interface Part {

  String value() default "";

  String encoding() default "binary";
}
