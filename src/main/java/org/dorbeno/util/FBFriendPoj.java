/*
 * Mutable holder for one friend entry: id, display name, picture and a checked flag for selection,
 * with fields starting null or false.
 */
package org.dorbeno.util;

public class FBFriendPoj {
	
	private String userid;
	private String username;
	private boolean isChecked;
	private String picture;
	
	public FBFriendPoj(){
		
	}
	
	/**
	 * Picture stays null and isChecked false until their setters are called.
	 */
	public FBFriendPoj(String userid,String username){
		this.userid=userid;
		this.username=username;
	}
	
	public String getUserid() {
		return userid;
	}
	
	
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	

}
