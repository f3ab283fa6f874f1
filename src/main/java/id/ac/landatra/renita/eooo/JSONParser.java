package id.ac.landatra.renita.eooo;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    // sends params form-encoded (UTF-8): POST in the body, GET in the query; returns the answer, or an empty object on failure
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn;
            if (method.equals("POST")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                conn = (HttpURLConnection) new URL(query.length() > 0 ? url + "?" + query : url).openConnection();
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(in.hasNext() ? in.next() : "");
        } catch (Exception e) {
            Log.e("JSON Parser", "Error " + e.toString());
            return new JSONObject();
        }
    }
}
