package Talk.setting;

/**
 * The values AppSetting keeps in the preferences.
 */
public class SettingInfo {
	private boolean isfirst;
	private String lat;
	private String lon;
	private int userid;
	private boolean autologin;


	public boolean isIsfirst() {
		return isfirst;
	}


	public void setIsfirst(boolean isfirst) {
		this.isfirst = isfirst;
	}


	public String getLat() {
		return lat;
	}


	public void setLat(String lat) {
		this.lat = lat;
	}


	public String getLon() {
		return lon;
	}


	public void setLon(String lon) {
		this.lon = lon;
	}


	public int getUserid() {
		return userid;
	}


	public void setUserid(int userid) {
		this.userid = userid;
	}


	public boolean isAutologin() {
		return autologin;
	}


	public void setAutologin(boolean autologin) {
		this.autologin = autologin;
	}
}
