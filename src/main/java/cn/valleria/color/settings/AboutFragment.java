package cn.valleria.color.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.util.FeedbackUtils;
import app.util.TokenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cn.valleria.color.R;
import cn.valleria.color.components.ColorPrivacyManager;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.view.KKListViewCell;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.versionCell)
    KKListViewCell versionCell;
    @BindView(R.id.shareAppCell)
    KKListViewCell shareAppCell;
    @BindView(R.id.copyrightPanel)
    ViewGroup copyrightPanel;

    /**
     * Never reset while this fragment instance lives, so the fuller text is set again on each
     * later multiple of three.
     */
    private int versionClickCount;
    private int clickCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, rootView);

        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("关于");

        ImageView imageView = rootView.findViewById(R.id.logoImageView);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new RoundedBitmapDisplayer(24));
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_icon, imageView, options);

        // Every sixth tap on the logo shows the user id dialog
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount % 6 == 0) {
                    showIdDialog();
                }

            }
        });

        TextView appNameLabel = rootView.findViewById(R.id.appNameLabel);
        appNameLabel.setText(R.string.app_name);

        PackageInfo packageInfo;
        String versionName = null;
        try {
            // Reads this package's own version name; if the lookup throws, versionName stays null
            // and the cell is given that null.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCell.getDetailTextView().setText(versionName);

        // The cell text is the app name in quotes after the share label; didShareCellClicked later
        // reuses it as the chooser title.
        shareAppCell.getTextView().setText(String.format("分享 “%s”", getResources().getString(R.string.app_name)));

        copyrightPanel.setVisibility(View.GONE);

        return attachToSwipeBack(rootView);
    }

    private void showIdDialog() {
        // The cast throws ClassCastException if the service registered under this key is not a
        // DeviceManager.
        DeviceManager manager = (DeviceManager) getService("SERVICE_KEY_VALLERIA");
        // The device's user id is padded with a TokenUtils.randomToken(4) value on each side;
        // final lets the copy listener capture it, so the copied text is exactly this padded id
        // without the message prefix.
        final String idText = TokenUtils.randomToken(4) + manager.getDevice().getUserId() + TokenUtils.randomToken(4);
        String message = String.format("编号%s", idText);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton("关闭", null);
        dialogBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("label", idText);
                clipboardManager.setPrimaryClip(data);
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        dialogBuilder.show();
    }

    @OnClick(R.id.versionCell)
    void didVersionCellClicked() {
        // Every third click shows the version name together with the version code
        if (++versionClickCount % 3 == 0) {
            // AppUtils reads the installed app's name and code, so a name N and code C show as
            // N(C); nothing restores the plain name afterwards.
            versionCell.getDetailTextView().setText(String.format("%s(%s)", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));
        }
    }

    @OnClick(R.id.shareAppCell)
    void didShareCellClicked() {
        // The share cell is found through the activity's view tree; its text, set in onCreateView,
        // becomes the chooser title below.
        KKListViewCell shareCell = activity.findViewById(R.id.shareAppCell);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String appName = getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The plain-text body is the app name, a short tagline and one line per store, each ending
        // in a newline, with store links from FeedbackUtils.
        String shareText = appName + "，你的颜色搭配助手。\n下载地址\n";
        shareText += "应用宝：" + FeedbackUtils.getTencentStoreUrl() + "\n";
        shareText += "小米应用商店：" + FeedbackUtils.getXiaomiStoreUrl() + "\n";
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent = Intent.createChooser(intent, shareCell.getTextView().getText());
        startActivity(intent);
    }

    @OnClick(R.id.privacyCell)
    void didPrivacyCellClicked() {
        ColorPrivacyManager.getInstance().openPrivacyPolicy(this);
    }

    @OnClick(R.id.userAgreementCell)
    void didUserAgreementCellClicked() {
        ColorPrivacyManager.getInstance().openUserAgreement(this);
    }

    @OnClick(R.id.rateApplicationCell)
    void didRateCellClicked() {
        // The market scheme needs an app registered for it; with none installed, the user is told so.
        String url = "market://details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用商店", Toast.LENGTH_SHORT).show();
        }
    }
}
