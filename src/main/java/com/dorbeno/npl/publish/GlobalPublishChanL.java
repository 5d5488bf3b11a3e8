/*
 * Publish settings for a global build: the channel, pay app id and channel mark are empty strings,
 * the region is always market_global, and initlize does nothing.
 */
package com.dorbeno.npl.publish;

import java.util.HashMap;

import org.dorbeno.stac.AbstractPublishChanL;

public class GlobalPublishChanL extends AbstractPublishChanL {
    @Override
    public String getPublishChannel() {
        return "";
    }

    @Override
    public String getPublishPayAppId(HashMap<String, String> map) {
        return "";
    }

    @Override
    public String getPublish_ChannelMark() {
        return "";
    }

    @Override
    public String getPublish_Region() {
        return "market_global";
    }

    @Override
    public void initlize() {
    }
}
