/*
 * Serializable wrapper around the AppDevice list that TrustingDeviceModel publishes and edits in
 * place.
 */
package cn.valleria.account.model.trusting;

import cn.valleria.kkcore.ca.AppDevice;

import java.io.Serializable;
import java.util.List;

/**
 * 可信任设备集合
 */
public class TrustingDevices implements Serializable {

    /**
     * Returned by reference, so removals made through getDeviceList change this object.
     */
    private List<AppDevice> deviceList;

    public List<AppDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<AppDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
