/*
 * Shows the user id of the DeviceManager's device and lets the user copy it. onCreateView gets the
 * manager under "SERVICE_KEY_VALLERIA" and writes getUserId() into the first cell. A click on the
 * second cell passes whatever text the first cell shows to copyText and then confirms with a
 * toast.
 */
package app.activation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseApplication;
import app.base.BaseFragment;
import app.res.ViewIdRes;
import app.res.LayoutRes;

import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.view.KKListViewCell;

public class DeviceIdFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutDeviceId, container, false);
        initToolbar(view, ViewIdRes.toolbar);
        toolbar.setTitle("设备号");
        DeviceManager valleRiaService = (DeviceManager) ((BaseApplication) activity.getApplicationContext()).getServices().getService("SERVICE_KEY_VALLERIA");
        KKListViewCell idCell = view.findViewById(ViewIdRes.deviceIdCell);
        idCell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
        // The value shown is getUserId(), not getDeviceId(). The copy action later reads it back
        // from this text view rather than from the device.
        idCell.getTextView().setText(valleRiaService.getDevice().getUserId());

        KKListViewCell copyCell = view.findViewById(ViewIdRes.copyDeviceIdCell);
        copyCell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);


        copyCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(idCell.getTextView().getText());
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        return attachToSwipeBack(view);
    }
}
