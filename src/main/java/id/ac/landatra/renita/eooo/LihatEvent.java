/*
 * Loads all events from a server script with a GET request on a background task. It turns each
 * JSON item into an EntitasAcara and, once the task finishes, shows them in a ListView through
 * CustomBaseAdapter.
 */
package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LihatEvent extends Activity {
    ListView list;
    /**
     * Filled on the background thread and handed to the adapter only in onPostExecute, after
     * loading is done.
     */
    ArrayList<EntitasAcara> events = new ArrayList<EntitasAcara>();
    JSONParser jsonParser = new JSONParser();
    private static final String url_read_event = "http://event-server.example/read_event.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_lihat_event);
        list = (ListView) findViewById(R.id.listEvent);
        new Muat().execute();
    }

    class Muat extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urls) {
            JSONObject json = jsonParser.makeHttpRequest(url_read_event, "GET", new ArrayList<NameValuePair>());
            Log.d("Respon", json.toString());
            try {
                JSONArray event = json.getJSONArray("event");
                for (int i = 0; i < event.length(); i++) {
                    JSONObject c = event.getJSONObject(i);
                    // Latitude and longitude are joined as "latitude,longitude" into one location
                    // string, which EditEvent later splits on the comma.
                    events.add(new EntitasAcara(c.getString("id_event"), c.getString("kategori"),
                            c.getString("tanggal"), c.getString("deskripsi"),
                            c.getString("latitude") + "," + c.getString("longitude")));
                }
            } catch (JSONException e) {
                // A malformed item stops the loop, but the events already added are still shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            list.setAdapter(new CustomBaseAdapter(LihatEvent.this, events));
        }
    }
}
