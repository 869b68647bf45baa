package standin.device;

import com.jalravia.ev07b.ProtocolAnalysis;
import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.service.command.CommandConfig;
import com.jalravia.ev07b.service.command.CommandResponse;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the tracker device, which these machines lack. It plays the device on the other
 * end of the program's serial (pseudo-terminal, optionally MTK AT-wrapped) and USB EVD (loopback
 * TCP) links: it parses requests with the project's frame code (002_jalravia), keeps what is
 * written, reads it back, and answers scans with entries stored in it beforehand.
 *
 * <p>Every request is answered with its own sequence id. Nothing is made up: a config read returns
 * what was written or stored; scans return the Wi-Fi, BLE and beacon entries given to it; upgrades
 * and file transfers are kept so that they can be compared with what was sent.
 */
public class DeviceStandIn {

    /** Response codes (CommandResponse): 0 ok, 64 "No Password Verify", 36 "Invalid Parameter". */
    private static final int OK = 0;
    private static final int PASSWORD_REQUIRED = 64;
    private static final int INVALID = 36;
    /** Config key of a read request (CommandConfig "Read"). */
    private static final int READ = 0xF0;
    /** Debug key carrying the device's text output (the key ModuleUpgrade reads). */
    private static final int TEXT = 0x53;

    private static final Pattern FS_CREATE = Pattern.compile("AT\\s*\\+\\s*FSCREATE\\s*=\\s*(.+)");
    private static final Pattern FS_WRITE = Pattern.compile("AT\\s*\\+\\s*FSWRITE\\s*=\\s*(.+?)\\s*,\\s*\\d+\\s*,\\s*(\\d+)\\s*,\\s*\\d+");
    private static final Pattern TRAN_RX = Pattern.compile("AT\\s*\\+\\s*CFTRANRX\\s*=\\s*\"(.*)\"\\s*,\\s*(\\d+)");
    private static final Pattern FOTA_START = Pattern.compile("AT\\+QFOTADL=\"COM:\",(\\d+).*");
    private static final String FOTA_END = "AT+QFOTADL=1";

    private final ProtocolAnalysis protocol = ProtocolAnalysis.INSTANCE;
    private final List<Link> links = new ArrayList<>();

    /** Config entries by key; list keys (numbers, Wi-Fi list, beacons...) hold one value per index. */
    private final Map<Integer, Map<Object, byte[]>> config = new TreeMap<>();
    private final List<String[]> wifi = new ArrayList<>();
    private final List<String[]> ble = new ArrayList<>();
    private final List<String> beacons = new ArrayList<>();
    private String password;
    private boolean verified = true;
    private int packSize = 240;
    private Path outDir;

    private final List<CmdModel> requests = new ArrayList<>();
    private byte[] initData = new byte[0];
    private byte[] firmware = new byte[0];
    private boolean validated;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private String openFile;
    private int fileLeft;
    private final ByteArrayOutputStream module = new ByteArrayOutputStream();
    private int moduleLeft;

    // ---------------------------------------------------------------- setup (tests, options)

    /** Requests other than the password verify get "No Password Verify" until it is given. */
    public synchronized DeviceStandIn setPassword(String digits) {
        if (digits != null) {
            Long.parseLong(digits); // the program sends it as a number
        }
        this.password = digits;
        this.verified = digits == null;
        return this;
    }

    /** A Wi-Fi access point the Wi-Fi scans report (MAC aa:bb:cc:dd:ee:ff, RSSI in dBm). */
    public synchronized DeviceStandIn addWifi(String mac, int rssi, String name) {
        wifi.add(new String[]{mac, Integer.toString(rssi), name});
        return this;
    }

    /** A BLE device the system BLE list (key 0x16) reports. */
    public synchronized DeviceStandIn addBle(String mac, int rssi) {
        ble.add(new String[]{mac, Integer.toString(rssi)});
        return this;
    }

    /** A beacon the beacon scan reports. */
    public synchronized DeviceStandIn addBeacon(String mac) {
        beacons.add(mac);
        return this;
    }

    /** Stores a config entry as if the program had written it (e.g. battery 0x14, version). */
    public synchronized DeviceStandIn putConfig(int key, byte[] value) {
        store(new CmdBody.CMD(value.length + 1, key, value));
        return this;
    }

    /** The firmware pack size reported to the upgrade (key 0x15); default 240. */
    public synchronized DeviceStandIn setPackSize(int packSize) {
        this.packSize = packSize;
        return this;
    }

