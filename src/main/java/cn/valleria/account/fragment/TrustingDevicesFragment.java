/*
 * Lists the account's sign-in devices using a TrustingDeviceModel scoped to this fragment. Each
 * TrustingDevices publication clears the list and rebuilds it through SocialListFragment.addRow. A
 * tap on a remove row hands that device to model.removeDevice, and anything the model then
 * publishes redraws the list.
 */
package cn.valleria.account.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import cn.valleria.account.model.trusting.TrustingDeviceModel;
import cn.valleria.color.R;
import cn.valleria.kkcore.ca.AppDevice;

/**
 * The devices the signed-in account signed in from, one row each; tapping a row's 移除 removes it.
 */
public class TrustingDevicesFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_list, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("登录设备");
        final LinearLayout list = view.findViewById(R.id.account_list_container);
        final TrustingDeviceModel model = new ViewModelProvider(this).get(TrustingDeviceModel.class);
        model.getDevicesLiveData().observe(getViewLifecycleOwner(), devices -> {
            list.removeAllViews();
            // Each device adds two rows, so 3 devices give 6 children. Unlike SocialListFragment,
            // an empty device list leaves the screen blank with no placeholder.
            for (final AppDevice device : devices.getDeviceList()) {
                SocialListFragment.addRow(list, device.getDeviceId());
                TextView remove = SocialListFragment.addRow(list, "移除");
                remove.setTextColor(Color.RED);
                // device is a fresh final variable on each pass, so every listener removes its own
                // device and not the last one in the loop.
                remove.setOnClickListener(v -> model.removeDevice(device));
            }
        });
        // The observer is attached before this call, so the first load reaches it.
        model.refresh();
        return attachToSwipeBack(view);
    }
}
