package http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method annotation kept at runtime. Method is required, path defaults to the empty string and
 * hasBody defaults to false.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
  /** The request method */
  String method();

  String path() default "";

  boolean hasBody() default false;

}
