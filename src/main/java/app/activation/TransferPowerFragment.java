/*
 * Shows a screen for moving the current user's authorization to another user ID and sends that
 * request. newInstance stores a remaining count and an expiredTime in the arguments. onCreateView
 * shows the count, builds the MemberModel API from the Retrofit of a service fetched from the
 * application, and routes toolbar menu taps here. The transfer action derives randomNo from
 * expiredTime and the user ID, then posts the request asynchronously. On code 200 it posts an
 * EventBus event and closes the page.
 */
package app.activation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseApplication;
import app.base.BaseFragment;
import app.model.MessageInfo;
import app.res.ViewIdRes;
import app.res.LayoutRes;
import app.res.MenuRes;

import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.NetResponse;

import cn.valleria.member.model.MemberModel;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TransferPowerFragment extends BaseFragment implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    TextView ruleLink;
    TextView countLabel;
    EditText targetInput;

    private MemberModel memberModel;
    private AppDevice device;
    private DeviceManager kkService;

    /**
     * expiredTime is unboxed by putLong, so it must not be null; count is stored as a String and
     * read back with getString.
     */
    public static TransferPowerFragment newInstance(Long expiredTime, int count){
        TransferPowerFragment f = new TransferPowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("transferCount", String.valueOf(count));
        bundle.putLong("expiredTime", expiredTime);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutRes.layoutTransfer, container, false);
        initToolbar(rootView, ViewIdRes.toolbar);         // 初始化 toolbar

        ruleLink = (TextView) rootView.findViewById(ViewIdRes.ruleLink);
        ruleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new DeviceIdFragment());
            }
        });

        countLabel  = (TextView) rootView.findViewById(ViewIdRes.countLabel);
        Bundle bundle = getArguments();
        String transferCount = bundle.getString("transferCount");
        countLabel.setText("剩余"+transferCount+"次转移授权机会");

        BaseApplication baseApp = (BaseApplication) context.getApplicationContext();
        // The service is looked up under a fixed key and cast to DeviceManager; its Retrofit
        // instance backs the MemberModel proxy used for the transfer call.
        kkService = (DeviceManager) baseApp.getServices().getService("SERVICE_KEY_VALLERIA");

        Retrofit retrofit = kkService.getRetrofit();
        memberModel = retrofit.create(MemberModel.class);

        targetInput = (EditText) rootView.findViewById(ViewIdRes.targetInput);

        toolbar.setTitle("转移授权");
        toolbar.inflateMenu(MenuRes.menuTransfer);
        toolbar.setOnMenuItemClickListener(this); // toolbar click event

        return attachToSwipeBack(rootView);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        int actionId = menuItem.getItemId();
        if(actionId == ViewIdRes.actionTransfer){
            // The device is fetched on the first tap and cached in the field for later taps.
            if (device == null){
                device = kkService.getDevice();
            }
            Map<String, Object> params = new HashMap<>();
            String didCrc = device.getUserId();
            String toDid = targetInput.getText().toString();

            Bundle bundle = getArguments();
            Long expiredTime = bundle.getLong("expiredTime");
            int didCrcLen = expiredTime.toString().length();
            String expiredPrefix = expiredTime.toString().substring(0,4);     //随机数前4位
            String expiredSubfix = expiredTime.toString().substring(didCrcLen-4);    //随机数后4位
            // Example: expiredTime 123456789 gives prefix 1234 and suffix 6789, so the MD5 input
            // is 1234 + user ID + 6789 + 123456789, and randomNo is 1234, then 32 lowercase hex
            // characters, then 6789. The expiredTime text must have at least four characters or
            // substring throws.
            String randomNo = expiredPrefix + EncryptUtils.encryptMD5ToString(expiredPrefix + didCrc + expiredSubfix + String.valueOf(expiredTime)).toLowerCase() + expiredSubfix;
            Log.d("coo", expiredPrefix+"--"+expiredSubfix+"--"+didCrc+"---"+expiredTime);
            params.put("sourceId", didCrc);     // 当前登录用户的DID
            params.put("targetId", toDid);      // 接收授权的用户DID
            params.put("remark", "");
            params.put("randomNo", randomNo);

            // Retrofit on Android delivers the callback on the main thread, so the Toasts and pop
            // may touch the UI.
            memberModel.transferPower(params).enqueue(new Callback<NetResponse<Object>>() {
                @Override
                public void onResponse(Call<NetResponse<Object>> call, Response<NetResponse<Object>> response) {
                    NetResponse<Object> res = response.body();
                    // body() is null for a non-2xx HTTP response, so that case and any body code
                    // other than 200 both show the failure Toast.
                    if(res!=null && res.getCode() == 200){

                        // 发送转移成功事件
                        MessageInfo event = new MessageInfo();
                        event.setMessage("transferPowerSuccess");
                        event.setContent("");
                        EventBus.getDefault().post(event);

                        Toast.makeText(getActivity(), "转移成功", Toast.LENGTH_SHORT).show();   // 弹框提示
                        pop();        // 关闭当前页
                    }
                    else{
                        Toast.makeText(getActivity(), "转移失败", Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onFailure(Call<NetResponse<Object>> call, Throwable t) {
                    // Called when the request could not complete or its response could not be
                    // converted.
                    Toast.makeText(TransferPowerFragment.this.context, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });


            // true marks the transfer item as handled; other items return false so other handlers
            // may take them.
            return true;
        }
        return false;
    }





}
