/*
 * Edits an existing event. onCreate reads its id, category, date, description and location from
 * the launching Intent's extras and fills the form from them. The OK handler posts the edited
 * values plus the unchanged id to a server script on a background task. Both a successful save and
 * the back key start ListEvent and finish this screen. Apart from the id and the prefilled form,
 * the date dialog, label and SUKSES/GAGAL handling work as in BuatEvent.
 */
package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EditEvent extends Activity {
    /**
     * The tmp* fields hold the values received from the Intent. The db* fields hold the values
     * read back from the form when OK is pressed, and Simpan reads them on its background thread.
     */
    String hasiltxt, dbDesc, dbLat, dbLong, dbtanggal, dbkategori, dbuserid, tmpId, tmpKategori, tmptanggal,
            tmpDeskripsi, tmpLokasi, tmpLatitude, tmpLongitude;
    EditText desc, lati, longi;
    RadioButton bt1, bt2, bt3;
    Button ok;
    RadioGroup grupKategori;
    DatePicker tgl;
    ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    private static final String url_edit_event = "http://event-server.example/edits_event.php";
    private String[] dataTanggal, dataLokasi;

    private TextView pDisplayDate;
    private int pyear, pmonth, pday;
    static final int DATE_DIALOG_ID = 0;

    /**
     * Back always goes to ListEvent and closes this screen, discarding any edits.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(EditEvent.this, ListEvent.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_edit_event);


        grupKategori = (RadioGroup) findViewById(R.id.rg1);
        bt1 = (RadioButton) findViewById(R.id.radBD);
        bt2 = (RadioButton) findViewById(R.id.radFest);
        bt3 = (RadioButton) findViewById(R.id.radWed);
        pDisplayDate = (TextView) findViewById(R.id.textView8);
        tgl = (DatePicker) findViewById(R.id.dateEvent);
        desc = (EditText) findViewById(R.id.editText7);
        lati = (EditText) findViewById(R.id.etLati);
        longi = (EditText) findViewById(R.id.etLongi);
        ok = (Button) findViewById(R.id.btn_ok);

        // Requires all five extras. getExtras() returns null when the Intent carries none, and
        // getString returns null for a missing key, which then fails at the split or equals calls
        // below.
        tmpId = getIntent().getExtras().getString("id_event");
        tmpKategori = getIntent().getExtras().getString("kategori");
        tmptanggal = getIntent().getExtras().getString("tanggal");
        tmpDeskripsi = getIntent().getExtras().getString("deskripsi");
        tmpLokasi = getIntent().getExtras().getString("lokasi");

        // lokasi must have the form "latitude,longitude", which is how LihatEvent builds it: "a,b"
        // gives latitude "a" and longitude "b". Without a comma, index 1 throws; any part after a
        // second comma is ignored.
        dataLokasi = tmpLokasi.split(",");
        tmpLatitude = dataLokasi[0];
        tmpLongitude = dataLokasi[1];

        // An unknown category leaves every radio button unchecked, so the OK handler keeps
        // dbkategori's previous value unless one is picked.
        if (tmpKategori.equals("Ulang Tahun")) {
            bt1.setChecked(true);
        } else if (tmpKategori.equals("Festival")) {
            bt2.setChecked(true);
        } else if (tmpKategori.equals("Wedding")) {
            bt3.setChecked(true);
        }

        // tanggal must be "day / month / year" as BuatEvent writes it. For example, "7 / 1 / "
        // plus a year gives day 7 and month index 0, since DatePicker months are zero-based. A
        // part that is not an integer throws NumberFormatException.
        dataTanggal = tmptanggal.split(" / ");
        tgl.updateDate(Integer.parseInt(dataTanggal[2]), Integer.parseInt(dataTanggal[1]) - 1, Integer.parseInt(dataTanggal[0]));
        desc.setText(tmpDeskripsi);
        lati.setText(tmpLatitude);
        longi.setText(tmpLongitude);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bt1.isChecked()) {
                    dbkategori = "Ulang Tahun";
                } else if (bt2.isChecked()) {
                    dbkategori = "Festival";
                } else if (bt3.isChecked()) {
                    dbkategori = "Wedding";
                }
                if (lati.getText().toString().trim().length() > 0 &&
                        longi.getText().toString().trim().length() > 0 &&
                        desc.getText().toString().trim().length() > 0) {
                    dbLat = lati.getText().toString();
                    dbLong = longi.getText().toString();
                    dbDesc = desc.getText().toString();
                    // Written back in the same "day / month / year" order, so a later edit can
                    // parse it again.
                    dbtanggal = tgl.getDayOfMonth() + " / " + (tgl.getMonth() + 1) + " / " + tgl.getYear();
                    new Simpan().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Data Harus Diisi Semua", Toast.LENGTH_LONG).show();
                }
            }
        });


        tgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        // get the current date
        final Calendar cal = Calendar.getInstance();
        // The date label and dialog start from today, not from the event's stored date, which is
        // loaded only into tgl.
        pyear = cal.get(Calendar.YEAR);
        pmonth = cal.get(Calendar.MONTH);
        pday = cal.get(Calendar.DAY_OF_MONTH);

        // display the current date
        updateDisplay();
    }

    private void updateDisplay() {
        this.pDisplayDate.setText(
                new StringBuilder()
                        .append(pday).append("/")
                        .append(pmonth + 1).append("/")
                        .append(pyear).append(" "));
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    pyear = year;
                    pmonth = monthOfYear;
                    pday = dayOfMonth;
                    updateDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        pDateSetListener,
                        pyear, pmonth, pday);
        }
        return null;
    }

    class Simpan extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditEvent.this);
            pDialog.setMessage("Pesan...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // id_event is sent unchanged from the Intent and is the only parameter that
            // BuatEvent's request lacks.
            params.add(new BasicNameValuePair("id_event", tmpId));
            params.add(new BasicNameValuePair("kategori", dbkategori));
            params.add(new BasicNameValuePair("tanggal", dbtanggal));
            params.add(new BasicNameValuePair("deskripsi", dbDesc));
            params.add(new BasicNameValuePair("latitude", dbLat));
            params.add(new BasicNameValuePair("longitude", dbLong));
            JSONObject json = jsonParser.makeHttpRequest(url_edit_event, "POST", params);
            Log.d("Respon", json.toString());
            try {
                // Any value other than 1, or a missing field that throws, gives "GAGAL".
                if (json.getInt("sukses") == 1) {
                    hasiltxt = "SUKSES";
                } else {
                    hasiltxt = "GAGAL";
                }
            } catch (Exception e) {
                hasiltxt = "GAGAL";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            Toast.makeText(getApplicationContext(), hasiltxt, Toast.LENGTH_LONG).show();
            // On failure the form stays open for another try; on success this screen is replaced
            // by ListEvent.
            if (hasiltxt.equals("GAGAL")) {
                return;
            }
            Intent i = new Intent(EditEvent.this, ListEvent.class);
            startActivity(i);
            finish();
        }
    }
}
