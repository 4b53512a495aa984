/*
 * Fetches and updates the signed-in account's trusted device list through AccountApi, sending the
 * access token read from the saved user on each call and routing answers through
 * AccountRepository.enqueue.
 */
package devicedata;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.valleria.account.model.trusting.TrustingDevices;
import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.RetrofitProvider;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import api.AccountApi;
import repository.AccountRepository;

/**
 * The devices the signed-in account has signed in from, on the server.
 */
public class TrustingDeviceRepository {

    private final AccountApi api = RetrofitProvider.getInstance().getRetrofit(Utils.getApp()).create(AccountApi.class);

    public void loadDevices(MutableLiveData<TrustingDevices> devicesLiveData) {
        // Only a successful answer reaches the LiveData; on failure it keeps its old value.
        AccountRepository.enqueue(api.deviceList(AccountRepository.accessToken()), devicesLiveData::setValue);
    }

    /**
     * The server keeps only the devices left in the list.
     */
    public void updateDevices(TrustingDevices devices) {
        List<String> deviceIds = new ArrayList<>();
        for (AppDevice device : devices.getDeviceList()) {
            deviceIds.add(device.getDeviceId());
        }
        // Ids are comma-joined, so devices a and b are sent as "a,b"; the answer is not observed
        // here.
        AccountRepository.enqueue(api.updateDevices(AccountRepository.accessToken(), TextUtils.join(",", deviceIds)), null);
    }
}
