/*
 * A Serializable bean for one word inside a talk, linked to it by TalkID. Each field carries a
 * JsonBeanUtil.Map key equal to its own name. Plain getters and setters expose the fields.
 */
package Talk.bean;

import Talk.Json.Utils.JsonBeanUtil;

import java.io.Serializable;

public class WordObj implements Serializable{

    @JsonBeanUtil.Map(key="WordID")
	private String WordID;
	
    /**
     * WordCode is held as an int, although UserClient sends it to the server as a String.
     */
    @JsonBeanUtil.Map(key="WordCode")
	private int WordCode;
	
    @JsonBeanUtil.Map(key="WordContent")
	private String WordContent;
	
    @JsonBeanUtil.Map(key="TalkID")
	private String TalkID;


	public String getWordID() {
		return WordID;
	}

	public void setWordID(String wordID) {
		WordID = wordID;
	}

	public int getWordCode() {
		return WordCode;
	}


	public void setWordCode(int wordCode) {
		WordCode = wordCode;
	}

	public String getWordContent() {
		return WordContent;
	}

	public void setWordContent(String wordContent) {
		WordContent = wordContent;
	}


	public String getTalkID() {
		return TalkID;
	}

	public void setTalkID(String talkID) {
		TalkID = talkID;
	}

}
