package id.ac.landatra.renita.eooo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public class ListEvent extends LihatEvent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntitasAcara acara = events.get(position);
                Intent i = new Intent(ListEvent.this, EditEvent.class);
                i.putExtra("id_event", acara.getId());
                i.putExtra("kategori", acara.getEvent());
                i.putExtra("tanggal", acara.getTanggal());
                i.putExtra("deskripsi", acara.getDesc());
                i.putExtra("lokasi", acara.getLokasi());
                startActivity(i);
                finish();
            }
        });
    }
}