    /** When set, completed firmware, file and module transfers are also written there. */
    public synchronized DeviceStandIn setOutDir(Path outDir) {
        this.outDir = outDir;
        return this;
    }

    // ---------------------------------------------------------------- links

    /** Serves the device end of a pseudo-terminal pair (e.g. socat's /tmp/ttyDev). */
    public synchronized void startSerial(Path pty, boolean mtk) {
        links.add(Link.serial(this, pty, mtk));
        log("serial " + pty + (mtk ? " (MTK)" : ""));
    }

    /** Listens on 127.0.0.1:port, 0 for a free port; returns the port. */
    public synchronized int startTcp(int port) throws IOException {
        Link link = Link.tcp(this, port);
        links.add(link);
        log("tcp 127.0.0.1:" + link.port());
        return link.port();
    }

    public synchronized void stop() {
        links.forEach(Link::close);
        links.clear();
    }

    // ---------------------------------------------------------------- what was received

    public synchronized Map<Integer, List<byte[]>> getConfig() {
        Map<Integer, List<byte[]>> copy = new TreeMap<>();
        config.forEach((key, values) -> copy.put(key, new ArrayList<>(values.values())));
        return copy;
    }

    /** Every request frame received, in order. */
    public synchronized List<CmdModel> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Firmware upgrade (0x7E): the init data (key 0x10) and the firmware bytes (key 0x11). */
    public synchronized byte[] getInitData() {
        return initData.clone();
    }

    public synchronized byte[] getFirmware() {
        return firmware.clone();
    }

    /** True once the upgrade sent its validate command (key 0x12). */
    public synchronized boolean isFirmwareValidated() {
        return validated;
    }

    /** Music and UI files by the device path the program gave (e.g. "music/a.mp3", "E:/a.mp3"). */
    public synchronized Map<String, byte[]> getFiles() {
        return new LinkedHashMap<>(files);
    }

    // ---------------------------------------------------------------- answering

    /**
     * The reply frames to one request frame (none while a transfer streams raw data).
     */
    synchronized List<byte[]> answer(CmdModel request) {
        requests.add(request);
        int seq = request.getHeadData().getSequenceId();
        CmdBody body = request.getBodyData();
        log("<- " + request.getOriginalData());
        List<byte[]> replies;
        try {
            if (body.getCmdType() == 0x7F) {
                replies = List.of();
            } else if (!verified && body.getCmdType() != 0x09) {
                replies = List.of(response(seq, PASSWORD_REQUIRED));
            } else if (body.getCmdData().isEmpty()) {
                replies = List.of(response(seq, OK));
            } else {
                replies = dispatch(seq, body.getCmdType(), body.getCmdData());
            }
        } catch (RuntimeException | IOException e) {
            log("request failed: " + e);
            replies = List.of(response(seq, INVALID));
        }
        replies.forEach(reply -> log("-> " + BytesUtil.bytes2HexStr(reply)));
        return replies;
    }

    private List<byte[]> dispatch(int seq, int type, List<CmdBody.CMD> cmds) throws IOException {
        CmdBody.CMD cmd = cmds.get(0);
        switch (type) {
            case 0x02:
                return List.of(config(seq, cmds));
            case 0x04:
                return system(seq, cmd);
            case 0x06:
                return debug(seq, cmd);
            case 0x09:
                return List.of(passwordVerify(seq, cmd));
            case 0x7E:
                return List.of(update(seq, cmd));
            default:
                return List.of(response(seq, OK));
        }
    }

    private byte[] config(int seq, List<CmdBody.CMD> cmds) {
        for (CmdBody.CMD cmd : cmds) {
            if (cmd.getCmdKey() == READ) {
                return frame(seq, read(cmd.getCmdValue()));
            }
        }
        cmds.forEach(this::store);
        return response(seq, OK);
    }

    /** The stored entries of the keys asked for, all of them when none is named. */
    private CmdBody read(byte[] keys) {
        CmdBody reply = new CmdBody();
        reply.setCmdType(0x02);
        List<Integer> asked = new ArrayList<>(config.keySet());
        if (keys != null && keys.length > 0) {
            asked.clear();
            for (byte key : keys) {
                asked.add(key & 0xFF);
            }
        }
        for (int key : asked) {
            config.getOrDefault(key, Map.of()).values().forEach(value -> reply.addCmdData(key, value));
        }
        return reply;
    }

