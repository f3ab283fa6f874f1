/*
 * Registers a user. The button copies four text fields into fields, then CreateUser posts them to
 * a server script on a background task. doInBackground reads the JSON reply and sets failure and
 * message. onPostExecute then either shows the server's message and stays, or confirms and moves
 * to MainActivity.
 */
package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Daftar extends Activity implements View.OnClickListener {
    private EditText etNama, etMail, etUser, etPass;
    private Button btn_dftr;
    private String nama, email, user, pass;
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    private static final String REGISTER_URL = "http://event-server.example/insert_username.php";

    //ids
    private static final String TAG_SUCCESS = "success";
    /**
     * The reply is read with the keys "success" and "message", unlike the "sukses" key used by the
     * event screens.
     */
    private static final String TAG_MESSAGE = "message";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daftar);

        //init edit text
        etNama = (EditText) findViewById(R.id.etNama);
        etMail = (EditText) findViewById(R.id.etMail);
        etUser = (EditText) findViewById(R.id.etUser);
        etPass = (EditText) findViewById(R.id.etPass);

        //init btn_dftr
        btn_dftr = (Button) findViewById(R.id.btndftr);
        btn_dftr.setOnClickListener(this);
    }

    /**
     * Sends the fields exactly as typed, with no check for empty values, so an empty form is still
     * posted.
     */
    @Override
    public void onClick(View v) {

        nama = etNama.getText().toString();
        email = etMail.getText().toString();
        user = etUser.getText().toString();
        pass = etPass.getText().toString();
        new CreateUser().execute();
    }

    class CreateUser extends AsyncTask<String, String, String> {

        /**
         * Set when the server reports anything other than 1 or the reply lacks an expected key;
         * onPostExecute checks it on the UI thread.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Daftar.this);
            pDialog.setMessage("Creating User...");
            pDialog.setIndeterminate(false);
            // Cancelable, so back can dismiss the dialog; the background task keeps running and
            // onPostExecute still runs afterwards.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            String message = null;

            try {
                // defining request parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("nama", nama));
                params.add(new BasicNameValuePair("email", email));
                params.add(new BasicNameValuePair("user", user));
                params.add(new BasicNameValuePair("password", pass));

                Log.d("request!", "starting");

                //Posting user data to script
                JSONObject json = jsonParser.makeHttpRequest(
                        REGISTER_URL, "POST", params);

                // full json response
                Log.d("Login attempt", json.toString());

                // json success element
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.d("User Created!", json.toString());

                    // finish() is called here from the background thread before the message is
                    // read; onPostExecute still runs afterwards and starts MainActivity.
                    finish();
                    message = json.getString(TAG_MESSAGE);

                } else {
                    Log.d("Login Failure!", json.getString(TAG_MESSAGE));
                    failure = true;
                    message = json.getString(TAG_MESSAGE);

                }

            } catch (JSONException e) {
                // A missing success or message key lands here before message is assigned, leaving
                // it null, so the toast falls back to "Gagal Daftar".
                failure = true;
                e.printStackTrace();
            }

            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog
            pDialog.dismiss();
            if (failure) {
                Toast.makeText(Daftar.this, message != null ? message : "Gagal Daftar", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(Daftar.this,"Berhasil Daftar",Toast.LENGTH_LONG).show();

            // On success the screen is replaced by MainActivity and finished, so back does not
            // return to the filled form.
            Intent i = new Intent(Daftar.this, MainActivity.class);
            startActivity(i);
            finish();

        }

    }

}
