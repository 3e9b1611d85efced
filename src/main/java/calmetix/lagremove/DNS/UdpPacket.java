/*
 * Parses IPv4/UDP packets read from the tunnel into addresses, ports and payload, and builds the
 * mirrored reply. It then serialises that reply with a fresh IPv4 header and checksum; parse and
 * toBytes are the two ends, with reply in between.
 */
package calmetix.lagremove.DNS;

import java.nio.ByteBuffer;

/** An IPv4 packet carrying UDP, as read from and written to the tunnel. */
public final class UdpPacket {
    /**
     * The IPv4 header without options. parse accepts longer headers, but toBytes always writes
     * exactly this size.
     */
    private static final int IP_HEADER = 20;
    private static final int UDP_HEADER = 8;

    public final byte[] source;
    public final byte[] destination;
    public final int sourcePort;
    public final int destinationPort;
    public final byte[] payload;

    public UdpPacket(byte[] source, byte[] destination, int sourcePort, int destinationPort, byte[] payload) {
        this.source = source;
        this.destination = destination;
        this.sourcePort = sourcePort;
        this.destinationPort = destinationPort;
        this.payload = payload;
    }

    /** The packet in the first length bytes, or null when they hold no whole IPv4/UDP packet. */
    public static UdpPacket parse(byte[] data, int length) {
        // Rejects fewer than 28 bytes, a version nibble other than 4, or a protocol byte other
        // than 17, which is UDP's protocol number.
        if (length < IP_HEADER + UDP_HEADER || (data[0] >> 4) != 4 || data[9] != 17) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
        // The header length is stored in 32-bit words: 0x45 gives 20 bytes, and 0x46 gives 24
        // bytes with options.
        int ipHeader = (data[0] & 0x0F) * 4;
        int total = buffer.getShort(2) & 0xFFFF;
        // The claimed total length must fit within the bytes read and leave room for a UDP header
        // after the IP header.
        if (total > length || ipHeader < IP_HEADER || ipHeader + UDP_HEADER > total) {
            return null;
        }
        int udpLength = buffer.getShort(ipHeader + 4) & 0xFFFF;
        // For example, a 20-byte IP header with a UDP length of 40 needs a total of at least 60,
        // or the packet is refused.
        if (udpLength < UDP_HEADER || ipHeader + udpLength > total) {
            return null;
        }
        byte[] source = new byte[4];
        byte[] destination = new byte[4];
        System.arraycopy(data, 12, source, 0, 4);
        System.arraycopy(data, 16, destination, 0, 4);
        byte[] payload = new byte[udpLength - UDP_HEADER];
        System.arraycopy(data, ipHeader + UDP_HEADER, payload, 0, payload.length);
        // Ports are masked to unsigned values, so the bytes 0xD4 0x31 read as 54321 rather than a
        // negative short.
        return new UdpPacket(source, destination, buffer.getShort(ipHeader) & 0xFFFF,
                buffer.getShort(ipHeader + 2) & 0xFFFF, payload);
    }

    /** The answer to this packet: addresses and ports swapped around the given payload. */
    public UdpPacket reply(byte[] answer) {
        return new UdpPacket(destination, source, destinationPort, sourcePort, answer);
    }

    /** The packet with a 20-byte IPv4 header (its checksum set) and a UDP header without checksum. */
    public byte[] toBytes() {
        int total = IP_HEADER + UDP_HEADER + payload.length;
        ByteBuffer buffer = ByteBuffer.allocate(total);
        // 0x45 means version 4 with a 5-word header. putInt(0) zeroes the identification, flags
        // and fragment offset, the TTL is 64, and the checksum field stays 0 for now.
        buffer.put((byte) 0x45).put((byte) 0).putShort((short) total).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0).put(source).put(destination);
        // The checksum is computed over the 20 header bytes while its own field is still zero. It
        // is then written at offset 10 by an absolute put, so the buffer position stays at the UDP
        // header.
        buffer.putShort(10, checksum(buffer.array(), IP_HEADER));
        buffer.putShort((short) sourcePort).putShort((short) destinationPort)
                .putShort((short) (UDP_HEADER + payload.length)).putShort((short) 0).put(payload);
        return buffer.array();
    }

    /** The ones' complement of the ones' complement sum of the first length bytes. */
    public static short checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i += 2) {
            // Sums big-endian 16-bit words; an odd final byte is padded with a zero low byte.
            sum += ((data[i] & 0xFF) << 8) | (i + 1 < length ? data[i + 1] & 0xFF : 0);
        }
        while ((sum >> 16) != 0) {
            // Folds carries back in: 0x12345 becomes 0x2345 + 1 = 0x2346.
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        // The cast keeps the low 16 bits, so a sum of 0x2346 yields 0xDCB9.
        return (short) ~sum;
    }
}
