/*
 * Binds the ImageCropActivity layout. The toolbar title, the yes and back icons, a CropImageView
 * and a RecyclerView are stored on the activity, and the yes and back icons forward clicks to
 * onViewClicked. unbind clears those five fields, detaches both listeners and then the activity
 * reference, so it can succeed only once.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.component.imgedit.crop.CropImageView;

public class ImageCropActivityBinder<T extends ImageCropActivity> implements Unbinder {
  protected T activity;

  /**
   * Kept apart from the activity field so the listener can be detached after that field is nulled.
   */
  private View viewToolbarYes;

  private View viewToolbarBack;

  public ImageCropActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Finding and casting throw if the id is absent or is not an ImageView. The description names
    // the field for that error.
    view = finder.findRequiredView(source, R.id.toolbar_yes, "field 'toolbarIcon' and method 'onViewClicked'");
    activity.toolbarIcon = finder.castView(view, R.id.toolbar_yes, "field 'toolbarIcon'", ImageView.class);
    viewToolbarYes = view;
    // Both toolbar icons call the same onViewClicked, which receives the tapped view. The
    // debouncing listener ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    activity.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Cast to the project's CropImageView, so a plain ImageView under this id fails construction.
    activity.cropmageView = finder.findRequiredViewAsType(source, R.id.cropmageView, "field 'cropmageView'", CropImageView.class);
    activity.rcImgCrop = finder.findRequiredViewAsType(source, R.id.rc_img_crop, "field 'rcImgCrop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // Rejects a second unbind, after which the listener view fields below would be null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbarTitle = null;
    activity.toolbarIcon = null;
    activity.toolbarBack = null;
    activity.cropmageView = null;
    activity.rcImgCrop = null;

    viewToolbarYes.setOnClickListener(null);
    viewToolbarYes = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    // Cleared last, marking the bindings as released.
    this.activity = null;
  }
}
