/*
 * Publishing-channel contract: region and channel-mark getters, plus two market identifier
 * constants.
 */
package org.dorbeno.stac;

public interface IPublishChannel {
	public static final String PUBLISH_YYB = "market_yyb";
	public static final String PUBLISH_GLOBAL = "market_global";

	public String getPublish_Region();

	public String getPublish_ChannelMark();

}
