/*
 * Thin Gson and org.json helpers that turn objects into JSON and back and read the top-level code
 * and msg fields. Most methods catch parse errors and return a fallback of null, -1 or an empty
 * string. jsonToArrayList instead lets a JsonSyntaxException reach the caller.
 */
package com.weldavio.ywphone.utills;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 把对象转成json字符串
     */
    public static String objectToJson(Object object) {
        String string = null;
        try {
            // 把对象转换成字符串
            string = new Gson().toJson(object);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            Log.e("error", ex.toString());
        }
        // null only when serialization threw.
        return string;
    }

    /**
     * 把json字符串转成Bean类
     */
    public static <T> T jsonToObject(String gsonString, Class<T> cls) {
        try {
            // 把字符串转换成对象
            return new Gson().fromJson(gsonString, cls);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        // null for malformed input; Gson also returns null for null or empty input.
        return null;
    }

    /**
     * 获取code
     */
    public static int getCode(String gsonString){
        try {
            JSONObject jsonObject = new JSONObject(gsonString);
            return jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 when the text is not a JSON object, or when code is missing or not a number;
            // getInt also accepts numeric strings such as "200".
            return -1;
        }
    }

    /**
     * 获取msg
     */
    public static String getMsg(String gsonString){
        try {
            JSONObject jsonObject = new JSONObject(gsonString);
            return jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            // Empty string on failure; getString also returns non-string values as text, so 5
            // gives "5".
            return "";
        }
    }

    /**
     * Gson解析字符串数组到List：
     */
    public static <T> ArrayList<T> jsonToArrayList(String gsonString, Class<T> cls) {
        // Parsed as JsonObject elements first because a TypeToken cannot capture the type variable
        // T; each element is then mapped to cls. If Gson returns null for the whole text, the
        // result is an empty list.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(gsonString, type);

        ArrayList<T> arrayList = new ArrayList<>();
        if (jsonObjects != null) {
            for (JsonObject jsonObject : jsonObjects) {
                arrayList.add(new Gson().fromJson(jsonObject, cls));
            }
        }
        return arrayList;
    }
}
