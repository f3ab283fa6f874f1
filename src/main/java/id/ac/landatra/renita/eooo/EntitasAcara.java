package id.ac.landatra.renita.eooo;

public class EntitasAcara {
    private String id, event, tanggal, desc, lokasi;

    public EntitasAcara(String id, String event, String tanggal, String desc, String lokasi) {
        this.id = id;
        this.event = event;
        this.tanggal = tanggal;
        this.desc = desc;
        this.lokasi = lokasi;
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getDesc() {
        return desc;
    }

    public String getLokasi() {
        return lokasi;
    }
}
