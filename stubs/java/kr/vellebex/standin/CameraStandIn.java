/*
 * Stand-in for the dash camera the app reaches over the camera's Wi-Fi (normally 192.168.111.1,
 * HTTP on 80/443) and for the firmware server the app asks for firmware, safety-camera DB and
 * voice-pack files. It listens on 127.0.0.1 only and answers every endpoint the app calls from its
 * own state: information, configuration, ADAS, password, recording, live view and VOD state, and
 * drive/GPS records live in memory; recordings and their thumbnails come from the media folder it
 * is given, firmware files from the firmware folder, and uploads are stored in the upload folder.
 * No RTSP: live view and VOD requests only change state; the recording a VOD plays is recorded in
 * RtspStreams, where libVLC's stand-in finds it.
 *
 * The app is pointed here by the system property HOST_PROPERTY = "127.0.0.1:" + getPort().
 */
package kr.vellebex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Each request runs on a daemon pool thread through handle. handle logs the path, merges query and
 * URL-encoded body fields into one form (a body value replaces a query value with the same key)
 * and passes it to route. route picks a helper by exact path, and every answer leaves through
 * bytes or sendFile, with a 500 text answer when a helper throws before answering. All state lives
 * in this object under its monitor; the collection getters hand out copies, and media and
 * firmwareList rescan their folders on every call. Construction fills the defaults and yesterday's
 * trips; start must come before getPort or getHost, which read the bound address, and stop also
 * ends a running VOD.
 */
public final class CameraStandIn {
    /** The app reads the camera's "host:port" from this system property (kr.vellebex.data.Constants). */
    public static final String HOST_PROPERTY = "kr.vellebex.camera.host";
    /** The password the app probes with; while the camera still has it, verifypassword asks for a change. */
    public static final String FACTORY_PASSWORD = "12345678";

    /** One setcommand request. */
    public record Command(String command, String param) {
    }

    /** One file received by newfirmware or newbinaryfile. */
    public record Upload(String endpoint, String field, String fileName, File file) {
    }

    /** One drive-record row: type 1 driving, 2 parked; times in camera-clock epoch seconds (see makeTrips), distance in km, speeds in km/h. */
    public record Drive(int type, long start, long end, int distance, int speedMax, int speedAvg,
                        int evtNum, int motNum, int offType) {
    }

    /** One GPS-record row: camera-clock epoch seconds, degrees times 100000. */
    public record GpsPoint(long time, long latitude, long longitude) {
    }

    private record Firmware(String model, String ver, String essential, File file) {
    }

    /** File-list types 0..3 (drive, event, parked, manual) and the name part that marks them. */
    private static final String[] TYPE_LABELS = {"DRV", "EVT", "PRK", "MAN"};
    /** Recording names as the app splits them: date_time_type_channels.ext */
    private static final Pattern CAMERA_NAME =
            Pattern.compile("(\\d{8})_(\\d{6})_([A-Za-z0-9]+)_(\\d+)\\.(avi|mp4)", Pattern.CASE_INSENSITIVE);
    /** Files in the firmware folder are named MODEL_VERSION.ext, e.g. Model_D21_1.0.2.zip. */
    private static final Pattern FIRMWARE_NAME = Pattern.compile("(.+)_([0-9][0-9.]*)\\.[A-Za-z0-9]+");
    private static final List<String> VIDEO_EXT = Arrays.asList("avi", "mp4", "mov", "mkv");
    private static final List<String> IMAGE_SUFFIX = Arrays.asList(".jpg", ".jpeg", ".png", "_thumbnail.jpg");
    private static final String CLOCK_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final File mediaDir;
    private final File firmwareDir;
    private final File uploadDir;
    private HttpServer server;
    private ExecutorService executor;

    private final List<String> requestLog = new ArrayList<>();
    private final Map<String, Object> information = new LinkedHashMap<>();
    private final Map<String, Object> configuration = new LinkedHashMap<>();
    private final Map<String, Object> adas = new LinkedHashMap<>();
    private final Map<String, Object> adasTrigger = new LinkedHashMap<>();
    private final List<Command> commands = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Drive> drives = new ArrayList<>();
    private final List<GpsPoint> gpsPoints = new ArrayList<>();
    private final List<Firmware> addedFirmware = new ArrayList<>();
    private String password = FACTORY_PASSWORD;
    /** The camera clock as last set, or null while it follows the real clock. */
    private String clock;
    private boolean recording = true;
    private final String gpsStatus = "1";
    private Map<String, String> liveView;
    private Map<String, String> vod;
    private int keepAliveCount;
    private String lastKeepAliveTimeout;
    private int networkRestartCount;
    private String lastTestVolume;

