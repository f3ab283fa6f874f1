package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        buka(R.id.btnDaftar, Daftar.class);
        buka(R.id.btnBuatEvent, BuatEvent.class);
        buka(R.id.btnLihatEvent, LihatEvent.class);
        buka(R.id.btnAdmin, AdminView1.class);
    }

    private void buka(int id, final Class<?> tujuan) {
        Button btn = (Button) findViewById(id);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), tujuan);
                startActivity(i);
            }
        });
    }
}
