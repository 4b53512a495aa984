/*
 * ViewModel that exposes the trusted device list as LiveData of TrustingDevices. refresh lets the
 * repository load it, and removeDevice edits the loaded list, publishes it again and sends it back
 * through the repository.
 */
package cn.valleria.account.model.trusting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.valleria.kkcore.ca.AppDevice;

import java.util.List;

import devicedata.TrustingDeviceRepository;

/**
 * 可信任登录设备 ViewModel
 */
public class TrustingDeviceModel extends ViewModel {

    private MutableLiveData<TrustingDevices> devicesLiveData;

    TrustingDeviceRepository repository = new TrustingDeviceRepository();

    /**
     * Needs a loaded value that holds a non-null list; before refresh delivers one, this throws
     * NullPointerException.
     */
    public List<AppDevice> getLoadedDeviceList() {
        return getDevicesLiveData().getValue().getDeviceList();
    }

    public MutableLiveData<TrustingDevices> getDevicesLiveData() {
        if (devicesLiveData == null) {
            devicesLiveData = new MutableLiveData<>();
        }
        return devicesLiveData;
    }

    public TrustingDevices getDevices() {
        return getDevicesLiveData().getValue();
    }

    public void refresh() {
        repository.loadDevices(getDevicesLiveData());
    }

    /**
     * Removes the device in place, then sets the same object again so observers are notified, then
     * hands it to updateDevices; setValue must run on the main thread.
     */
    public void removeDevice(AppDevice device) {
        getLoadedDeviceList().remove(device);

        getDevicesLiveData().setValue(getDevices());
        repository.updateDevices(getDevices());
    }
}
