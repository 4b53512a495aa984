/*
 * Process-wide list of payment channels plus the current choice among them. The lazily created
 * singleton starts with a single AlipayChannel, and addChannel appends more. getSelectedChannel
 * picks a default on first use: the first channel whose isAvailable returns true for the
 * application context, or else the first channel in the list.
 */
package app.pay;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import cn.valleria.alipay.AlipayChannel;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PayManager instance;
    private List<PayChannel> channels;
    private PayChannel selectedChannel;


    private PayManager() {
        PayChannel alipayChannel = new AlipayChannel();

        channels = new ArrayList<>();
        channels.add(alipayChannel);
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void addChannel(PayChannel channel) {
        channels.add(channel);
    }

    public List<String> getChannelNames() {
        List<String> list = new ArrayList<>(channels.size());
        for (PayChannel channel : channels) {
            list.add(channel.getChannelName());
        }
        return list;
    }

    public List<PayChannel> getChannels() {
        // Returns the live list, so anything a caller adds to it changes the manager's channels.
        return channels;
    }

    public PayChannel getSelectedChannel() {
        if (selectedChannel == null) {
            Application application = Utils.getApp();
            // prefer the first channel that is usable on this device
            for (PayChannel channel : channels) {
                if (channel.isAvailable(application)) {
                    selectedChannel = channel;
                    break;
                }
            }
            // If no channel reports itself available, the first one is used. With an empty list
            // the result stays null and the search runs again on the next call.
            if (selectedChannel == null && channels.size() > 0) {
                selectedChannel = channels.get(0);
            }
        }
        return selectedChannel;
    }

    public void selectChannel(int channelIndex) {
        // Indexes outside the list are ignored and the current selection stays.
        if (channelIndex >= 0 && channelIndex < channels.size()) {
            selectedChannel = channels.get(channelIndex);
        }
    }
}
