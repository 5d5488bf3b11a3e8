/*
 * Integer codes returned by sdkType() and passed to supportSDKType(int). The declarations are
 * spread over several blocks and do not follow numeric order, so scan the whole class before
 * choosing a new value. No constant is 0, the value the default sdkType() returns, and 73 is
 * unused. Four pairs share one value each, so those names cannot be told apart at runtime and
 * cannot both be case labels in one switch.
 */
package com.alsalin.sdkbase;

public class SDKType {
	public final static int FACEBOOK = 1;
	public final static int GOOGLE_PLUS = 2;
	public final static int GAME_CENTER = 3;
	public final static int HQFY = 4;

	/**
	 * This block runs from 18 to 74; 19 is declared in a later block and 73 by none.
	 */
	public final static int BAIDU = 18;
	public final static int HUAWEI = 20;
	public final static int OPPO = 21;
	public final static int VIVO = 22;
	public final static int LENOVO = 23;
	public final static int COOLPAD = 24;
	public final static int JINLI = 25;
	public final static int MEIZU = 26;
	public final static int AIQIYI = 27;
	public final static int NUBIA = 28; 
	public final static int PENGYOUWAN = 29;
	public final static int JINRITOUTIAO = 30;
	public final static int SAMSUNG = 31;
	public final static int HTC = 32;
	public final static int YOUKU = 33;
	public final static int SINA = 34;
	public final static int WANDOUJIA = 35;
	public final static int LETV = 36;
	public final static int SOGOU = 37;
	public final static int MUZHIWAN = 38;
	public final static int ANZHI = 39;
	public final static int DANGLE = 40;
	public final static int YINGYONGHUI = 41;
	public final static int PIPAWANG = 42;
	public final static int TT = 43;
	public final static int SHUNWANG = 44;	
	public final static int YIWAN = 45;
	public final static int ITOOLS = 46;
	public final static int AISI = 47;
	public final static int TONGBUTUI = 48;
	public final static int XIAOQI = 49;
	public final static int YES = 50;
	public final static int LEYOU = 51;
	public final static int XY = 52; //星缘登录
	public final static int JIUYI = 53;	
	public final static int BENSHOUJI = 54;
	public final static int KAOPU = 55;
	public final static int CHONGCHONG = 56;
	public final static int WANKE = 57; //玩客快游登录
	public final static int ZHANGYUE = 58; //掌阅登录
	public final static int PPTV = 59;
	public final static int PAPA = 60;	//爬爬渠道登录
	public final static int PP = 61;
	public final static int SHUYOU = 62; //随游渠道登录
	public final static int AIYINGYONG = 63;
	public final static int KUAIFA = 64; //快发渠道登录
	public final static int DIANYOU = 65;	//点游渠道登录
	public final static int AIWAN = 66;
	public final static int YXFAN = 67; //游戏饭
	public final static int QISHIZHUSHOU = 68;
	public final static int IFENG = 69;
	public final static int AILEYOU = 70;
	public final static int K57 = 71;
	public final static int LEHH = 72;
	public final static int JOYFUN = 74;

	/**
	 * This block covers 5 to 12; 11 is declared further down.
	 */
	public final static int TWITTER = 5;
	public final static int NAVER_CAFE = 6;
	public final static int ADBRIX = 7;
	public final static int ADJUST = 8;
	public final static int TAPJOY = 9;
	public final static int HQFY2 = 10;
	public final static int NANIGANS = 12;

	/**
	 * This block fills 13 to 17 and 19, the gaps left by the other blocks.
	 */
	public final static int WX = 14;
	public final static int QQ = 13;
	public final static int BUGLY = 15;
	public final static int QIHOO = 16;
	public final static int XIAOMI = 17;
	public final static int UC = 19;

	public final static int ONESTORE = 11;
	public final static int MIGU = 76;
	//X平台
	public final static int TTTT = 76;
	
	public final static int WAN91 = 75;
	/**
	 * SSSS reuses 75, the value of the line above.
	 */
	public final static int SSSS = 75;
	
	public final static int PLATFORM = 78;
	/**
	 * VVVV reuses 78, the value of the line above.
	 */
	public final static int VVVV = 78;
	
	public final static int CSNET = 77;
	/**
	 * 82 is the highest code in the class.
	 */
	public final static int XXXX = 80; //X SDK
	public final static int ZZZZ = 82; //z SDK
	public final static int WWWW = 79; //W SDK
	public final static int YYYY = 81; // Y SDK 
	/**
	 * UUUU reuses 77, the value of the first constant in this block.
	 */
	public final static int UUUU = 77;
	
}