    /** A camera over mediaDir, with no firmware folder and a fresh temporary upload folder. */
    public CameraStandIn(File mediaDir) throws IOException {
        this(mediaDir, null, null);
    }

    /**
     * firmwareDir may be null (then only addFirmware entries are served); uploadDir null means a
     * fresh temporary folder.
     */
    public CameraStandIn(File mediaDir, File firmwareDir, File uploadDir) throws IOException {
        this.mediaDir = mediaDir;
        this.firmwareDir = firmwareDir;
        this.uploadDir = uploadDir != null ? uploadDir : Files.createTempDirectory("standin-uploads").toFile();
        resetInformation();
        resetConfiguration();
        resetAdas();
        makeTrips();
    }

    /** Listens on 127.0.0.1:port; 0 picks a free port (see getPort). */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "camera-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        stopVod();
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for HOST_PROPERTY: "127.0.0.1:PORT". */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    // ---- state for tests

    /** Paths requested so far, in order, e.g. "/getstatus" ("stoplivech " is logged trimmed). */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    public synchronized int getKeepAliveCount() {
        return keepAliveCount;
    }

    public synchronized String getLastKeepAliveTimeout() {
        return lastKeepAliveTimeout;
    }

    public synchronized List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }

    public File getUploadDir() {
        return uploadDir;
    }

    public synchronized List<Command> getCommands() {
        return new ArrayList<>(commands);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Fields of the running live view (startliveview, changed by changeliveview), or null when stopped. */
    public synchronized Map<String, String> getLiveView() {
        return liveView == null ? null : new LinkedHashMap<>(liveView);
    }

    /** Fields of the running VOD (startrecordvod), or null when stopped. */
    public synchronized Map<String, String> getVod() {
        return vod == null ? null : new LinkedHashMap<>(vod);
    }

    /** What getinformation answers. */
    public synchronized Map<String, Object> getInformation() {
        return informationView();
    }

    /** Changes one information field (model, version, vchannels, userinitsetting, ...). */
    public synchronized void putInformation(String key, String value) {
        information.put(key, value);
    }

    /** What getconfiguration answers. */
    public synchronized Map<String, Object> getConfiguration() {
        return configurationView();
    }

    public synchronized Map<String, Object> getAdas() {
        return new LinkedHashMap<>(adas);
    }

    public synchronized Map<String, Object> getAdasTrigger() {
        return new LinkedHashMap<>(adasTrigger);
    }

    public synchronized String getPassword() {
        return password;
    }

    /** Sets the Wi-Fi password; anything but FACTORY_PASSWORD ends the change-password demand. */
    public synchronized void setPassword(String password) {
        this.password = password;
    }

    public synchronized int getNetworkRestartCount() {
        return networkRestartCount;
    }

    public synchronized String getLastTestVolume() {
        return lastTestVolume;
    }

    public synchronized List<Drive> getDrives() {
        return new ArrayList<>(drives);
    }

    public synchronized List<GpsPoint> getGpsPoints() {
        return new ArrayList<>(gpsPoints);
    }

    /** Recordings as the camera lists them: camera-style name to the file in the media folder. */
    public synchronized Map<String, File> getMediaFiles() {
        return media();
    }

    /** Serves file as firmware for model (as the app asks for it, e.g. its firmware name); essential "Y" or "N". */
    public synchronized void addFirmware(String model, String ver, String essential, File file) {
        addedFirmware.add(new Firmware(model, ver, essential, file));
    }

    // ---- defaults

    private synchronized void resetInformation() {
        information.clear();
        information.put("name", "DashCam");
        information.put("company", "StandIn");
        information.put("model", "D21");
        information.put("version", "1.0.0");
        information.put("osversion", "1.0");
        information.put("vchannels", "2");
        information.put("protocol", "http");
        information.put("macaddress", "02:00:00:AA:BB:CC");
        information.put("ssid", "CAMERA_DC_AABBCC");
        information.put("ongpsver", "2024.01.01");
        information.put("userinitsetting", "0");
        information.put("userlanguage", "0");
        information.put("userlanguagever", "2024.01.02");
        information.put("countrycode", "236");
        information.put("gmt", "GMT+9:00");
        information.put("transcoding", "support");
    }

    private synchronized void resetConfiguration() {
        configuration.clear();
        Object[] defaults = {
                "wifibandwidth", 0L, "videobitrate", 0L, "voltagelimit", 1L, "parkrectime", 0L,
                "parkmode", 0L, "parkeventnoti", 1L, "timelapse", 0L, "parkfps", 1L,
                "infsensorsen", 2L, "parksensorsen", 2L, "frontmotionsensoren", 2L, "rearmotionsensoren", 2L,
                "audiorec", 1L, "speakervolume", 3L, "timeregion", 0L, "memoryassign", 0L,
                "language", 0L, "secureled", 1L, "speedunit", 0L, "speedmode", 0L,
                "wifionauto", 0L, "summertime", 0L, "hdr", 0L, "drivetimelapse", 0L,
                "alertevent", 0L, "ongps", 1L, "sleepmode", 0L, "reartype", 0L, "rearuse", 1L,
                "rearcam-acp-security", 0L, "rearcam-acp-flip", 0L, "rearcam-acp-bright", 0L,
                "rearcam-acp-fps", 0L, "drive-isp-mode", 0L, "park-isp-mode", 0L, "park_delay", 0L,
                "hdrAlwaysTime", 0L, "hdrSunriseTime", 6L, "hdrSunSetTime", 18L, "rearCam", 1L,
                "GeofenceLat0", 0.0, "GeofenceLong0", 0.0, "GeofenceMode0", 0L, "GeofenceDistance0", 0L,
                "GeofenceLat1", 0.0, "GeofenceLong1", 0.0, "GeofenceMode1", 0L, "GeofenceDistance1", 0L,
                "GeofenceLat2", 0.0, "GeofenceLong2", 0.0, "GeofenceMode2", 0L, "GeofenceDistance2", 0L,
                "ongps-on", 1L, "ongps-mobile-on", 1L,
        };
        for (int i = 0; i < defaults.length; i += 2) configuration.put((String) defaults[i], defaults[i + 1]);
        clock = null;
    }

    private synchronized void resetAdas() {
        adas.clear();
        Object[] calibration = {
                "version", 3L, "channel", 1L, "width", 1920L, "height", 1080L,
                "roi-x", 0L, "roi-y", 0L, "roi-w", 0L, "roi-h", 0L,
                "ldws-sense-left", 3L, "ldws-sense-right", 3L, "horizon-y", 540L, "bonnet-y", 900L,
                "center-x", 960L, "rcws-trunk-y", 0L, "ldws-sense-both", 3L, "collision-sense", 2L,
                "trunk-y", 900L, "rear-center-x", 960L, "cartype", 0L,
        };
        for (int i = 0; i < calibration.length; i += 2) adas.put((String) calibration[i], calibration[i + 1]);
        adasTrigger.clear();
        Object[] trigger = {
                "version", 3L, "cartype", 0L, "ldws-on", 1L, "ldws-speed", 3L, "ldws-sense-both", 2L,
                "fvsa-on", 1L, "fcws-on", 1L, "fcws-sense", 2L, "rcws-on", 1L, "rcws-sense", 1L,
                "pcws-on", 1L, "rpws-on", 1L, "ongps-on", 1L, "ongps-mobile-on", 1L, "speedtype", 0L,
                "fcws-speed", 30L, "rcws-speed", 10L, "pcws-speed", 10L, "tlds-on", 1L, "raws-on", 1L,
                "revenge-on", 0L,
                "default-cartype", 0L, "default-ldws-on", 1L, "default-ldws-speed", 3L,
                "default-ldws-sense-both", 2L, "default-fcws-on", 1L, "default-fcws-sense", 2L,
                "default-fvsa-on", 1L, "default-rcws-on", 1L, "default-rcws-sense", 1L,
                "default-pcws-on", 1L, "default-rpws-on", 1L, "default-ongps-on", 1L,
                "default-ongps-mobile-on", 1L,
        };
        for (int i = 0; i < trigger.length; i += 2) adasTrigger.put((String) trigger[i], trigger[i + 1]);
    }

    /**
     * Yesterday: a morning trip, a parked day, an evening trip back, with a GPS point every 30 s while driving.
     * The camera counts its local clock time as epoch seconds, which the app reads back in GMT.
     */
    private void makeTrips() {
        Calendar local = Calendar.getInstance();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        day.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long base = day.getTimeInMillis() / 1000;
        double[] home = {37.40025, 127.10668};
        double[] work = {37.49794, 127.02762};
        long morning = base + 8 * 3600;
        long evening = base + 17 * 3600 + 30 * 60;
        addTrip(morning, 35 * 60, home, work, 1);
        drives.add(new Drive(2, morning + 35 * 60, evening, 0, 0, 0, 0, 2, 0));
        addTrip(evening, 40 * 60, work, home, 0);
    }

    private void addTrip(long start, long seconds, double[] from, double[] to, int events) {
        int steps = (int) (seconds / 30);
        for (int i = 0; i <= steps; i++) {
            double f = i / (double) steps;
            gpsPoints.add(new GpsPoint(start + i * 30L,
                    Math.round((from[0] + f * (to[0] - from[0])) * 100000),
                    Math.round((from[1] + f * (to[1] - from[1])) * 100000)));
        }
        double km = kilometres(from, to);
        int avg = (int) Math.round(km / (seconds / 3600.0));
        drives.add(new Drive(1, start, start + seconds, (int) Math.round(km), avg + 25, avg, events, 0, 0));
    }

    private static double kilometres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Retrofit sends "stoplivech " as "/stoplivech%20"; getPath decodes it, trim drops the space
            String path = ex.getRequestURI().getPath().trim();
            synchronized (this) {
                requestLog.add(path);
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            route(ex, path, form, contentType, body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                text(ex, 500, "ERROR " + e);
            } catch (Exception ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> form, String contentType, byte[] body)
            throws IOException {
        switch (path) {
            case "/getstatus":
                json(ex, 200, status());
                return;
            case "/verifypassword":
                verifyPassword(ex, form.get("password"));
                return;
            case "/getinformation":
                json(ex, 200, getInformation());
                return;
            case "/setinformation":
                setInformation(form);
                ok(ex);
                return;
            case "/getconfiguration":
                json(ex, 200, getConfiguration());
                return;
            case "/setconfiguration":
                setConfiguration(form);
                ok(ex);
                return;
            case "/adasget":
                json(ex, 200, getAdas());
                return;
            case "/adasset":
                merge(adas, form);
                ok(ex);
                return;
            case "/adastriggerget":
                json(ex, 200, getAdasTrigger());
                return;
            case "/adastriggerset":
                merge(adasTrigger, form);
                ok(ex);
                return;
            case "/setnetwork":
                setNetwork(form);
                ok(ex);
                return;
            case "/restartnetwork":
                synchronized (this) {
                    networkRestartCount++;
                }
                ok(ex);
                return;
            case "/keepalive":
                synchronized (this) {
                    keepAliveCount++;
                    lastKeepAliveTimeout = form.get("timeout");
                }
                ok(ex);
                return;
            case "/getfilelist":
                json(ex, 200, fileList(form.get("type")));
                return;
            case "/getthumbnail":
                thumbnail(ex, form.get("name"));
                return;
            case "/filedownload":
                download(ex, form.get("name"));
                return;
            case "/deletefile":
                if (deleteFile(form.get("name"))) ok(ex);
                else text(ex, 404, "NO FILE");
                return;
            case "/deldrvrecdbrange":
                deleteRecords(form.get("start"), form.get("end"));
                ok(ex);
                return;
            case "/getdriverecord":
                records(ex, true);
                return;
            case "/getgpsrecord":
                records(ex, false);
                return;
            case "/startliveview":
                synchronized (this) {
                    liveView = new LinkedHashMap<>(form);
                }
                ok(ex);
                return;
            case "/changeliveview":
                if (changeLiveView(form)) ok(ex);
                else text(ex, 409, "LIVE VIEW NOT STARTED");
                return;
            case "/stoplivech":
            case "/stopliveview":
                synchronized (this) {
                    liveView = null;
                }
                ok(ex);
                return;
            case "/startrecordvod":
                if (startVod(form)) ok(ex);
                else text(ex, 404, "NO FILE");
                return;
            case "/stoprecordvod":
                stopVod();
                ok(ex);
                return;
            case "/setcommand":
                command(form.get("command"), form.get("param"));
                ok(ex);
                return;
            case "/testvolume":
                synchronized (this) {
                    lastTestVolume = form.get("volume");
                }
                ok(ex);
                return;
            case "/newfirmware":
            case "/newbinaryfile":
                if (upload(path.substring(1), contentType, body)) ok(ex);
                else text(ex, 400, "NO FILE PART");
                return;
            case "/":
            case "/index.html":
                settingsPage(ex, form);
                return;
            case "/api/firmware":
                Firmware latest = latestFirmware(form.get("model"));
                if (latest == null) text(ex, 404, "NO FIRMWARE");
                else json(ex, 200, fileInfo(latest));
                return;
            default:
                if (path.startsWith("/api/firmware/")) {
                    String model = path.substring("/api/firmware/".length());
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Firmware f : firmwareList()) if (f.model().equals(model)) list.add(fileInfo(f));
                    json(ex, 200, list);
                } else if (path.startsWith("/firmware-files/")) {
                    firmwareFile(ex, path.substring("/firmware-files/".length()));
                } else {
                    text(ex, 404, "NOT FOUND");
                }
        }
    }

    // ---- camera endpoints

    private synchronized Map<String, Object> status() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recmode", recording ? "1" : "0");
        m.put("gpsstatus", gpsStatus);
        return m;
    }

    /**
     * 401 for a wrong password; for the right one "CHANGE PASSWORD" while it is still the factory
     * password, otherwise "OK".
     */
    private void verifyPassword(HttpExchange ex, String given) throws IOException {
        String current;
        synchronized (this) {
            current = password;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (given == null || !given.equals(current)) {
            m.put("connect", "FAIL");
            json(ex, 401, m);
        } else {
            m.put("connect", FACTORY_PASSWORD.equals(current) ? "CHANGE PASSWORD" : "OK");
            json(ex, 200, m);
        }
    }

    private Map<String, Object> informationView() {
        Map<String, Object> m = new LinkedHashMap<>(information);
        m.put("netpasswd", password);
        return m;
    }

    private Map<String, Object> configurationView() {
        Map<String, Object> m = new LinkedHashMap<>(configuration);
        m.put("time", clock != null ? clock : new SimpleDateFormat(CLOCK_FORMAT).format(new Date()));
        return m;
    }

    /** "time" (yyyyMMddHHmmss) sets the camera clock; every other field is kept as sent. */
    private synchronized void setInformation(Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equals("time")) setClock(e.getValue(), "yyyyMMddHHmmss");
            else information.put(e.getKey(), e.getValue());
        }
    }

    /** "time" (yyyy-MM-dd HH:mm:ss) sets the camera clock; every other field is kept as sent. */
    private synchronized void setConfiguration(Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equals("time")) setClock(e.getValue(), CLOCK_FORMAT);
            else configuration.put(e.getKey(), typed(e.getValue()));
        }
    }

    /** A value that is not a date in pattern (e.g. "null") leaves the clock as it is. */
    private void setClock(String value, String pattern) {
        SimpleDateFormat in = new SimpleDateFormat(pattern);
        in.setLenient(false);
        try {
            clock = new SimpleDateFormat(CLOCK_FORMAT).format(in.parse(value));
        } catch (ParseException | NullPointerException ignored) {
            // not a time
        }
    }

    private synchronized void merge(Map<String, Object> target, Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) target.put(e.getKey(), typed(e.getValue()));
    }

    /** Numbers go back out as JSON numbers, anything else as the string sent. */
    private static Object typed(String v) {
        if (v.matches("-?\\d{1,18}")) return Long.parseLong(v);
        if (v.matches("-?\\d+\\.\\d+([eE][-+]?\\d+)?")) return Double.parseDouble(v);
        return v;
    }

    /** "password" changes the Wi-Fi password; "id" renames the access point (the middle part of the SSID). */
    private synchronized void setNetwork(Map<String, String> form) {
        if (form.containsKey("password")) password = form.get("password");
        if (form.containsKey("id")) {
            String ssid = String.valueOf(information.get("ssid"));
            int first = ssid.indexOf('_');
            int last = ssid.lastIndexOf('_');
            String prefix = first > 0 ? ssid.substring(0, first) : ssid;
            String suffix = last > first ? ssid.substring(last) : "";
            information.put("ssid", prefix + "_" + form.get("id") + suffix);
        }
    }

    private synchronized boolean changeLiveView(Map<String, String> form) {
        if (liveView == null) return false;
        liveView.putAll(form);
        return true;
    }

    private synchronized boolean startVod(Map<String, String> form) {
        if (form.get("name") == null || !media().containsKey(form.get("name"))) return false;
        vod = new LinkedHashMap<>(form);
        RtspStreams.play(vod.getOrDefault("mount", "vod"), media().get(form.get("name")));
        return true;
    }

    private synchronized void stopVod() {
        if (vod != null) RtspStreams.stop(vod.getOrDefault("mount", "vod"));
        vod = null;
    }

    /** recstart/recstop switch recording, format deletes the recordings, confreset restores the settings. */
    private synchronized void command(String command, String param) {
        commands.add(new Command(command, param));
        if ("recstart".equals(command)) {
            recording = true;
        } else if ("recstop".equals(command)) {
            recording = false;
        } else if ("format".equals(command)) {
            for (String name : media().keySet()) deleteFile(name);
        } else if ("confreset".equals(command)) {
            resetConfiguration();
            resetAdas();
        }
    }

    // ---- recordings

    /**
     * Camera-style name to file for every video in the media folder, in name order. A file already
     * named date_time_type_channels.ext is listed under its own name; any other video gets such a
     * name from its modification time, type DRV and one channel.
     */
    private synchronized TreeMap<String, File> media() {
        TreeMap<String, File> byName = new TreeMap<>();
        File[] files = mediaDir.listFiles();
        if (files == null) return byName;
        Arrays.sort(files, Comparator.comparing(File::getName));
        List<File> others = new ArrayList<>();
        for (File f : files) {
            if (!f.isFile() || !VIDEO_EXT.contains(extension(f.getName()))) continue;
            if (CAMERA_NAME.matcher(f.getName()).matches()) byName.put(f.getName(), f);
            else others.add(f);
        }
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        for (File f : others) {
            long t = f.lastModified() / 1000 * 1000;
            String name;
            do {
                name = stamp.format(new Date(t)) + "_" + TYPE_LABELS[0] + "_1." + extension(f.getName());
                t += 1000;
            } while (byName.containsKey(name));
            byName.put(name, f);
        }
        return byName;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static int typeOf(String label) {
        for (int i = 0; i < TYPE_LABELS.length; i++) if (TYPE_LABELS[i].equalsIgnoreCase(label)) return i;
        return 0;
    }

    private synchronized Map<String, Object> fileList(String type) {
        int wanted;
        try {
            wanted = Integer.parseInt(type);
        } catch (NumberFormatException | NullPointerException e) {
            wanted = -1;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : media().keySet()) {
            Matcher m = CAMERA_NAME.matcher(name);
            if (!m.matches() || typeOf(m.group(3)) != wanted) continue;
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("filename", name);
            video.put("date", m.group(1) + "_" + m.group(2));
            video.put("camera", m.group(3));
            video.put("channel", m.group(4));
            video.put("index", String.valueOf(list.size()));
            list.add(video);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("path", wanted >= 0 && wanted < TYPE_LABELS.length ? "/sd/" + TYPE_LABELS[wanted] : "/sd");
        answer.put("list", list);
        return answer;
    }

    /** Image files next to a recording with its stem (its file's or its listed name's). */
    private List<File> thumbnailFiles(String name, File video) {
        List<File> found = new ArrayList<>();
        for (String stem : new String[]{stem(video.getName()), stem(name)}) {
            for (String suffix : IMAGE_SUFFIX) {
                File f = new File(mediaDir, stem + suffix);
                if (f.isFile() && !found.contains(f)) found.add(f);
            }
        }
        return found;
    }

    private static String stem(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    private void thumbnail(HttpExchange ex, String name) throws IOException {
        File video;
        List<File> images;
        synchronized (this) {
            video = name == null ? null : media().get(name);
            images = video == null ? Collections.emptyList() : thumbnailFiles(name, video);
        }
        if (video == null) {
            text(ex, 404, "NO FILE");
        } else if (!images.isEmpty()) {
            File image = images.get(0);
            bytes(ex, 200, image.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image.toPath()), null);
        } else {
            // no picture beside the recording: a plain tile coloured by the name
            BufferedImage tile = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int hash = name.hashCode();
            for (int y = 0; y < 90; y++) {
                for (int x = 0; x < 160; x++) tile.setRGB(x, y, (hash & 0xffffff) ^ ((x + y) << 1));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(tile, "jpg", out);
            bytes(ex, 200, "image/jpeg", out.toByteArray(), null);
        }
    }

    private void download(HttpExchange ex, String name) throws IOException {
        File file;
        synchronized (this) {
            file = name == null ? null : media().get(name);
        }
        if (file == null) {
            text(ex, 404, "NO FILE");
            return;
        }
        sendFile(ex, file, name);
    }

    /** Deletes the recording and the pictures beside it. */
    private synchronized boolean deleteFile(String name) {
        File video = name == null ? null : media().get(name);
        if (video == null) return false;
        for (File image : thumbnailFiles(name, video)) image.delete();
        return video.delete();
    }

    // ---- drive and GPS records

    /** Deletes the rows from start on, up to end (epoch seconds; end 0 = no upper bound). */
    private synchronized void deleteRecords(String start, String end) {
        long from = Long.parseLong(start);
        long to = end == null || end.isEmpty() ? 0 : Long.parseLong(end);
        drives.removeIf(d -> d.start() >= from && (to == 0 || d.end() <= to));
        gpsPoints.removeIf(p -> p.time() >= from && (to == 0 || p.time() <= to));
    }

    /** A gzipped SQLite file with table DRIVE or GPS, named in Content-Disposition as the app expects. */
    private void records(HttpExchange ex, boolean drive) throws IOException {
        byte[] db;
        synchronized (this) {
            List<long[]> rows = new ArrayList<>();
            if (drive) {
                List<Drive> sorted = new ArrayList<>(drives);
                sorted.sort(Comparator.comparingLong(Drive::end));
                for (Drive d : sorted) {
                    rows.add(new long[]{d.type(), d.start(), d.end(), d.distance(), d.speedMax(), d.speedAvg(),
                            d.evtNum(), d.motNum(), d.offType(), 0});
                }
                db = SqliteTableFile.build("DRIVE", new String[]{"TYPE", "START", "END", "DISTANCE", "SPEEDMAX",
                        "SPEEDAVG", "EVTNUM", "MOTNUM", "OFFTYPE", "RESERVED"}, rows);
            } else {
                List<GpsPoint> sorted = new ArrayList<>(gpsPoints);
                sorted.sort(Comparator.comparingLong(GpsPoint::time));
                for (GpsPoint p : sorted) rows.add(new long[]{p.time(), p.latitude(), p.longitude()});
                db = SqliteTableFile.build("GPS", new String[]{"TIME", "LATITUDE", "LONGITUDE"}, rows);
            }
        }
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(db);
        }
        bytes(ex, 200, "application/octet-stream", gz.toByteArray(),
                "attachment; filename=" + (drive ? "drive.db.gz" : "gps.db.gz"));
    }

    // ---- uploads

    private boolean upload(String endpoint, String contentType, byte[] body) throws IOException {
        boolean stored = false;
        for (Multipart.Part part : Multipart.parse(contentType, body)) {
            if (part.fileName == null) continue;
            String fileName = new File(part.fileName).getName();
            if (fileName.isEmpty() || fileName.equals("..")) fileName = "upload.bin";
            File dir = new File(uploadDir, endpoint);
            dir.mkdirs();
            File target = new File(dir, fileName);
            Files.write(target.toPath(), part.data);
            synchronized (this) {
                uploads.add(new Upload(endpoint, part.name, part.fileName, target));
            }
            stored = true;
        }
        return stored;
    }

    // ---- web settings page

    private void settingsPage(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, Object> info = getInformation();
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Camera settings</title></head>\n<body>\n"
                + "<h1>Camera settings</h1>\n"
                + "<p>Model " + html(info.get("model")) + ", firmware " + html(info.get("version")) + "</p>\n"
                + "<p>On the phone: firmware " + html(query.get("fw")) + ", safety DB " + html(query.get("cydb"))
                + ", voice pack " + html(query.get("voice")) + "; language " + html(query.get("lang")) + "</p>\n"
                + "<button onclick=\"send('firmware','update')\">Update firmware</button>\n"
                + "<button onclick=\"send('cyclops_db','update')\">Update safety DB</button>\n"
                + "<button onclick=\"send('voicepack','update')\">Update voice pack</button>\n"
                + "<button onclick=\"send('reboot','')\">Reboot</button>\n"
                + "<button onclick=\"send('close_webview','')\">Close</button>\n"
                + "<script>function send(type, data) { if (window.android) window.android.toMobile("
                + "JSON.stringify({type: type, data: data})); }</script>\n"
                + "</body></html>\n";
        bytes(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String html(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- firmware server

    /** The firmware folder's MODEL_VERSION.ext files (essential "N"), then those added by addFirmware. */
    private synchronized List<Firmware> firmwareList() {
        List<Firmware> all = new ArrayList<>();
        File[] files = firmwareDir == null ? null : firmwareDir.listFiles();
        if (files != null) {
            Arrays.sort(files, Comparator.comparing(File::getName));
            for (File f : files) {
                Matcher m = FIRMWARE_NAME.matcher(f.getName());
                if (f.isFile() && m.matches()) all.add(new Firmware(m.group(1), m.group(2), "N", f));
            }
        }
        all.addAll(addedFirmware);
        return all;
    }

    private Firmware latestFirmware(String model) {
        Firmware latest = null;
        for (Firmware f : firmwareList()) {
            if (f.model().equals(model) && (latest == null || versionNumber(f.ver()) >= versionNumber(latest.ver()))) {
                latest = f;
            }
        }
        return latest;
    }

    private static long versionNumber(String ver) {
        try {
            return Long.parseLong(ver.replace(".", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> fileInfo(Firmware f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ver", f.ver());
        m.put("file", f.file().getName());
        m.put("url", "http://" + getHost() + "/firmware-files/"
                + URLEncoder.encode(f.file().getName(), StandardCharsets.UTF_8).replace("+", "%20"));
        m.put("essential", f.essential());
        m.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date(f.file().lastModified())));
        return m;
    }

    private void firmwareFile(HttpExchange ex, String name) throws IOException {
        for (Firmware f : firmwareList()) {
            if (f.file().getName().equals(name) && f.file().isFile()) {
                sendFile(ex, f.file(), name);
                return;
            }
        }
        text(ex, 404, "NO FILE");
    }

    // ---- plumbing

    private static void parseForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void ok(HttpExchange ex) throws IOException {
        text(ex, 200, "OK");
    }

    private static void text(HttpExchange ex, int code, String text) throws IOException {
        bytes(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void json(HttpExchange ex, int code, Object value) throws IOException {
        bytes(ex, code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void bytes(HttpExchange ex, int code, String contentType, byte[] data, String disposition)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (disposition != null) ex.getResponseHeaders().set("Content-Disposition", disposition);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static void sendFile(HttpExchange ex, File file, String name) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name);
        long length = file.length();
        ex.sendResponseHeaders(200, length == 0 ? -1 : length);
        if (length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
    }

    /** Manual run: java kr.vellebex.standin.CameraStandIn [port=8080] [mediaDir] [firmwareDir] [uploadDir] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File media = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("standin-media").toFile();
        File firmware = args.length > 2 ? new File(args[2]) : null;
        File uploads = args.length > 3 ? new File(args[3]) : null;
        CameraStandIn standIn = new CameraStandIn(media, firmware, uploads);
        standIn.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Camera stand-in on http://" + standIn.getHost() + "/ (media " + media
                + ", uploads " + standIn.getUploadDir() + "); point the app at it with -D"
                + HOST_PROPERTY + "=" + standIn.getHost());
        Thread.currentThread().join();
    }
}
