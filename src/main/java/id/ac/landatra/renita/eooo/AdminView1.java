/*
 * Serves as a menu screen: three buttons each open another screen by starting an activity, and the
 * back key is replaced by a yes/no confirmation. Confirming starts MainActivity and closes this
 * screen; declining leaves everything as it was.
 */
package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AdminView1 extends Activity {
    /**
     * Filled in onCreate only after setContentView, since findViewById finds nothing before the
     * layout is set.
     */
    Button LEvent, LUser, timEO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_view1);

        LEvent = (Button) findViewById(R.id.LEvent);
        LEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ListEvent.class);
                startActivity(i);
            }
        });

        LUser = (Button) findViewById(R.id.LUser);
        LUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ListUser.class);
                startActivity(i);
            }
        });

        timEO = (Button) findViewById(R.id.timEO);
        timEO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TimEO.class);
                startActivity(i);
            }
        });

    }

    /**
     * Replaces the default back behaviour, so back alone never closes this screen; it closes only
     * through the "Ya" button.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage("Apakah anda yakin keluar?");

        alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(AdminView1.this,
                        MainActivity.class);
                startActivity(i);

                // Finishing after starting MainActivity removes this screen from the back stack,
                // so back from MainActivity does not return here.
                finish();

            }
        });

        // A null listener means "Tidak" just dismisses the dialog and the screen stays open.
        alert.setNegativeButton("Tidak", null);
        alert.show();
    }

}
