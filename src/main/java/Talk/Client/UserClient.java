/*
 * Static helpers wrap each server operation the app uses for accounts, talks and words. Every
 * method builds a JsonRest request on RestURI.build(""), adds its arguments as named parameters
 * plus a "method" parameter naming the operation, and returns the JSONObject from parseObject. Any
 * exception is printed and swallowed, so callers get null on failure and must check for it. The
 * class keeps no state between calls.
 */
package Talk.Client;

import Talk.rest.JsonRest;
import Talk.rest.RequestMethod;
import Talk.rest.RestURI;

import org.json.JSONObject;

public class UserClient {
	
	/**
	 * Each of these fields holds the operation name sent as the "method" parameter, which is the
	 * only thing that tells apart requests built on the same RestURI.build("") endpoint.
	 */
	private static String updateheadimg = "updateheadimg";
	
	/**
	 * This field shares its name with the LoginUser method, which Java allows because fields and
	 * methods have separate namespaces, so the bare LoginUser inside that method reads this
	 * string.
	 */
	private static String LoginUser = "LoginUser";
 
	private static String userreg = "userreg";
	private static String peopleinfo = "peopleinfo";
	private static String updateuserinfo = "updateuserinfo";
	private static String getTalk = "getTalk";
	private static String addTalk = "addTalk";
	private static String editTalk = "editTalk";
	private static String getWords = "getWords";
	private static String editWord = "editWord";
	private static String delWordByWordID = "delWordByWordID";
	private static String delWordsByTalkID = "delWordsByTalkID";
	private static String addWord = "addWord";
	private static String getAllTalks = "getAllTalks";
	
	/**
	 * Sends the raw bytes as a multipart file part named "file", alongside the user id and the
	 * file name, under the updateheadimg operation.
	 */
	public static JSONObject uploadFile(String id,byte[] data,String filename) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.POST_FILE);
		rest.addFileData("file", data);
		rest.addParam("id",id);
		rest.addParam("method", updateheadimg);
		rest.addParam("filename", filename);
		JSONObject obj = null;
		try {
			// parseObject is the only call that can throw, so a failed upload leaves obj null
			// rather than propagating the error.
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	/**
	 * UserName and UserPWD are passed to JsonRest as given, in a POST body so the password stays
	 * out of the URL. Returns null if the request or parsing fails.
	 */
	public static JSONObject LoginUser(String UserName, String UserPWD) {
		
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.POST);
		rest.addParam("UserName", UserName);
		rest.addParam("UserPWD", UserPWD);
		rest.addParam("method", LoginUser);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Sends the same two parameters as LoginUser and differs only in the "method" value, so the
	 * server tells login and registration apart by that field alone.
	 */
	public static JSONObject RegUser(String UserName, String UserPWD) {
		
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.POST);
		rest.addParam("UserName", UserName);
		rest.addParam("UserPWD", UserPWD);
		rest.addParam("method", userreg);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Looks a user up by id with GET and returns the parsed reply, or null on failure.
	 */
	public static JSONObject getUserInfo(String id) {
		
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("id", id);
		rest.addParam("method", peopleinfo);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * UserID goes out under the key "id", matching the other user calls. Every value, including
	 * coordinates and birth date, is passed as a string with no formatting, so its format is up to
	 * the caller.
	 */
	public static JSONObject saveinfo(String UserID,
			String NickName, String Sex, String BirthDay, String Lat,
			String Lon, String Signatureline, String HeadImg) {
		
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.POST);
		rest.addParam("id", UserID);
		rest.addParam("NickName", NickName);
		rest.addParam("Sex", Sex);
		rest.addParam("BirthDay", BirthDay);
		rest.addParam("Lat", Lat);
		rest.addParam("Lon", Lon);
		rest.addParam("Signatureline", Signatureline);
		rest.addParam("HeadImg",HeadImg);
		rest.addParam("method", updateuserinfo);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Fetches talks for one user, whose id is sent under "id".
	 */
	public static JSONObject getTalk(String userid) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("id", userid);
		rest.addParam("method", getTalk);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * start and stop are passed through as strings, unparsed and unchecked, so their meaning is
	 * set by the server.
	 */
	public static JSONObject getAllTalks(String start,String stop) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("start", start);
		rest.addParam("stop", stop);
		rest.addParam("method", getAllTalks);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static JSONObject addTalk(String userid, String TalkTitle) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("id", userid);
		rest.addParam("TalkTitle", TalkTitle);
		rest.addParam("method", addTalk);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * TalkID selects the talk to change, and id carries the user it belongs to.
	 */
	public static JSONObject editTalk(String userid, String TalkTitle, String TalkID) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		
		rest.addParam("id", userid);
		rest.addParam("TalkTitle", TalkTitle);
		rest.addParam("TalkID", TalkID);
		rest.addParam("method", editTalk);
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static JSONObject getWords(String TalkID) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("TalkID", TalkID);
		rest.addParam("method", getWords);
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * WordCode is sent as a string here, while WordObj stores it as an int.
	 */
	public static JSONObject addWord(String TalkID, String WordContent,
			String WordCode) {

		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("TalkID", TalkID);
		rest.addParam("WordContent", WordContent);
		rest.addParam("WordCode", WordCode);
		rest.addParam("method", addWord);
		
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * The word is identified by WordID alone, so no TalkID is sent.
	 */
	public static JSONObject editWord(String WordID, String WordContent,
			String WordCode) {
		JsonRest rest = new JsonRest(RestURI.build(""),RequestMethod.GET);
		rest.addParam("WordID", WordID);
		rest.addParam("WordContent", WordContent);
		rest.addParam("WordCode", WordCode);
		rest.addParam("method", editWord);
		JSONObject obj = null;
		try {
			obj = rest.parseObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
