package Talk.Json.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Talk.bean.TalkObj;
import Talk.bean.UserInfo;
import Talk.bean.WordObj;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonBeanUtilTest {

	@Test
	public void fieldsTakeTheirTypesAndMissingKeysLeaveThemEmpty() throws Exception {
		List<TalkObj> talks = JsonBeanUtil.convertList(TalkObj.class, new JSONArray(
				"[{\"TalkID\":7,\"TalkTitle\":\"早安\",\"ByUserID\":3,\"AddTime\":1000},{\"TalkID\":8}]"));
		assertEquals(2, talks.size());
		assertEquals("7", talks.get(0).getTalkID());
		assertEquals("早安", talks.get(0).getTalkTitle());
		assertEquals("3", talks.get(0).getByUserID());
		assertEquals(new Date(1000), talks.get(0).getAddTime());
		assertEquals("8", talks.get(1).getTalkID());

		WordObj word = JsonBeanUtil.convertObjectFromJsonObject(WordObj.class,
				new JSONObject("{\"WordID\":1,\"WordCode\":\"5\",\"WordContent\":\"hi\"}"));
		assertEquals(5, word.getWordCode());
		assertEquals("1", word.getWordID());

		UserInfo info = JsonBeanUtil.convertObjectFromJsonObject(UserInfo.class,
				new JSONObject("{\"NickName\":\"小菲\",\"BirthDay\":null}"));
		assertEquals("小菲", info.getNickName());
		assertNull(info.getBirthDay());
		assertNull(info.getSex());
		assertEquals(0, JsonBeanUtil.convertObjectFromJsonObject(WordObj.class, new JSONObject("{}")).getWordCode());
	}
}
