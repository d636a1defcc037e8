/*
 * A Serializable bean for one talk. Each field is tagged with a JsonBeanUtil.Map key equal to its
 * own name, the same names UserClient sends as request parameters. Plain getters and setters
 * expose the fields.
 */
package Talk.bean;

import Talk.Json.Utils.JsonBeanUtil;

import java.io.Serializable;
import java.util.Date;

public class TalkObj implements Serializable{
    @JsonBeanUtil.Map(key="TalkID")
	private String TalkID;
	
    @JsonBeanUtil.Map(key="TalkTitle")
	private String TalkTitle;
	
    @JsonBeanUtil.Map(key="ByUserID")
	private String ByUserID;
	
    /**
     * AddTime is the only non-string field, held as a java.util.Date.
     */
    @JsonBeanUtil.Map(key="AddTime")
	private Date AddTime;


	public String getTalkID() {
		return TalkID;
	}


	public void setTalkID(String talkID) {
		TalkID = talkID;
	}


	public String getTalkTitle() {
		return TalkTitle;
	}


	public void setTalkTitle(String talkTitle) {
		TalkTitle = talkTitle;
	}


	public String getByUserID() {
		return ByUserID;
	}


	public void setByUserID(String byUserID) {
		ByUserID = byUserID;
	}


	public Date getAddTime() {
		return AddTime;
	}


	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}
}
