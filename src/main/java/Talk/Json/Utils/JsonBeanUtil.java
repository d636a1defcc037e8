package Talk.Json.Utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills beans from server JSON through the @Map key on each field.
 */
public class JsonBeanUtil {

	/**
	 * The JSON key a field is read from.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Map {
		String key();
	}

	public static <T> List<T> convertList(Class<T> c, JSONArray array) throws Exception {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(convertObjectFromJsonObject(c, array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * A key that is missing or null leaves its field at the default. Dates come as epoch
	 * milliseconds.
	 */
	public static <T> T convertObjectFromJsonObject(Class<T> c, JSONObject json) throws Exception {
		T obj = c.newInstance();
		for (Field field : c.getDeclaredFields()) {
			Map map = field.getAnnotation(Map.class);
			if (map == null || json.isNull(map.key())) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(obj, json.getString(map.key()));
			} else if (type == int.class) {
				field.setInt(obj, json.getInt(map.key()));
			} else if (type == Date.class) {
				field.set(obj, new Date(json.getLong(map.key())));
			}
		}
		return obj;
	}
}
