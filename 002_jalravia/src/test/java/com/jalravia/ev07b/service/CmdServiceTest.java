/*
 * Sends frames built by ProtocolAnalysis through CmdService's buffered frame reader and back into
 * maps. configWrite builds a config-write frame whose head carries the given sequence id. feed
 * pushes byte chunks through addBuffer on a new RingBufferHigh and collects each frame that the
 * callback reports. protocolAnalysis then turns a frame into nested maps under cmdHeadData and
 * cmdBodyData. The tests check that values survive the round trip, that a blank version is
 * dropped, that fence coordinates and a multi-byte offset come back, and that a damaged frame is
 * dropped while a split frame after junk parses once.
 */
package com.jalravia.ev07b.service;

import com.jalravia.ev07b.Protocol;
import com.jalravia.ev07b.ProtocolAnalysis;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.RingBufferHigh;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CmdServiceTest {
    private final Protocol protocol = ProtocolAnalysis.INSTANCE;

    private byte[] configWrite(int sequenceId) {
        Map<String, Object> config = new HashMap<>();
        config.put("deviceName", "tracker-1");
        config.put("IMEI", "123456789012345");
        return protocol.getByteData(protocol.getCommandHead(sequenceId, true), protocol.getCommand_config(config));
    }

    /**
     * A new buffer on each call keeps leftover bytes from earlier feeds out. Chunks go into the
     * same buffer in order, so a frame split across chunks can be joined.
     */
    private List<CmdModel> feed(byte[]... reads) {
        RingBufferHigh buffer = new RingBufferHigh();
        List<CmdModel> frames = new ArrayList<>();
        for (byte[] read : reads) {
            CmdService.INSTANCE.addBuffer(buffer, read, cmd -> frames.add((CmdModel) cmd));
        }
        return frames;
    }

    @Test
    @SuppressWarnings("unchecked")
    void configWriteParsesBackToItsValuesAndSequenceId() {
        // 0x1234 is 4660, which needs more than one byte, so the sequence id must be kept across a
        // multi-byte field.
        List<CmdModel> frames = feed(configWrite(0x1234));
        assertEquals(1, frames.size());
        Map<String, Object> parsed = CmdService.INSTANCE.protocolAnalysis(frames.get(0));
        assertEquals(0x1234, ((Map<String, Object>) parsed.get("cmdHeadData")).get("sequenceId"));
        Map<String, Object> body = (Map<String, Object>) parsed.get("cmdBodyData");
        assertEquals(2, body.get("cmdType"));
        Map<String, Object> config = (Map<String, Object>) body.get("configData");
        assertEquals("tracker-1", config.get("deviceName"));
        assertEquals("123456789012345", config.get("IMEI"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void blankVersionIsLeftOutAndEmptyModuleParsesBackEmpty() {
        Map<String, Object> config = new HashMap<>();
        // Both values are empty, but the expected map has only the module and deviceName keys, so
        // the blank version is left out while the empty module comes back as "".
        config.put("version", "");
        config.put("module", "");
        config.put("deviceName", "ds3");
        byte[] frame = protocol.getByteData(protocol.getCommandHead(9, true), protocol.getCommand_config(config));
        Map<String, Object> body = (Map<String, Object>) CmdService.INSTANCE.protocolAnalysis(feed(frame).get(0)).get("cmdBodyData");
        assertEquals(Map.of("module", "", "deviceName", "ds3"), body.get("configData"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aCircleGeoFenceReadsBackWithItsCentre() {
        // One centre point plus a radius of 200. The 1e-4 tolerance below lets the coordinates
        // come back without matching bit for bit.
        Map<String, Object> fence = new HashMap<>(Map.of("index", 1, "status", 1, "radius", 200,
                "latlng", List.of(Map.of("lat", 22.5431, "lng", 114.0579))));
        byte[] frame = protocol.getByteData(protocol.getCommandHead(5, true), protocol.getCommand_config(Map.of("geoAlert", List.of(fence))));
        Map<String, Object> body = (Map<String, Object>) CmdService.INSTANCE.protocolAnalysis(feed(frame).get(0)).get("cmdBodyData");
        Map<String, Object> read = ((List<Map<String, Object>>) ((Map<String, Object>) body.get("configData")).get("geoAlert")).get(0);
        List<Map<String, Object>> points = (List<Map<String, Object>>) read.get("latlng");
        assertEquals(1, points.size());
        assertEquals(22.5431, (double) points.get(0).get("lat"), 1e-4);
        assertEquals(114.0579, (double) points.get(0).get("lng"), 1e-4);
    }

    @Test
    @SuppressWarnings("unchecked")
    void firmwareDataKeepsAnOffsetPastOneByte() {
        // An offset of 300 needs two bytes; if it were cut to one byte it would read back as 44
        // (300 mod 256).
        byte[] frame = protocol.getByteData(protocol.getCommandHead(6, true),
                protocol.getCommand_update(Map.of("FirmwareData", Map.of("offset", 300))));
        Map<String, Object> body = (Map<String, Object>) CmdService.INSTANCE.protocolAnalysis(feed(frame).get(0)).get("cmdBodyData");
        assertEquals(300, ((Map<String, Object>) body.get("updateData")).get("updateAddress"));
    }

    @Test
    void corruptedBodyIsDroppedAndSplitFrameAfterJunkParsesOnce() {
        byte[] frame = configWrite(7);
        byte[] corrupted = frame.clone();
        // Flipping the lowest bit of the second-to-last byte must make feed report no frame at
        // all.
        corrupted[corrupted.length - 2] ^= 0x01;
        assertTrue(feed(corrupted).isEmpty());

        // Three junk bytes come before a whole frame. Cutting at half splits the frame across two
        // reads: a frame of N bytes gives N+3 in total, cut at (N+3)/2. Checking the sequence id
        // of 7 confirms that the single result is this frame.
        byte[] withJunk = ArrayUtils.addAll(new byte[]{0x01, (byte) 0xAB, 0x55}, frame);
        int cut = withJunk.length / 2;
        List<CmdModel> frames = feed(Arrays.copyOfRange(withJunk, 0, cut), Arrays.copyOfRange(withJunk, cut, withJunk.length));
        assertEquals(1, frames.size());
        assertEquals(7, frames.get(0).getHeadData().getSequenceId());
    }
}
