/*
 * Static entry points, named for calls made from C++, that each forward unchanged to the
 * TotalClashUtil method of the same name.
 */
package org.cocos2dx.ext;

public class CppCallJava {
	public static String getSDcardPath() 
	{
		return TotalClashUtil.getSDcardPath();
	}
	public static void gotoMarket(String url) 
	{
		TotalClashUtil.gotoMarket(url);
	}
	
	public static String getPublishRegion()
	{
		return TotalClashUtil.getPublishRegion();
	}
	
	public static String getPublishChannelId()
	{
		return TotalClashUtil.getPublishChannelId();
	}
}
