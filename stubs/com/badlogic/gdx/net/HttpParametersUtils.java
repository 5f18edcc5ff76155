// Stand-in for libGDX's com.badlogic.gdx.net.HttpParametersUtils: written from the project's calls.
package com.badlogic.gdx.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpParametersUtils {
    /** Form-encodes the map as k1=v1&k2=v2. */
    public static String convertHttpParameters(Map<String, String> parameters) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
        }
        return form.toString();
    }
}
