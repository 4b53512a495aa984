/*
 * Screen where the user types an activation code and submits it for verification. onCreateView
 * gets the DeviceManager registered under "SERVICE_KEY_VALLERIA", builds a PayService client from
 * its Retrofit instance, and routes toolbar menu clicks to this fragment. When the activate item
 * is tapped, onMenuItemClick puts the device fields into a map, adds the typed code and an MD5
 * check value, and sends the map asynchronously. On a 200 reply it closes the screen and posts an
 * "activitySuccess" MessageInfo on the default EventBus. ProFragment.onGetMessage listens for that
 * message and refreshes membership.
 */
package app.activation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseApplication;
import app.base.BaseFragment;
import app.base.ServiceRegistry;
import app.feedback.DeviceInfoUtils;
import app.model.MessageInfo;
import app.res.ViewIdRes;
import app.res.LayoutRes;
import app.res.MenuRes;

import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.license.model.PayService;

import com.blankj.utilcode.util.EncryptUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivationFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Looked up in onCreateView, and the source of both the Retrofit client and the device sent
     * with each request.
     */
    private DeviceManager valleRiaService;
    EditText codeEditText;
    private PayService payService;


    /**
     * Fetched from valleRiaService on the first activate tap, then reused for later taps on the
     * same fragment instance.
     */
    private AppDevice device;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutActivation, container, false);
        initToolbar(view, ViewIdRes.toolbar);

        BaseApplication baseApplication = (BaseApplication) activity.getApplicationContext();
        ServiceRegistry registry = baseApplication.getServices();
        valleRiaService = (DeviceManager) registry.getService("SERVICE_KEY_VALLERIA");
        // The client is created from the manager's Retrofit instance, so it shares that instance's
        // base URL and converters.
        payService = valleRiaService.getRetrofit().create(PayService.class);

        codeEditText = (EditText) view.findViewById(ViewIdRes.activationCodeEdit);

        toolbar.setTitle("激活码");
        toolbar.inflateMenu(MenuRes.menuActivation);
        toolbar.setOnMenuItemClickListener(this);
        return attachToSwipeBack(view);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIdRes.actionActivate) {
            String codeSn = codeEditText.getText().toString();

            if (device == null) {
                device = valleRiaService.getDevice();
            }
            Map<String, String> extra = new HashMap<>();

            // If the device-info conversion throws, extra is still the empty map created above, so
            // the request carries only the code and the check value.
            try {
                extra = DeviceInfoUtils.toMap(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String deviceId = device.getDeviceId();
            String userId = device.getUserId();
            String sign = codeSn + deviceId + userId;
            // the server checks a lower-case hash over code, device id and user id
            String verifyCode = EncryptUtils.encryptMD5ToString(codeSn + deviceId + userId).toLowerCase();

            // These two keys are written after the device fields, so they replace any entries of
            // the same name that toMap produced.
            extra.put("codeSn", codeSn);
            extra.put("verifyCode", verifyCode);

            Log.d("ps", "onMenuItemClick");

            // The String map is copied into a String-to-Object map to match the parameter type of
            // the service call.
            final Call<NetResponse<String>> call = payService.verifyActivationCode(new HashMap<String, Object>(extra));
            call.enqueue(new Callback<NetResponse<String>>() {
                @Override
                public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
                    NetResponse<String> body = response.body();
                    // Success needs a parsed body and code 200. An HTTP error with no body, or any
                    // other code, shows the failure toast instead.
                    if (body != null && body.getCode() == 200) {
                        Toast.makeText(getActivity(), "激活成功", Toast.LENGTH_SHORT).show();
                        Bundle result = new Bundle();
                        // pop() closes this screen, and the event that follows tells subscribers
                        // such as ProFragment.onGetMessage to refresh the membership state.
                        pop();
                        MessageInfo info = new MessageInfo();
                        info.setMessage("activitySuccess");
                        info.setContent("");
                        EventBus.getDefault().post(info);
                    } else {
                        Toast.makeText(getActivity(), "激活失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NetResponse<String>> call, Throwable t) {
                    Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Returns false in every case, including after the activate request has been sent.
        return false;
    }
}