    /**
     * Keeps an entry by key, and list entries (those CommandConfig gathers into a list) by their
     * index, so a list written in several frames is kept whole.
     */
    private void store(CmdBody.CMD cmd) {
        Object item = "";
        try {
            CmdBody one = new CmdBody();
            one.setCmdType(0x02);
            one.addCmdData(cmd);
            for (Object value : CommandConfig.INSTANCE.encode(new CmdModel(new CmdHead(), one)).values()) {
                if (value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).get(0) instanceof Map) {
                    item = String.valueOf(((Map<?, ?>) ((List<?>) value).get(0)).get("index"));
                }
            }
        } catch (RuntimeException e) {
            // a value CommandConfig cannot read is kept whole under its key
        }
        byte[] value = cmd.getCmdValue() == null ? new byte[0] : cmd.getCmdValue();
        config.computeIfAbsent(cmd.getCmdKey(), k -> new LinkedHashMap<>()).put(item, value);
    }

    private List<byte[]> system(int seq, CmdBody.CMD cmd) {
        byte[] value = cmd.getCmdValue();
        switch (cmd.getCmdKey()) {
            case 0x11: // re-factory
                config.clear();
                break;
            case 0x12: // reboot
            case 0x14: // shutdown
                verified = password == null;
                break;
            case 0x16: // BLE list
                scanTime();
                return List.of(frame(seq, bleList()));
            case 0x19: // beacon scan: found beacons, placed at the given position
                return scanned(seq, "beaconList", beacons, value);
            case 0x1A: { // automatic Wi-Fi scan: found access points, placed at the given position
                List<String> macs = new ArrayList<>();
                wifi.forEach(w -> macs.add(w[0]));
                return scanned(seq, "wifiWhiteList", macs, value);
            }
            case 0x1B: // Wi-Fi scan
                scanTime();
                return wifiScan(seq, value);
            default:
                break;
        }
        return List.of(response(seq, OK));
    }

    /** A scan takes the device a while; the program shows its list dialog meanwhile. */
    private static void scanTime() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private CmdBody bleList() {
        byte[] list = new byte[0];
        for (String[] device : ble) {
            list = ArrayUtils.addAll(list, ProtocolUtil.mac2Bytes(device[0], false));
            list = ArrayUtils.add(list, (byte) Integer.parseInt(device[1]));
        }
        return protocol.getCommandBody(0x04, 0x16, list);
    }

    /** One 0x1B entry per stored access point at or above the RSSI asked for. */
    private List<byte[]> wifiScan(int seq, byte[] request) {
        int minRssi = request != null && request.length > 0 ? request[0] : Integer.MIN_VALUE;
        CmdBody reply = new CmdBody();
        reply.setCmdType(0x04);
        for (String[] w : wifi) {
            int rssi = Integer.parseInt(w[1]);
            if (rssi < minRssi) {
                continue;
            }
            byte[] entry = {(byte) (reply.getCmdDataSize() & 0x7F)};
            entry = ArrayUtils.addAll(entry, ProtocolUtil.mac2Bytes(w[0], false));
            entry = ArrayUtils.add(entry, (byte) rssi);
            entry = ArrayUtils.addAll(entry, BytesUtil.str2BytesByUtf8(w[2]));
            reply.addCmdData(0x1B, entry);
        }
        return List.of(reply.getCmdDataSize() == 0 ? response(seq, OK) : frame(seq, reply));
    }

    /**
     * A config frame listing the found devices under listKey, with the position and description
     * the scan request carried (lat, lng as 4-byte values, then the description).
     */
    private List<byte[]> scanned(int seq, String listKey, List<String> macs, byte[] request) {
        if (macs.isEmpty()) {
            return List.of(response(seq, OK));
        }
        String lat = Double.toString(ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(request, 0, 4)));
        String lng = Double.toString(ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(request, 4, 8)));
        String describe = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(request, 8, request.length));
        List<Map<String, String>> list = new ArrayList<>();
        for (String mac : macs) {
            Map<String, String> found = new HashMap<>();
            found.put("index", Integer.toString(list.size()));
            found.put("enable", "1");
            found.put("mac", mac);
            found.put("lat", lat);
            found.put("lng", lng);
            found.put("describe", describe);
            list.add(found);
        }
        return List.of(frame(seq, protocol.getCommand_config(Map.of(listKey, list))));
    }

    private byte[] passwordVerify(int seq, CmdBody.CMD cmd) {
        if (password != null && cmd.getCmdKey() == 13) {
            byte[] expected = ProtocolUtil.long2Bytes(Long.parseLong(password), 4);
            verified = Arrays.equals(expected, cmd.getCmdValue());
        }
        return response(seq, verified ? OK : PASSWORD_REQUIRED);
    }

    /**
     * The firmware upgrade as com.jalravia.ev07b.Upgrade runs it: pack size, state (always a fresh
     * start), init data, firmware chunks (4-byte offset + data; the reply names the next offset),
     * validate.
     */
    private byte[] update(int seq, CmdBody.CMD cmd) throws IOException {
        byte[] value = cmd.getCmdValue() == null ? new byte[0] : cmd.getCmdValue();
        switch (cmd.getCmdKey()) {
            case 0x15:
                return frame(seq, protocol.getCommandBody(0x7E, 0x15, ProtocolUtil.long2Bytes(packSize, 2)));
            case 0x13:
                return frame(seq, protocol.getCommandBody(0x7E, 0x13, new byte[]{0x10}));
            case 0x10:
                initData = value;
                firmware = new byte[0];
                validated = false;
                break;
            case 0x11: {
                int offset = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(value, 0, 4));
                int length = value.length - 4;
                if (firmware.length < offset + length) {
                    firmware = Arrays.copyOf(firmware, offset + length);
                }
                System.arraycopy(value, 4, firmware, offset, length);
                byte[] next = ProtocolUtil.long2Bytes(offset + length, 4);
                return frame(seq, protocol.getCommandBody(0x7E, 0x11, next));
            }
            case 0x12:
                validated = true;
                save("firmware.dat", initData);
                save("firmware.bin", firmware);
                break;
            default:
                break;
        }
        return response(seq, OK);
    }

    /**
     * Debug commands: music files (0x61 AT file commands, 0x70-0x72 file open/write/close), module
     * firmware (0x35 start, 0x54 AT+QFOTADL), and the rest acknowledged. Answers are the device's
     * text under key 0x53; file operations add their own key (write: 4-byte count written).
     */
    private List<byte[]> debug(int seq, CmdBody.CMD cmd) throws IOException {
        byte[] value = cmd.getCmdValue() == null ? new byte[0] : cmd.getCmdValue();
        String text = new String(value, StandardCharsets.UTF_8).trim();
        switch (cmd.getCmdKey()) {
            case 0x35:
                return List.of(text(seq, "APP RDY"));
            case 0x54: {
                if (moduleLeft > 0) {
                    module.write(value);
                    moduleLeft -= value.length;
                    if (moduleLeft > 0) {
                        return List.of();
                    }
                    save("module.bin", module.toByteArray());
                    return List.of(text(seq, "+QFOTADL: " + module.size()));
                }
                Matcher start = FOTA_START.matcher(text);
                if (start.matches()) {
                    module.reset();
                    moduleLeft = Integer.parseInt(start.group(1));
                    return List.of(text(seq, "CONNECT"));
                }
                if (text.equals(FOTA_END)) {
                    return List.of(text(seq, "+QIND: \"FOTA\",\"END\",0"));
                }
                break;
            }
            case 0x61:
                return musicAt(seq, value, text);
            case 0x70: { // open: 4 bytes of flags, then the path
                openFile = new String(value, Math.min(4, value.length), Math.max(0, value.length - 4), StandardCharsets.UTF_8);
                files.put(openFile, new byte[0]);
                return List.of(fileOp(seq, 0x70, null));
            }
            case 0x72: {
                append(openFile, value);
                return List.of(fileOp(seq, 0x72, ProtocolUtil.long2Bytes(value.length, 4)));
            }
            case 0x71:
                if (openFile != null) {
                    save("files/" + openFile, files.get(openFile));
                }
                openFile = null;
                return List.of(fileOp(seq, 0x71, null));
            default:
                break;
        }
        return List.of(response(seq, OK));
    }

    /** The 2G and 07BX music commands: create/write or transfer, then the raw data. */
    private List<byte[]> musicAt(int seq, byte[] value, String text) throws IOException {
        if (fileLeft > 0) {
            append(openFile, value);
            fileLeft -= value.length;
            if (fileLeft > 0) {
                return List.of();
            }
            save("files/" + openFile, files.get(openFile));
            return List.of(text(seq, "OK"));
        }
        Matcher create = FS_CREATE.matcher(text);
        Matcher write = FS_WRITE.matcher(text);
        Matcher transfer = TRAN_RX.matcher(text);
        if (write.matches()) {
            openFile = write.group(1);
            fileLeft = Integer.parseInt(write.group(2));
            files.putIfAbsent(openFile, new byte[0]);
        } else if (transfer.matches()) {
            openFile = transfer.group(1);
            fileLeft = Integer.parseInt(transfer.group(2));
            files.put(openFile, new byte[0]);
        } else {
            if (create.matches()) {
                files.put(create.group(1), new byte[0]);
            }
            return List.of(text(seq, "OK"));
        }
        if (fileLeft > 0) {
            return List.of(text(seq, ">"));
        }
        return List.of(text(seq, ">"), text(seq, "OK"));
    }

    private void append(String path, byte[] data) {
        if (path != null) {
            files.put(path, ArrayUtils.addAll(files.get(path), data));
        }
    }

    /** Writes a finished transfer under the out directory, if one was given. */
    private void save(String name, byte[] data) throws IOException {
        if (outDir == null) {
            return;
        }
        Path file = outDir.resolve(name.replaceAll("[^A-Za-z0-9._/-]", "_").replace("..", "_"));
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    // ---------------------------------------------------------------- frames

    private byte[] frame(int seq, CmdBody body) {
        CmdHead head = protocol.getCommandHead(seq, false);
        return protocol.getByteData(head, body);
    }

    private byte[] response(int seq, int code) {
        return frame(seq, CommandResponse.INSTANCE.decode(Map.of("cmdKey", code)));
    }

    private byte[] text(int seq, String text) {
        return frame(seq, protocol.getCommandBody(0x06, TEXT, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A file operation's answer: the text "ok", then the operation's key (and its result). */
    private byte[] fileOp(int seq, int key, byte[] result) {
        CmdBody body = new CmdBody();
        body.setCmdType(0x06);
        body.addCmdData(TEXT, "ok".getBytes(StandardCharsets.UTF_8));
        body.addCmdData(key, result);
        return frame(seq, body);
    }

    static void log(String line) {
        System.err.println("[device] " + line);
    }

    // ---------------------------------------------------------------- command line

    private static final String USAGE = String.join("\n",
            "usage: DeviceStandIn [--serial PATH [--mtk]] [--tcp PORT] [options]",
            "  --serial PATH        device end of a pseudo-terminal pair (e.g. /tmp/ttyDev)",
            "  --mtk                serial requests as AT+EVTKCMD=hex, replies as +EVTKRSP:hex",
            "  --tcp PORT           listen on 127.0.0.1:PORT (the USB EVD link)",
            "  --password DIGITS    require this password before other requests",
            "  --wifi MAC,RSSI,NAME access point for the Wi-Fi scans (repeatable)",
            "  --ble MAC,RSSI       device for the BLE list (repeatable)",
            "  --beacon MAC         beacon for the beacon scan (repeatable)",
            "  --config KEY=HEX     stored config entry, e.g. 0x14=... (repeatable)",
            "  --pack-size N        firmware pack size reported to the upgrade (default 240)",
            "  --out DIR            also write finished transfers there");

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = new DeviceStandIn();
        String serial = null;
        boolean mtk = false;
        int tcp = -1;
        try {
            for (int i = 0; i < args.length; i++) {
                String option = args[i];
                if (option.equals("--mtk")) {
                    mtk = true;
                    continue;
                }
                if (i + 1 >= args.length) {
                    throw new IllegalArgumentException(option);
                }
                String value = args[++i];
                String[] parts = value.split(",", 3);
                switch (option) {
                    case "--serial":
                        serial = value;
                        break;
                    case "--tcp":
                        tcp = Integer.parseInt(value);
                        break;
                    case "--password":
                        device.setPassword(value);
                        break;
                    case "--wifi":
                        device.addWifi(parts[0], Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
                        break;
                    case "--ble":
                        device.addBle(parts[0], Integer.parseInt(parts[1]));
                        break;
                    case "--beacon":
                        device.addBeacon(value);
                        break;
                    case "--config": {
                        String[] kv = value.split("=", 2);
                        device.putConfig(Integer.decode(kv[0]), BytesUtil.hexStr2Bytes(kv[1]));
                        break;
                    }
                    case "--pack-size":
                        device.setPackSize(Integer.parseInt(value));
                        break;
                    case "--out":
                        device.setOutDir(Paths.get(value));
                        break;
                    default:
                        throw new IllegalArgumentException(option);
                }
            }
            if (serial == null && tcp < 0) {
                throw new IllegalArgumentException("--serial or --tcp");
            }
        } catch (RuntimeException e) {
            System.err.println("bad option: " + e.getMessage() + "\n" + USAGE);
            System.exit(2);
        }
        if (serial != null) {
            device.startSerial(Paths.get(serial), mtk);
        }
        if (tcp >= 0) {
            device.startTcp(tcp);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
        Thread.currentThread().join();
    }
}
