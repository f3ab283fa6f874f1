/*
 * Binds a list of EntitasAcara to list rows, showing each event's name, date, location and
 * description in a row inflated from user_custom_list_event. Rows are recycled through a
 * ViewHolder kept in each row view's tag.
 */
package id.ac.landatra.renita.eooo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomBaseAdapter extends BaseAdapter {
    /**
     * Static, so the list is shared by every instance: constructing a new adapter replaces the
     * data seen by any older one.
     */
    private static ArrayList<EntitasAcara> acara;
    private LayoutInflater mInflater;

    public CustomBaseAdapter(Context context, ArrayList<EntitasAcara> res) {
        acara = res;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return acara.size();
    }

    @Override
    public Object getItem(int position) {
        return acara.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its four TextViews are looked up once; a recycled row gets
        // them back from its tag, which skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_custom_list_event, null);
            holder = new ViewHolder();
            holder.event = (TextView) convertView.findViewById(R.id.textView33);
            holder.tanggal = (TextView) convertView.findViewById(R.id.textView34);
            holder.deskripsi = (TextView) convertView.findViewById(R.id.textView000);
            holder.lokasi = (TextView) convertView.findViewById(R.id.textView35);

            convertView.setTag(holder);
            } else {
            holder = (ViewHolder) convertView.getTag();
            }

        holder.event.setText(acara.get(position).getEvent());
        holder.tanggal.setText(acara.get(position).getTanggal());
        holder.lokasi.setText(acara.get(position).getLokasi());
        holder.deskripsi.setText(acara.get(position).getDesc());


        return convertView;
    }

    static class ViewHolder {
        TextView event, tanggal, lokasi, deskripsi;
    }

}
