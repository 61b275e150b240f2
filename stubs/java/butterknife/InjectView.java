// A stand-in for ButterKnife 6's field annotation (butterknife.InjectView), which ButterKnife 10 on
// the class path no longer has: it names the id of the view that the field is bound to. Kept at run
// time so that de.belnoza.dagger.BaseActivity can bind the annotated fields by reflection after
// setContentView, in place of the generated $$ViewInjector classes of ButterKnife 6.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {

    /** The view id, e.g. R.id.rewepinsubmit. */
    int value();
}
