/*
 * Fills eleven SettingActivity fields from its layout: the toolbar views, a notification image and
 * seven LinearLayout setting entries. unbind sets all of them back to null. No click listeners are
 * attached in this binder. Each lookup fails if the id is missing or holds another view type, and
 * unbind throws once target is cleared.
 */
package com.rendarel.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class SettingActivityBinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // Only the notification entry is an ImageView; the seven setting_ entries that follow must all
    // be LinearLayout.
    target.iv_setting_notification = finder.findRequiredViewAsType(source, R.id.iv_setting_notification, "field 'iv_setting_notification'", ImageView.class);
    target.setting_save_path = finder.findRequiredViewAsType(source, R.id.setting_save_path, "field 'setting_save_path'", LinearLayout.class);
    target.setting_email = finder.findRequiredViewAsType(source, R.id.setting_email, "field 'setting_email'", LinearLayout.class);
    target.setting_score = finder.findRequiredViewAsType(source, R.id.setting_score, "field 'setting_score'", LinearLayout.class);
    // Both the field and the id are spelled setting_Update with a capital U, and the layout id
    // must match exactly.
    target.setting_Update = finder.findRequiredViewAsType(source, R.id.setting_Update, "field 'setting_Update'", LinearLayout.class);
    target.setting_policy = finder.findRequiredViewAsType(source, R.id.setting_policy, "field 'setting_policy'", LinearLayout.class);
    target.setting_ua = finder.findRequiredViewAsType(source, R.id.setting_ua, "field 'setting_ua'", LinearLayout.class);
    target.setting_version = finder.findRequiredViewAsType(source, R.id.setting_version, "field 'setting_version'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local; null means unbind already ran, so a second call throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rlToolbar = null;
    target.iv_setting_notification = null;
    target.setting_save_path = null;
    target.setting_email = null;
    target.setting_score = null;
    target.setting_Update = null;
    target.setting_policy = null;
    target.setting_ua = null;
    target.setting_version = null;

    // target is nulled last, after every field, so the binder no longer holds the activity.
    this.target = null;
  }
}
