package id.ac.landatra.renita.eooo;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListUser extends ListActivity {
    ArrayList<String> users = new ArrayList<String>();
    JSONParser jsonParser = new JSONParser();
    private static final String url_read_user = "http://event-server.example/read_username.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Muat().execute();
    }

    class Muat extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urls) {
            JSONObject json = jsonParser.makeHttpRequest(url_read_user, "GET", new ArrayList<NameValuePair>());
            Log.d("Respon", json.toString());
            try {
                JSONArray user = json.getJSONArray("user");
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    users.add(c.getString("nama") + "\n" + c.getString("email") + "\n" + c.getString("user"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            setListAdapter(new ArrayAdapter<String>(ListUser.this, android.R.layout.simple_list_item_1, users));
        }
    }
}
