package id.ac.landatra.renita.eooo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.EventServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = new EventServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    @Test
    public void startIsTheLauncherWithAButtonToEachScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertStarts(main, R.id.btnDaftar, Daftar.class);
        assertStarts(main, R.id.btnBuatEvent, BuatEvent.class);
        assertStarts(main, R.id.btnLihatEvent, LihatEvent.class);
        assertStarts(main, R.id.btnAdmin, AdminView1.class);
    }

    @Test
    public void registerStoresTheUserAndReturnsToStartElseSaysWhy() throws Exception {
        Daftar daftar = build(Daftar.class);
        type(daftar, R.id.etNama, "Renita");
        type(daftar, R.id.etMail, "renita@example.com");
        type(daftar, R.id.etUser, "renita");
        type(daftar, R.id.etPass, "rahasia");
        daftar.findViewById(R.id.btndftr).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Berhasil Daftar", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(Map.of("nama", "Renita", "email", "renita@example.com", "user", "renita",
                "password", "rahasia")), server.users);
        assertEquals(MainActivity.class.getName(), shadowOf(daftar).getNextStartedActivity().getComponent().getClassName());

        Daftar again = build(Daftar.class);
        type(again, R.id.etUser, "renita");
        assertStaysWith(again, R.id.btndftr, "Username sudah dipakai");
        server.http.stop(0);
        assertStaysWith(again, R.id.btndftr, "Gagal Daftar");
    }

    @Test
    public void createEventStoresItOnlyWithEveryField() throws Exception {
        BuatEvent buat = build(BuatEvent.class);
        ((RadioButton) buat.findViewById(R.id.radFest)).setChecked(true);
        ((DatePicker) buat.findViewById(R.id.dateEvent)).updateDate(2026, 11, 24);
        type(buat, R.id.etLati, "-6.2");
        type(buat, R.id.etLongi, "106.8");
        assertStaysWith(buat, R.id.btn_ok, "Data Harus Diisi Semua");

        type(buat, R.id.editText7, "Pesta Rakyat");
        buat.findViewById(R.id.btn_ok).performClick();
        await(buat::isFinishing);
        assertEquals(List.of(event("1", "Festival", "24 / 12 / 2026", "Pesta Rakyat", "-6.2", "106.8")), server.events);

        BuatEvent down = build(BuatEvent.class);
        type(down, R.id.etLati, "-6.2");
        type(down, R.id.etLongi, "106.8");
        type(down, R.id.editText7, "Pesta Rakyat");
        server.http.stop(0);
        assertStaysWith(down, R.id.btn_ok, "GAGAL");
    }

    @Test
    public void adminMenuOpensItsScreensAndAsksBeforeLeaving() {
        AdminView1 admin = build(AdminView1.class);
        assertStarts(admin, R.id.LEvent, ListEvent.class);
        assertStarts(admin, R.id.LUser, ListUser.class);
        assertStarts(admin, R.id.timEO, TimEO.class);

        admin.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah anda yakin keluar?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(admin).getNextStartedActivity());
        assertFalse(admin.isFinishing());

        admin.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(admin.isFinishing());
    }

    @Test
    public void viewEventsShowsEveryEventInARow() throws Exception {
        seedEvents();
        ListView list = loadedList(build(LihatEvent.class));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Festival | 24 / 12 / 2026 | Pesta Rakyat | -6.2,106.8", row(list, 0));
        assertEquals("Wedding | 3 / 1 / 2027 | Nikahan | -7.8,110.4", row(list, 1));
        server.http.stop(0);
        assertEquals(0, loadedList(build(LihatEvent.class)).getAdapter().getCount());
    }

    @Test
    public void adminEventListOpensTheTappedEventForEditing() throws Exception {
        seedEvents();
        ListEvent listEvent = build(ListEvent.class);
        ListView list = loadedList(listEvent);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent edit = shadowOf(listEvent).getNextStartedActivity();
        assertEquals(EditEvent.class.getName(), edit.getComponent().getClassName());
        assertEquals("2 Wedding 3 / 1 / 2027 Nikahan -7.8,110.4", edit.getStringExtra("id_event") + " "
                + edit.getStringExtra("kategori") + " " + edit.getStringExtra("tanggal") + " "
                + edit.getStringExtra("deskripsi") + " " + edit.getStringExtra("lokasi"));
        assertTrue(listEvent.isFinishing());
    }

    @Test
    public void editEventFillsTheFormAndChangesTheEventOnlyWithEveryField() throws Exception {
        seedEvents();
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), EditEvent.class)
                .putExtra("id_event", "1").putExtra("kategori", "Festival").putExtra("tanggal", "24 / 12 / 2026")
                .putExtra("deskripsi", "Pesta Rakyat").putExtra("lokasi", "-6.2,106.8");
        EditEvent edit = Robolectric.buildActivity(EditEvent.class, tapped).setup().get();
        DatePicker tgl = edit.findViewById(R.id.dateEvent);
        assertTrue(((RadioButton) edit.findViewById(R.id.radFest)).isChecked());
        assertEquals("24 11 2026", tgl.getDayOfMonth() + " " + tgl.getMonth() + " " + tgl.getYear());
        assertEquals("Pesta Rakyat -6.2 106.8", text(edit, R.id.editText7) + " " + text(edit, R.id.etLati) + " "
                + text(edit, R.id.etLongi));

        type(edit, R.id.etLati, "");
        assertStaysWith(edit, R.id.btn_ok, "Data Harus Diisi Semua");

        type(edit, R.id.etLati, "-6.3");
        type(edit, R.id.editText7, "Pesta Kota");
        edit.findViewById(R.id.btn_ok).performClick();
        await(edit::isFinishing);
        assertEquals(event("1", "Festival", "24 / 12 / 2026", "Pesta Kota", "-6.3", "106.8"), server.events.get(0));
        assertEquals(ListEvent.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        EditEvent back = Robolectric.buildActivity(EditEvent.class, tapped).setup().get();
        back.onBackPressed();
        assertEquals(ListEvent.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());

        EditEvent gone = Robolectric.buildActivity(EditEvent.class, tapped.putExtra("id_event", "9")).setup().get();
        assertStaysWith(gone, R.id.btn_ok, "GAGAL");
    }

    @Test
    public void userListShowsEveryUserWithoutPassword() throws Exception {
        post("insert_username.php", "nama", "Renita", "email", "renita@example.com", "user", "renita", "password", "rahasia");
        post("insert_username.php", "nama", "Budi", "email", "budi@example.com", "user", "budi", "password", "sandi");
        ListUser listUser = build(ListUser.class);
        await(() -> listUser.getListAdapter() != null);
        assertEquals(2, listUser.getListAdapter().getCount());
        assertEquals("Renita\nrenita@example.com\nrenita", listUser.getListAdapter().getItem(0));
        assertEquals("Budi\nbudi@example.com\nbudi", listUser.getListAdapter().getItem(1));
        server.http.stop(0);
        ListUser down = build(ListUser.class);
        await(() -> down.getListAdapter() != null);
    }

    @Test
    public void timEOOpensItsScreen() {
        TimEO tim = build(TimEO.class);
        View content = ((ViewGroup) tim.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Tim EO", ((TextView) content).getText().toString());
    }

    private static <T extends Activity> T build(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void assertStarts(Activity from, int button, Class<?> screen) {
        from.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // a refused or failed save says why and keeps the screen open
    private static void assertStaysWith(Activity screen, int button, String toast) throws InterruptedException {
        screen.findViewById(button).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    private static void type(Activity screen, int field, String value) {
        ((TextView) screen.findViewById(field)).setText(value);
    }

    private static String text(Activity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : new int[] {R.id.textView33, R.id.textView34, R.id.textView000, R.id.textView35}) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    // an AsyncTask answers on a background thread, then posts onPostExecute to the main looper
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView loadedList(LihatEvent screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listEvent);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private static Map<String, String> event(String id, String kategori, String tanggal, String deskripsi,
                                             String latitude, String longitude) {
        return Map.of("id_event", id, "kategori", kategori, "tanggal", tanggal, "deskripsi", deskripsi,
                "latitude", latitude, "longitude", longitude);
    }

    private static void seedEvents() {
        post("insert_event.php", "kategori", "Festival", "tanggal", "24 / 12 / 2026", "deskripsi", "Pesta Rakyat",
                "latitude", "-6.2", "longitude", "106.8");
        post("insert_event.php", "kategori", "Wedding", "tanggal", "3 / 1 / 2027", "deskripsi", "Nikahan",
                "latitude", "-7.8", "longitude", "110.4");
    }

    private static void post(String page, String... fields) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < fields.length; i += 2) {
            params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        new JSONParser().makeHttpRequest("http://event-server.example/" + page, "POST", params);
    }
}
