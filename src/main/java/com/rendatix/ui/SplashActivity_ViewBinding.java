/*
 * Connects SplashActivity's annotated fields and click methods to its layout views, and releases
 * them again. The constructor looks up each view by id, assigns it to the activity's field and
 * attaches a debouncing click listener that calls onPatientClicked or onPrescribingClicked. The
 * two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.rendatix.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view7f0a01f5;

  private View view7f0a01f6;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the activity's whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is absent, so a layout lacking any of
    // these views fails at bind time.
    target.mainBackground = Utils.findRequiredView(source, R.id.splash_main_background, "field 'mainBackground'");
    view = Utils.findRequiredView(source, R.id.splash_patient_information, "field 'patientInfoButton' and method 'onPatientClicked'");
    target.patientInfoButton = Utils.castView(view, R.id.splash_patient_information, "field 'patientInfoButton'", Button.class);
    view7f0a01f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatientClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_prescribing_information, "field 'prescribingInformation' and method 'onPrescribingClicked'");
    target.prescribingInformation = Utils.castView(view, R.id.splash_prescribing_information, "field 'prescribingInformation'", Button.class);
    view7f0a01f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrescribingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because target is cleared on the first call. Fields and listeners are
    // then nulled so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBackground = null;
    target.patientInfoButton = null;
    target.prescribingInformation = null;

    view7f0a01f5.setOnClickListener(null);
    view7f0a01f5 = null;
    view7f0a01f6.setOnClickListener(null);
    view7f0a01f6 = null;
  }
}
