/*
 * Resolves Android resource names to integer ids at runtime by reflecting over the app's generated
 * R$<type> nested classes. For each type, buildResourceJson serializes every field of that class
 * into a JSON object mapping name to id string, cached per type; lookupId parses that JSON into a
 * per-type map on a miss and answers from the map afterwards. The package name comes from the
 * running Application, so lookups need it to exist.
 */
package com.garravik.core.resource;

import android.text.TextUtils;

import com.garravik.core.app.Application;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceIds {

	private static String rPackageName;

	private static HashMap unusedCache = new HashMap();
	private static HashMap animCache = new HashMap();
	private static HashMap stringCache = new HashMap();
	private static HashMap drawableCache = new HashMap();
	private static HashMap colorCache = new HashMap();
	private static HashMap idCache = new HashMap();
	private static HashMap layoutCache = new HashMap();
	private static HashMap styleCache = new HashMap();
	private static HashMap unusedCache2 = new HashMap();
	private static HashMap resourceJsonCache = new HashMap();
	
	public static Integer getLayoutId(String name) {
		return lookupId(buildResourceJson("layout"), layoutCache, name);
	}
	
	private static Integer lookupId(String json, HashMap cache,
			String key) {
		Integer result = null;
		if (TextUtils.isEmpty(json) || cache == null
				|| TextUtils.isEmpty(key)) {
			return result;
		}

		// Any name not yet cached triggers a full parse that loads every entry; a name R lacks
		// returns null and is parsed for again on the next call.
		if (!cache.containsKey(key)) {
			JSONObject jObject = null;
			try {
				jObject = new JSONObject(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
				return result;
			}
			Iterator objects = jObject.keys();
			while (objects.hasNext()) {
				String tmp = (String) objects.next();
				String idStr = jObject.optString(tmp);

				try {
					result = Integer.valueOf(idStr);
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
					// Values that are not integers are skipped rather than aborting the load.
					continue;
				}

				cache.put(tmp, result);
			}

			return (Integer) cache.get(key);
		}
		return (Integer) cache.get(key);
	}
	
	public static Integer getStringId(String name) {
		return lookupId(buildResourceJson("string"), stringCache, name);
	}

	public static Integer getAnimId(String name) {
		return lookupId(buildResourceJson("anim"), animCache, name);
	}

	public static Integer getColorId(String name) {
		return lookupId(buildResourceJson("color"), colorCache, name);
	}

	public static Integer getDrawableId(String name) {
		return lookupId(buildResourceJson("drawable"), drawableCache, name);
	}

	public static Integer getViewId(String name) {
		return lookupId(buildResourceJson("id"), idCache, name);
	}

	public static Integer getStyleId(String name) {
		return lookupId(buildResourceJson("style"), styleCache, name);
	}

	private static String buildResourceJson(String key) {
		String json;
		// The JSON for each type is built once and reused.
		if (resourceJsonCache.containsKey(key)) {
			json = (String) resourceJsonCache.get(key);
			return json;
		}
		StringBuilder builder = new StringBuilder();
		Class clazz = findRClass(key);
		if (clazz == null) {
			return null;
		}
		Field[] fields = clazz.getDeclaredFields();

		builder.append("{");
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				builder.append(",");
			}
			builder.append("\"");
			builder.append(fields[i].getName());
			builder.append("\":").append("\"");

			try {
				// getInt reads the static field, and the object argument is ignored for static
				// fields; if it throws, the entry keeps an empty value, which lookupId then skips.
				builder.append(fields[i].getInt(clazz));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			builder.append("\"");
		}

		builder.append("}");

		json = builder.toString();

		resourceJsonCache.put(key, json);

		return json;
	}

	private static Class findRClass(String name) {
		if (rPackageName == null) {
			String packageName = Application.getInstance().getPackageName();
			rPackageName = packageName + ".R";
		}

		if (rPackageName == null) {
			return null;
		}

		Class result = null;

		try {
			// E.g. for type layout and package com.example this loads com.example.R$layout; a
			// missing class is logged and yields null, so lookups return null.
			String className = rPackageName + "$" + name;
			result = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}
}
