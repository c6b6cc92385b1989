/*
 * Binds six views of VideoCompressionFragment into its fields when constructed: the remaining-size
 * label, the low, high and ultra option labels, the usage text and the thumbnail. No listeners are
 * set here, so unbind only nulls those fields and then its own target. A second call to unbind
 * throws.
 */
package com.rendarel.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds VideoCompressionFragment's size label, the three quality options, the usage text and the
 * video thumbnail; the fragment sets their listeners itself.
 */
public class VideoCompressionFragmentBinding<T extends VideoCompressionFragment> implements Unbinder {
  protected T target;

  public VideoCompressionFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws on a missing or mistyped view, so the layout must contain all six ids.
    target.tvCompressVideoLeftSize = finder.findRequiredViewAsType(source, R.id.tv_compress_video_leftSize, "field 'tvCompressVideoLeftSize'", TextView.class);
    target.tvCompressLow = finder.findRequiredViewAsType(source, R.id.tv_compress_low, "field 'tvCompressLow'", TextView.class);
    target.tvCompressHigh = finder.findRequiredViewAsType(source, R.id.tv_compress_high, "field 'tvCompressHigh'", TextView.class);
    target.tvCompressUltra = finder.findRequiredViewAsType(source, R.id.tv_compress_ultra, "field 'tvCompressUltra'", TextView.class);
    target.tvCompressVideoUsage = finder.findRequiredViewAsType(source, R.id.tv_compress_video_usage, "field 'tvCompressVideoUsage'", TextView.class);
    // Bound as an ImageView; the lookup throws if the view under tv_compress_video_pic is another
    // type.
    target.tvCompressVideoPic = finder.findRequiredViewAsType(source, R.id.tv_compress_video_pic, "field 'tvCompressVideoPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompressVideoLeftSize = null;
    target.tvCompressLow = null;
    target.tvCompressHigh = null;
    target.tvCompressUltra = null;
    target.tvCompressVideoUsage = null;
    target.tvCompressVideoPic = null;

    this.target = null;
  }
}
