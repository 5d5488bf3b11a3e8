package com.alsalin.sdkbase;

public final class R {
    public static final class array {
    	public static final int account_pay_sdks = 0x7f0d0000;
    	public static final int account_sdks = 0x7f0d0001;
    	/** SDK中的成就ID */
    	public static final int achievement_ids = 0x7f0d0002;
    	public static final int pay_sdks = 0x7f0d0008;
    	public static final int push_sdks = 0x7f0d0009;
    	public static final int crash_report_sdks = 0x7f0d0003;
    	public static final int record_sdks = 0x7f0d000a;
    	
    	/** IAP商品IDs */
    	public static final int item_ids = 0x7f0d0005;
    	
    	/** IAP商品名称 */
    	public static final int item_names = 0x7f0d0006;
    	
    	public static final int service_sdk = 0x7f0d000b;
    	/** GameCenter需要用到的排行榜信息 */
    	public static final int leaderboard_ids = 0x7f0d0007;
    	public static final int forum_sdks = 0x7f0d0004;
    }
    
    public static final class string {
        public static final int app_name = 0x7f060015;
    }
}
