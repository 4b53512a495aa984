/*
 * Tracks which privacy-policy version the user has accepted, keeps it in SharedPreferences, and
 * shows a consent dialog when it differs from getPolicyVersion. init must run first to load the
 * stored version and create the listener list. checkAndShow then opens the dialog unless one is
 * already open. Accepting stores the new version and notifies listeners; when every permission
 * from setPermissions is granted, onAllPermissionsGranted fires at most once per instance.
 * Subclasses supply the text, link titles, URLs and version.
 */
package app.base.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.base.WebFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class PrivacyManager {

    public interface PrivacyListener {
        void onPolicyAccepted(int version);
        void onAllPermissionsGranted();
    }

    private Context context;
    private int savedVersion;
    private List<String> permissions;

    private List<PrivacyListener> listeners;
    /**
     * Set while a dialog is on screen so repeated checkAndShow calls do not stack dialogs; each
     * close path in showDialog clears it.
     */
    private boolean dialogShown;
    private boolean completed;

    public abstract String getDialogContent();
    public abstract String getPrivacyPolicyUrl();
    public abstract String getPrivacyPolicyTitle();
    public abstract String getUserAgreementUrl();
    public abstract String getUserAgreementTitle();
    public abstract int getPolicyVersion();

    /**
     * Listeners get the accepted version first, then permissions are checked, so setPermissions
     * must have been called before the user accepts.
     */
    private void notifyListeners() {
        for(PrivacyListener listener: listeners) {
            listener.onPolicyAccepted(savedVersion);
        }
        if (hasAllPermissions()) {
            onAllAccepted();
        }
    }

    /**
     * completed makes this one-shot: later calls return without notifying anyone.
     */
    public void onAllAccepted() {
        if (completed)
            return;
        for(PrivacyListener listener: listeners) {
            listener.onAllPermissionsGranted();
        }
        completed = true;
    }

    private void openWebPage(SupportFragment fragment, String url) {
        Bundle args = new Bundle();
        args.putString("url_key", url);
        // The URL travels to the web fragment under url_key, and that fragment is pushed onto the
        // fragment stack.
        fragment.start(WebFragment.newInstance(args));
    }

    public void openPrivacyPolicy(SupportFragment fragment) {
        openWebPage(fragment, getPrivacyPolicyUrl());
    }

    public void openUserAgreement(SupportFragment fragment) {
        openWebPage(fragment, getUserAgreementUrl());
    }

    public void addListener(PrivacyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PrivacyListener listener) {
        listeners.remove(listener);
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<String> getUngrantedPermissions() {
        List<String> list = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so nothing is reported as missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return list;
        }
        for (String per : permissions) {
            if (context.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                list.add(per);
            }
        }
        return list;
    }

    public void showDialog(final SupportFragment fragment) {
        Context context = fragment.getActivity();
        final PrivacyDialog dialog = new PrivacyDialog();
        dialog.setContent(getDialogContent());
        dialog.addLink(getUserAgreementTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens from the parent fragment, which must be a SupportFragment. The span has
                // already cancelled the dialog, so dialogShown is cleared to let a later
                // checkAndShow show it again.
                openUserAgreement((SupportFragment) fragment.getParentFragment());
                dialogShown = false;
            }
        });
        dialog.addLink(getPrivacyPolicyTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy((SupportFragment) fragment.getParentFragment());
                dialogShown = false;
            }
        });
        dialog.show(context);

        dialog.getDisagreeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShown = false;
                dialog.dismiss();
                fragment.getActivity().finish();
            }
        });
        dialog.getAgreeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                savedVersion = getPolicyVersion();
                // savedVersion is updated in memory before the asynchronous apply, so checks made
                // right away already see the new value.
                SharedPreferences.Editor edit = PrivacyManager.this.context.getSharedPreferences("kkcore.pref", Context.MODE_PRIVATE).edit();
                edit.putInt("SP_KEY_ACCEPTED_PRIVACY_VERSION", savedVersion);
                edit.apply();

                dialogShown = false;
                notifyListeners();
            }
        });
        dialogShown = true;
    }

    public boolean hasAcceptedPolicy() {
        // A fresh install reads the default 1 in init, so this stays false until a version above 1
        // has been stored.
        return  savedVersion > 1;
    }

    public boolean hasAllPermissions() {
        return getUngrantedPermissions().size() == 0;
    }

    public void init(Context context) {
        this.context = context;
        listeners = new ArrayList<>(4);

        savedVersion = context.getSharedPreferences("kkcore.pref", Context.MODE_PRIVATE)
                .getInt("SP_KEY_ACCEPTED_PRIVACY_VERSION", 1);
    }

    public void checkAndShow(final SupportFragment fragment) {
        int version = getPolicyVersion();
        // Equal versions mean the current policy was already accepted. Because a missing entry
        // reads as 1, a policy version of 1 shows no dialog on a fresh install.
        if (savedVersion == version)
            return;

        if (dialogShown)
            return;

        showDialog(fragment);

    }

}
