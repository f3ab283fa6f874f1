package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.os.Bundle;

public class TimEO extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tim_eo);
    }
}
