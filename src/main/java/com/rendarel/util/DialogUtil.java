/*
 * Builds and shows three modal dialogs over an Activity from custom layouts: a two-choice dialog,
 * a one-button notice, and a progress dialog driven by ProgressEvent posts on RxBus. Each method
 * does nothing when the activity is finishing. Otherwise it inflates its layout, scales it with
 * ScreenUtils, fills in any non-empty texts, and wires its buttons to report through
 * OnConfirmListener and then dismiss. It then shows the dialog, swaps in the custom view and makes
 * it non-cancelable, so only the buttons or a finished event close it.
 */
package com.rendarel.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.model.listener.OnConfirmListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 合并的自定义的dialog - 使用dialog的主题样式实现
 */

public class DialogUtil {

    /**
     * 两个按钮的dialog的，自定义View的样式
     *
     * @param content      内容
     * @param leftStr      yes
     * @param rightStr     no
     * @param isMessageRed 内容文字是否显示为红色
     */
    public static void showYesOrNoDialog(Activity activity, String content, String leftStr, String rightStr, boolean isMessageRed, final OnConfirmListener listener) {
        // Skipping a finishing activity keeps a dialog window from being attached to an activity
        // that is going away.
        if (!activity.isFinishing()) {
            AlertDialog builder = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle)
                    .create();
            // The activity's scale_view is passed only to supply layout params; attachToRoot false
            // keeps the inflated view out of the activity's hierarchy.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_yes_no, (ViewGroup) activity.findViewById(R.id.scale_view), false);
            ScreenUtils.scaleViewAndChildren(view.findViewById(R.id.scale_view));
            Button dialog_yes = view.findViewById(R.id.dialog_yes);
            Button dialog_no = view.findViewById(R.id.dialog_no);
            // Null or empty strings leave the layout's default text in place; the same holds for
            // both button labels below.
            if (!TextUtils.isEmpty(content)) {
                TextView dialog_message = view.findViewById(R.id.dialog_message);
                dialog_message.setText(content);
            }
            if (!TextUtils.isEmpty(leftStr)) {
                dialog_yes.setText(leftStr);
            }
            if (!TextUtils.isEmpty(rightStr)) {
                dialog_no.setText(rightStr);
            }
            // The red color applies even when content is empty, so it then colors the layout's
            // default message.
            if (isMessageRed) {
                TextView dialog_message = view.findViewById(R.id.dialog_message);
                dialog_message.setTextColor(activity.getResources().getColor(R.color.text_dialog_red));
            }

            // The listener is called here without a null check, so this dialog needs a non-null
            // listener; yes reports true, no reports false, and each then dismisses.
            dialog_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(true);
                    builder.dismiss();
                }
            });

            dialog_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(false);
                    builder.dismiss();
                }
            });
            // show() comes before setContentView because the AlertDialog window is built on show;
            // setting the view afterwards replaces the default alert layout with the custom one.
            builder.show();
            builder.setContentView(view);
            // Back presses and outside taps are ignored, so the user must pick a button.
            builder.setCancelable(false);
        }
    }

    /**
     * 一个按钮的dialog的，自定义View的样式
     *
     * @param content 内容
     * @param leftStr Know
     * @param listener listener
     */
    public static void showKnowDialog(Activity activity, String content, String leftStr, boolean isMessageRed, final OnConfirmListener listener) {
        // Unlike showYesOrNoDialog, the listener may be null here, and the single button then just
        // dismisses.
        if (!activity.isFinishing()) {
            AlertDialog builder = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle)
                    .create();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_know, (ViewGroup) activity.findViewById(R.id.scale_view), false);
            ScreenUtils.scaleViewAndChildren(view.findViewById(R.id.scale_view));
            Button dialog_know = view.findViewById(R.id.dialog_know);
            if (!TextUtils.isEmpty(content)) {
                TextView dialog_message = view.findViewById(R.id.dialog_message);
                dialog_message.setText(content);
            }
            if (!TextUtils.isEmpty(leftStr)) {
                dialog_know.setText(leftStr);
            }
            if (isMessageRed) {
                TextView dialog_message = view.findViewById(R.id.dialog_message);
                dialog_message.setTextColor(activity.getResources().getColor(R.color.text_dialog_red));
            }

            dialog_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onConfirm(true);
                    }
                    builder.dismiss();
                }
            });
            builder.show();
            builder.setContentView(view);
            builder.setCancelable(false);
        }
    }

    /**
     * 进度条 Dialog
     */
    public static void showProgressDialog(Activity activity, String content, final OnConfirmListener listener, int max, Style style) {
        // The bar's range is 0 to max, and each ProgressEvent size sets its position. A finished
        // event or the cancel button closes the dialog and ends the subscription.
        if (!activity.isFinishing()) {
            final AlertDialog builder = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle)
                    .create();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_seekbar, (ViewGroup) activity.findViewById(R.id.scale_view), false);
            ScreenUtils.scaleViewAndChildren(view.findViewById(R.id.scale_view));
            Button dialog_cancel = view.findViewById(R.id.dialog_cancel);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            final ProgressBar progressBar = view.findViewById(R.id.dialog_progress);
            // Only purple swaps the background, icon, progress drawable and button background;
            // blue and green fall to default and keep the layout's own look.
            switch (style) {
                case purple:
                    view.setBackgroundResource(R.drawable.similar_bg_compressing1);
                    iv_icon.setBackgroundResource(R.drawable.similar_icon_time1);
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progressbar1));
                    dialog_cancel.setBackgroundResource(R.drawable.select_dialog_seekbar1);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(content)) {
                // The message view in this layout has the id tv, not dialog_message.
                TextView dialog_message = view.findViewById(R.id.tv);
                dialog_message.setText(content);
            }
            progressBar.setMax(max);
            // The subscription is held here so that both the finished event and cancel can clear
            // it; after clear(), later events no longer touch the dismissed dialog's bar.
            final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
            mCompositeDisposable.add(RxBus.getDefault().toFlowable(ProgressEvent.class)
                    .subscribe(new Consumer<ProgressEvent>() {
                        @Override
                        public void accept(ProgressEvent progressEvent) throws Exception {
                            progressBar.setProgress(progressEvent.getSize());
                            // The progress is set before this check, so the final event's size is
                            // shown before the dialog closes.
                            if (progressEvent.isFinished() && builder != null) {
                                builder.dismiss();
                                mCompositeDisposable.clear();
                            }
                        }
                    }));

            // Cancel reports false, dismisses and stops listening, but it does not stop whatever
            // is posting the ProgressEvents.
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(false);
                    }
                    builder.dismiss();
                    mCompositeDisposable.clear();

                }
            });
            builder.show();
            builder.setContentView(view);
            builder.setCancelable(false);
        }
    }

    /**
     * Only purple has its own look in showProgressDialog; the other values use the layout
     * defaults.
     */
    public enum Style {
        blue,
        green,
        purple
    }

}
