/* Stand-in for the OneStore developer guide's JSON converter: it parses the receipt check's answer. */
package com.skplanet.dev.guide.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterFactory {
    public static Converter getConverter() {
        return new Converter();
    }

    public static class Converter {
        public JSONObject fromJson2VerifyReceipt(String json) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
