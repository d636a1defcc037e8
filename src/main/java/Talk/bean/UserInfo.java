package Talk.bean;

import Talk.Json.Utils.JsonBeanUtil;

import java.util.Date;

/**
 * A user's profile, bound to the server's JSON keys through JsonBeanUtil.Map.
 */
public class UserInfo {
    @JsonBeanUtil.Map(key="NickName")
	private String NickName;

    @JsonBeanUtil.Map(key="Sex")
	private String Sex;

    @JsonBeanUtil.Map(key="BirthDay")
	private Date BirthDay;

    @JsonBeanUtil.Map(key="Signatureline")
	private String Signatureline;

    @JsonBeanUtil.Map(key="HeadImg")
	private String HeadImg;


	public String getNickName() {
		return NickName;
	}


	public String getSex() {
		return Sex;
	}


	public Date getBirthDay() {
		return BirthDay;
	}


	public String getSignatureline() {
		return Signatureline;
	}


	public String getHeadImg() {
		return HeadImg;
	}
}
