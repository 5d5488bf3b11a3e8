/*
 * Exposes static methods that relay calls to an activity with no object in hand. init stores the
 * activity in a static WeakReference. Each static method reads that reference, casts the activity
 * to ST and forwards its arguments, by position, to the matching call* method on the activity's
 * m_loginment. If the activity has been garbage-collected the call is skipped, and the methods
 * that return boolean yield false. In this class every call* method has an empty body or returns
 * false or null, so those are the values the static methods pass on.
 */
package org.dorbeno.NPL;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class Loginment
{
	/**
	 * Shared by every instance, so init on any Loginment replaces it. It starts as null and every
	 * static method below dereferences it, so init must run before the first of them.
	 */
	public static WeakReference<Activity> m_activity = null;
	public static int loginTypeRecord;

	// Static entry points that forward to the current activity's Loginment instance
	public static void creatNewGame() {
		// get() yields null once the activity has been collected, and the call is then dropped.
		if( m_activity.get() != null ) {
			// The stored activity must be an ST, otherwise this cast throws ClassCastException.
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.callCreatNewGame();
		}
	}

	public static void creatPlayer(String PlayerID, String PlayerLevel, String PlayerName, String PartyName, String svrID,
		String svrName, String vipLevel, String roleCTime, String roleLevelMTime) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Arguments go by position, so vipLevel, roleCTime and roleLevelMTime arrive in
			// callcreatPlayer's Vip, PlayerLevCompleteTime and OptType.
			the_activity.m_loginment.callcreatPlayer(PlayerID, PlayerLevel, PlayerName, PartyName, svrID, svrName,
                    vipLevel, roleCTime, roleLevelMTime);

		}
	}

	static public String doPost(String url, String param, Integer type) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();

			// type is received as calldoPost's connectTimeout, and calldoPost's result is passed
			// back.
			return the_activity.m_loginment.calldoPost(url, param, type);
		}
		return null;
	}

	public static void doYingYongBaoExit() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.calldoYingYongBaoExit();
		}
	};

	public static void doYingYongBaoLogin(int serverId) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// serverId arrives in calldoYingYongBaoLogin as its type parameter.
			the_activity.m_loginment.calldoYingYongBaoLogin(serverId);
		}
	};

	public static boolean facebookBind() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Forwards to callLogin rather than a method named after binding, so callLogin's
			// result decides the return value.
			return the_activity.m_loginment.callLogin();
		}
		
		return false;
	};

	public static boolean faceReset(String nick, String frendId, String frendName)
	{
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Positional mapping: nick becomes friendName, frendId becomes friendId, and frendName
			// becomes sign in callReset.
			return the_activity.m_loginment.callReset(nick, frendId, frendName);
		}
		
		return false;
	};

	public static void facebookLogOn() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.callfacebookLogOn();
		}
	};

	public static boolean facebookSwitch() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			return the_activity.m_loginment.callFacebookSwitch();
		}
		
		return false;
	};

	public static boolean facebookUnbind() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			return the_activity.m_loginment.callFaceBookUnbind();
		}
		
		return false;
	};

	public static boolean googlePlayBind() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			return the_activity.m_loginment.callGooglePlayBind();
		}
		
		return false;
	};

	public static boolean googlePlaySwitchUser() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			return the_activity.m_loginment.callGooglePlaySwitchUser();
		}
		
		return false;
	};

	public static boolean googlePlayUnBind() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			return the_activity.m_loginment.callGooglePlayUnBind();
		}
		
		return false;
	};

	public static void googleplayLogOn() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.callgoogleplayLogOn();
		}
	};

	public static boolean quikLogin(String PlayerName, String appId, String appChannel,  String userId) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Positional mapping: PlayerName becomes deviceOpenid, appId becomes nick, appChannel
			// becomes imei and userId becomes platform in callquikLogin.
			return the_activity.m_loginment.callquikLogin(PlayerName, appId, appChannel, userId);
		}
		
		return false;
	};

	static public String sendGet(String url) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();

			// Like doPost, callsendGet's result is passed back.
			return the_activity.m_loginment.callsendGet(url);
		}
		return null;
	}

	public static void sendGooglePay(String uid, String ProductID, String RMBValue, String ZSValue, String ExTime, String needGoldValue, String ChargePoint, String op_desc, String RMBDesc){
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// All nine strings are forwarded unchanged, in the same order callsendGooglePay
			// declares them.
			the_activity.m_loginment.callsendGooglePay(uid, ProductID, RMBValue, ZSValue, ExTime, needGoldValue, ChargePoint, op_desc, RMBDesc);
		}
	};

	public static void sendYingYongBaoPay(String PayID, String UserID, String ItemName, String ItemPrice, String BuyNum, String ChargeZone, String ChannelID, String OrderCallbackUrl, String ItemDesc, String PayGold) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Ten strings are forwarded with the same names and order that callsendYingYongBaoPay
			// declares.
			the_activity.m_loginment.callsendYingYongBaoPay(PayID, UserID, ItemName, ItemPrice, BuyNum, ChargeZone, ChannelID, OrderCallbackUrl, ItemDesc, PayGold);
		}
	};

	public static void showFuQuang() {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.callshowFuQuang();
		}
	};

	public static void switchToNewGame(int serverId) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			the_activity.m_loginment.callSwitchToNewGame(serverId);
		}
	};

	public static void upLoadPlayerRoleInfo(String PlayerID, String serverId, String PartyName,
		String PlayerName, String gameLv, String balanceOfAccount,  String partyRoleId,
		String partyRoleName, String vipLevel, String extendField, String dataType) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Eleven arguments pass through by position, with names matching the target's.
			the_activity.m_loginment.callupLoadPlayerRoleInfo(PlayerID, serverId, PartyName, PlayerName, gameLv,
                    balanceOfAccount, partyRoleId, partyRoleName, vipLevel, extendField, dataType);
		}
	};

	public static void upgradePlayerLevel(String ChannelID, String PlayerID, String PlayerLevel, String PlayerName,
                                          String PartyName, String svrID, String svrName, String vipLevel, String roleCTime) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// Parameter names and order match callupgradePlayerLevel one to one, unlike several
			// other forwards here.
			the_activity.m_loginment.callupgradePlayerLevel(ChannelID, PlayerID, PlayerLevel, PlayerName, PartyName, svrID,
                    svrName, vipLevel, roleCTime);

		}
	};

	//yybLogin
	public static boolean yybLogin(String openId, String openKey, String payToken,  String platform) {
		if( m_activity.get() != null ) {
			ST the_activity = (ST)m_activity.get();
			
			// platform is received by callyybLogin as image.
			return the_activity.m_loginment.callyybLogin(openId, openKey, payToken, platform);
		}
		
		return false;
	};

	/**
	 * Sets the static reference that every static method reads, and a later call on any instance
	 * overwrites it. Only a weak reference is held, so the activity can still be collected.
	 */
	public void init(Activity activity)	{
		m_activity = new WeakReference<Activity>(activity);
	}

	/**
	 * Returns false here, which quikLogin hands straight back to its caller.
	 */
	public boolean callquikLogin(String deviceOpenid, String nick, String imei,String platform)
	{
		return false;
	}

	/**
	 * Returns false, and facebookBind, which forwards to this method, returns that same false.
	 */
	public boolean callLogin()
	{
		return false;
	}

	public boolean callReset(String friendName, String friendId, String sign)
	{
		return false;
	}

	/**
	 * In this class the body is empty, so a call routed here by facebookLogOn changes nothing.
	 */
	public void callfacebookLogOn()
	{

	}

	public boolean callFaceBookUnbind()
	{
		return false;
	}

	public boolean callFacebookSwitch()
	{
		return false;
	}

	public void calldoYingYongBaoExit()
	{

	}

	public void calldoYingYongBaoLogin(int type)
	{

	}

	public boolean callyybLogin(String openId, String openKey, String payToken, String image)
	{
		return false;
	}

	public void callsendYingYongBaoPay(String PayID, String UserID, String ItemName, String ItemPrice, String BuyNum, String ChargeZone, String ChannelID, String OrderCallbackUrl, String ItemDesc, String PayGold)
	{

	}

	public void callgoogleplayLogOn()
	{

	}

	public boolean callGooglePlayBind()
	{
		return false;
	}

	public boolean callGooglePlayUnBind()
	{
		return false;
	}

	public boolean callGooglePlaySwitchUser()
	{
		return false;
	}

	public void callsendGooglePay(String uid, String ProductID, String RMBValue, String ZSValue, String ExTime, String needGoldValue, String ChargePoint, String op_desc, String RMBDesc)
	{

	}

	/**
	 * Parameters are named differently from creatPlayer's; see the positional mapping there.
	 */
	public void callcreatPlayer(String PlayerID, String PlayerLevel, String PlayerName, String PartyName, String svrID,
			String svrName, String Vip, String PlayerLevCompleteTime, String OptType)
	{

	}

	public void callupLoadPlayerRoleInfo(String PlayerID, String serverId, String PartyName, String PlayerName,String gameLv,
										 String balanceOfAccount, String partyRoleId, String partyRoleName,
										 String vipLevel, String extendField, String dataType)
	{

	}

	public void callshowFuQuang() {

	}

	public void callupgradePlayerLevel(String ChannelID, String PlayerID, String PlayerLevel, String PlayerName, String PartyName, String svrID, String svrName, String vipLevel, String roleCTime)
	{

	}

	public void callSwitchToNewGame(int serverId){

	}

	public void callCreatNewGame(){

	}

	public String calldoPost(String sUrl, String sRequest, Integer connectTimeout) {
		return null;
	}

	public String callsendGet(String sUrl) {
		return null;
	}
}
