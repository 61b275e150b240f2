package de.belnoza.dagger;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.injection.AppComponent;

import butterknife.InjectView;
import butterknife.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of the oldest generation's screens. Its @Inject fields are filled from the application's
 * component before the screen's own onCreate runs; after setContentView its @InjectView fields get
 * their views and its @OnClick methods their click listeners, as ButterKnife's injector did.
 */
public abstract class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AppComponent.getInstance().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        InjectView view = field.getAnnotation(InjectView.class);
        if (view != null) {
          field.setAccessible(true);
          try {
            field.set(this, findViewById(view.value()));
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
      for (final Method method : type.getDeclaredMethods()) {
        OnClick click = method.getAnnotation(OnClick.class);
        if (click != null) {
          method.setAccessible(true);
          for (int id : click.value()) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                try {
                  method.invoke(BaseActivity.this);
                } catch (ReflectiveOperationException e) {
                  throw new IllegalStateException(e);
                }
              }
            });
          }
        }
      }
    }
  }
}
