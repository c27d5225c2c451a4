package com.zalrivo.aframework.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's reply, one JSON object {"code":0,"message":"...","result":...}, into a
 * NetResponse. The message is kept on success too (some functions carry a total in it).
 */
public class ResultParser {

	/**
	 * @param json    the reply text
	 * @param cls     class of the result (or of each list element); String.class keeps the raw
	 *                result text
	 * @param isArray true when the result is a JSON array: the result is then a mutable List of
	 *                cls, empty when absent
	 * @throws RuntimeException when the reply is not such an object or has no code
	 */
	public static NetResponse parseResponseJSON(String json, Class<?> cls, boolean isArray) {
		JSONObject obj = JSON.parseObject(json);
		if (obj == null || obj.getInteger("code") == null) {
			throw new IllegalArgumentException("no code in reply: " + json);
		}

		NetResponse nr = new NetResponse();
		nr.setCode(obj.getIntValue("code"));
		nr.setMessage(obj.getString("message"));

		// The result is read only on success, so a failure keeps its code and message even
		// when its result does not fit cls.
		boolean success = nr.getCode() == 0;
		if (isArray) {
			List<Object> list = new ArrayList<Object>();
			JSONArray array = success ? obj.getJSONArray("result") : null;
			if (array != null) {
				list.addAll(array.toJavaList(cls));
			}
			nr.setResult(list);
		} else if (success) {
			if (cls == null || cls == String.class) {
				nr.setResult(obj.getString("result"));
			} else {
				nr.setResult(obj.getObject("result", cls));
			}
		}
		return nr;
	}
}
