/*
 * Runs the settings screen: rows filled from string resources, a notification switch, and actions
 * for mail feedback, store rating, an update check and two web documents. initViews injects
 * Preferences and DataSource before anything reads them. It then fills the rows and sends every
 * click through the single onClick switch. The switch state lives in notificationEnabled until
 * closeActivity writes it to preferences. An update check runs checkUpgrade, then
 * showUpdateDialog, then either installs a cached APK or calls downloadUpdate, which posts
 * progress events on RxBus while a progress dialog is up and installs the renamed file when done.
 */
package com.rendarel.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BaseActivity;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.model.bean.UpdateBean;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

import javax.inject.Inject;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.setting_save_path)
    LinearLayout setting_save_path;
    @BindView(R.id.setting_email)
    LinearLayout setting_email;
    @BindView(R.id.setting_score)
    LinearLayout setting_score;
    @BindView(R.id.setting_Update)
    LinearLayout setting_Update;
    @BindView(R.id.setting_policy)
    LinearLayout setting_policy;
    @BindView(R.id.setting_ua)
    LinearLayout setting_ua;
    @BindView(R.id.setting_version)
    LinearLayout setting_version;
    @BindView(R.id.iv_setting_notification)
    ImageView iv_setting_notification;
    @Inject
    Preferences preferences;
    @Inject
    DataSource updateApi;
    /**
     * Working copy of the notification switch: onClick toggles it and closeActivity writes it to
     * preferences.
     */
    private boolean notificationEnabled;
    /**
     * Latest update-check subscription, kept so onDestroy can dispose it; each tap on the Update
     * row overwrites it with the new one.
     */
    private Disposable checkDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Injection must run before preferences is read below, otherwise the injected fields are
        // still null.
        ActivityComponentImpl.builder()
                .setAppComponent(App.getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
        rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_blue_bg));
        toolbarBack.setOnClickListener(this);
        iv_setting_notification.setOnClickListener(this);
        setting_score.setOnClickListener(this);
        setting_email.setOnClickListener(this);
        // The switch image shows the stored value through its selected state, so the selector
        // drawable decides on/off looks.
        notificationEnabled = preferences.isNotificationAllowed();
        iv_setting_notification.setSelected(notificationEnabled);
        toolbarTitle.setText(getResString(R.string.SETTINGS));
        bindSettingItems();
        setListeners();
    }

    private void setListeners() {
        setting_policy.setOnClickListener(this);
        setting_ua.setOnClickListener(this);
        setting_Update.setOnClickListener(this);
    }

    /**
     * Rows use two layouts: setSettingItem rows have only a title, setSettingItemDetailed rows add
     * a second text line. The last argument hides the trailing icon; save path, score and version
     * are passed false.
     */
    private void bindSettingItems() {
        setSettingItemDetailed(setting_save_path, getResString(R.string.Save_Path),
                FileUtils.getAppPath(), false);
        setSettingItemDetailed(setting_email, getResString(R.string.Email_Support),
                getResString(R.string.Feedback), true);
        setSettingItem(setting_score, getResString(R.string.Score), false);
        setSettingItem(setting_Update, getResString(R.string.Update), true);
        setSettingItem(setting_policy, getResString(R.string.Privacy_Policy), true);
        setSettingItem(setting_ua, getResString(R.string.End_User_License_Agreement), true);
        // The version line is the resource text joined directly to the version name, with no
        // separator added here.
        setSettingItemDetailed(setting_version, getResString(R.string.LEO),
                getResString(R.string.Version) +SystemUtil.getVersionName(), false);
    }

    /**
     * The icon is made INVISIBLE, not GONE, so the row keeps the icon's space and titles stay
     * aligned; passing true leaves the layout's own visibility.
     */
    private void setSettingItem(LinearLayout layout, String title, boolean isNeedIcon) {
        ((TextView) layout.findViewById(R.id.layout_setting1_title)).setText(title);
        if (!isNeedIcon) {
            layout.findViewById(R.id.iv_setting1_icon).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null title or text leaves whatever that view already shows from the layout.
     */
    private void setSettingItemDetailed(LinearLayout layout,
                                        String title, String text, boolean isNeedIcon) {
        if (title != null) {
            ((TextView) layout.findViewById(R.id.layout_setting2_title)).setText(title);
        }
        if (text != null) {
            ((TextView) layout.findViewById(R.id.layout_setting2_text)).setText(text);
        }
        if (!isNeedIcon) {
            layout.findViewById(R.id.iv_setting2_icon).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.statebar_blue_bg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update check's answer is not wanted once the screen is gone.
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
    }

    @Override
    public void closeActivity() {
        // Persist the notification switch when leaving the page
        preferences.setNotificationAllowed(notificationEnabled);
        super.closeActivity();
    }

    public void openMarket(String packageName, String pkg) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(pkg)) {
                    intent.setPackage(pkg);
                }
                // NEW_TASK starts the store in its own task rather than on top of this screen's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                closeActivity();
                break;
            case R.id.iv_setting_notification:
                MobclickAgent.onEvent(getApplicationContext(), "10099");
                // Only the local flag and the image change here; nothing is persisted until
                // closeActivity.
                notificationEnabled = !notificationEnabled;
                iv_setting_notification.setSelected(notificationEnabled);
                break;
            case R.id.setting_email:
                MobclickAgent.onEvent(getApplicationContext(), "10100");
                Uri uri = Uri.parse("mailto:support@mail.example");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Rendarel"+" " + "Problem Feedback");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No mail app on the phone: the settings stay open.
                }
                break;
            case R.id.setting_score:
                MobclickAgent.onEvent(getApplicationContext(), "10101");
                openMarket(getApplication().getPackageName(),"");
                break;
            case R.id.setting_Update:
                MobclickAgent.onEvent(getApplicationContext(), "10102");
                // The toast is shown before the request is made, so it appears even when the
                // answer comes back at once.
                Toast.makeText(activity, getString(R.string.Detecting_please_wait), Toast.LENGTH_SHORT).show();
                int currCode = SystemUtil.getVersionCode();
                // The channel is fixed to "0" and sent along with the installed version code and
                // name.
                String channel = "0";
                // The scheduler helper is applied before subscribing; the disposable is kept for
                // onDestroy.
                checkDisposable = updateApi.checkUpgrade(channel, currCode, SystemUtil.getVersionName())
                        .compose(RxUtil.rxFlowableSchedulerHelper())
                        .subscribe(new Consumer<UpdateBean>() {
                            @Override
                            public void accept(@NonNull UpdateBean updateBean) throws Exception {
                                // The server's version string is parsed as an integer code and
                                // compared with the installed one. For example, "42" against an
                                // installed 41 opens the update dialog, while 41 or lower shows
                                // the up-to-date toast.
                                int code = Integer.valueOf(updateBean.getVersion());
                                if (code > SystemUtil.getVersionCode()) {
                                    showUpdateDialog(updateBean);
                                }else {
                                    Toast.makeText(activity, getString(R.string.There_is_the_last_version), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // A failed check shows the same up-to-date message as a current
                                // version, so no error text reaches the user.
                                Toast.makeText(activity, getString(R.string.There_is_the_last_version), Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.setting_policy:
                MobclickAgent.onEvent(getApplicationContext(), "10103");
                Intent intentPolicy = new Intent(this, WebDetailActivity.class);
                intentPolicy.setAction(getResString(R.string.PRIVACY_POLICY));
                startActivity(intentPolicy);
                break;
            case R.id.setting_ua:
                MobclickAgent.onEvent(getApplicationContext(), "10104");
                Intent intentLicense = new Intent(this, WebDetailActivity.class);
                intentLicense.setAction(getResString(R.string.END_USER_LICENSE_AGREEMENT));
                startActivity(intentLicense);
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, looks in the temp dir for app name + version + ".apk". If it is there it is
     * installed at once; otherwise a fresh download starts. Declining does nothing.
     */
    private void showUpdateDialog(UpdateBean updateBean) {
        DialogUtil.showYesOrNoDialog(this, getString(R.string.There_is_a_new_version_renew),
                getString(R.string.UPDATE_NOW), getString(R.string.LATER),
                false, new OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            String newApkName = App.getStringById(R.string.app_name) + updateBean.getVersion() + ".apk";
                            File apkFile = new File(FileUtils.getTempDir(), newApkName);
                            if (apkFile.exists()) {
                                SystemUtil.installApkFile(apkFile, SettingActivity.this);
                                if (updateDownloading) {
                                    // Posts the argument-less ProgressEvent, the same event the
                                    // download callbacks post when they finish or fail.
                                    RxBus.getDefault().post(ProgressEvent.build());
                                }
                            } else {
                                // Download to a .temp file first, renamed to .apk once complete
                                String name = App.getStringById(R.string.app_name) + updateBean.getVersion() + ".temp";
                                File tempFile = new File(FileUtils.getTempDir(), name);
                                // A leftover partial file from an earlier attempt is removed so
                                // the download starts from zero.
                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                downloadUpdate(updateBean, name, FileUtils.getTempDir(), apkFile);
                            }
                        }
                    }
                });
    }

    /**
     * True from the first download status until completion or failure. It makes the progress
     * dialog open only once and the closing ProgressEvent post only once.
     */
    private boolean updateDownloading;

    /**
     * Downloads updateBean.getFile() into savePath under saveName and posts each status as a
     * ProgressEvent. On completion it renames the result to toFile and installs it. A failure
     * closes the progress event stream and shows a network toast.
     */
    private void downloadUpdate(UpdateBean updateBean, final String saveName, final String savePath, final File toFile) {
        RxDownload.getInstance(App.getInstance())
                .download(updateBean.getFile(), saveName, savePath)
                .compose(RxUtil.<DownloadStatus>rxObservableSchedulerHelper())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(@NonNull DownloadStatus downloadStatus) throws Exception {
                        if (!updateDownloading) {
                            updateDownloading = true;
                            // The dialog's maximum is the total size cast to int, so it shares a
                            // scale with the byte counts posted below.
                            DialogUtil.showProgressDialog(SettingActivity.this, null, null, (int) downloadStatus.getTotalSize(), DialogUtil.Style.blue);
                        }
                        // Every status, the first one included, posts the downloaded byte count
                        // cast to int.
                        RxBus.getDefault().post(ProgressEvent.build((int) downloadStatus.getDownloadSize()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (updateDownloading) {
                            RxBus.getDefault().post(ProgressEvent.build());
                            updateDownloading = false;
                        }
                        Toast.makeText(activity, getString(R.string.Failure_Network_Problems), Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        File[] fileList = RxDownload.getInstance(App.getInstance())
                                .getRealFiles(saveName, savePath);
                        // The first file getRealFiles returns for this name and path is taken as
                        // the finished download; it is renamed to the .apk path and then installed
                        // from there.
                        File apkFile = fileList[0];
                        if (apkFile != null) {
                            apkFile.renameTo(toFile);
                            if (updateDownloading) {
                                RxBus.getDefault().post(ProgressEvent.build());
                                updateDownloading = false;
                            }
                            SystemUtil.installApkFile(toFile, SettingActivity.this);
                        }
                    }
                });
    }
}
