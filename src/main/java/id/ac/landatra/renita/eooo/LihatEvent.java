package id.ac.landatra.renita.eooo;

import android.app.Activity;
import android.os.Bundle;

public class LihatEvent extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_lihat_event);
    }
}
