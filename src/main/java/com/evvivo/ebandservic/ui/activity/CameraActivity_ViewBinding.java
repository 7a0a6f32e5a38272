/*
 * Wires CameraActivity's views from a root view and clears them again on unbind. The constructor
 * looks up the surface view, the photo view, the flash icon and the top bar, and stores them in
 * the activity's fields. The photo view, the flash icon and the take button each get a debounced
 * click listener, and all three call the same target.onClick. unbind nulls those fields, detaches
 * the three listeners and drops the target. A second unbind call is rejected.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.FullPhotoView;

public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view itself so that unbind can remove its listener, even after the
   * activity's own field has been nulled.
   */
  private View cameraPhotoView;

  private View flashView;

  private View cameraTakeView;

  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    View view;
    // The description string only shows up in the exception that Butter Knife throws when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.camera_photo, "field 'cameraPhoto' and method 'onClick'");
    target.cameraPhoto = Utils.castView(view, R.id.camera_photo, "field 'cameraPhoto'", FullPhotoView.class);
    cameraPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onClick'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // The take button is looked up only for its click handler, so no field on the target is set
    // for it. Only cameraTakeView keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.camera_take, "method 'onClick'");
    cameraTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so this check makes a repeat call fail fast
    // instead of hitting null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.cameraPhoto = null;
    target.flash = null;
    target.mCommonTopBar = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // a reference to the target activity.
    cameraPhotoView.setOnClickListener(null);
    cameraPhotoView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    cameraTakeView.setOnClickListener(null);
    cameraTakeView = null;

    this.target = null;
  }
}
