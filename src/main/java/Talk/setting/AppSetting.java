/*
 * Stores the app's settings in a private SharedPreferences file named "Setting" and maps them to a
 * SettingInfo. getSetting reads the values once per instance and caches them. updata writes all
 * five keys back and commits synchronously.
 */
package Talk.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting {
	/**
	 * Static, so each new AppSetting replaces the preferences handle that every instance uses.
	 */
	private static SharedPreferences Sp;
	private SettingInfo inf;

	public AppSetting(Context context) {
		Sp = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}


	/**
	 * 更新设置
	 **/
	public void updata(SettingInfo setif) {
		SharedPreferences.Editor edit = Sp.edit();
		edit.putBoolean("isfirst", setif.isIsfirst());
		edit.putString("lat", setif.getLat());
		edit.putString("lon", setif.getLon());
		edit.putInt("userid", setif.getUserid());
		edit.putBoolean("autologin", setif.isAutologin());
		edit.commit();
	}
	/**
	 * 读取设置
	 **/
	public SettingInfo getSetting() {
		// Later calls return the same cached object, even after updata. Keys that were never
		// written fall back to their defaults, such as userid 0 and autologin false.
		if(inf==null){
			inf =new SettingInfo();
			inf.setIsfirst(Sp.getBoolean("isfirst", true));
			inf.setLat(Sp.getString("lat", "39.918"));
			inf.setLon(Sp.getString("lon", "116.39"));
			inf.setUserid(Sp.getInt("userid", 0));
			inf.setAutologin(Sp.getBoolean("autologin", false));
		}
		return inf;
	}
}
