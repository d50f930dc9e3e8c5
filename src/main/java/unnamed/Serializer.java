package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Writes and reads DTOs and their plain values. A value is one tag byte (0 null, 1 String, 2 Date)
 * followed by its UTF text or its time in ms. A whole object is [version byte][short type id][body];
 * record-store objects are read back by class name, server replies by type id.
 */
public class Serializer {
    /**
     * These tag values are in stored records; changing them breaks reading existing data.
     */
    private static final byte NULL = 0;
    private static final byte STRING = 1;
    private static final byte DATE = 2;

    public static void writeValue(Object value, DataOutputStream out) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Date) {
            out.writeByte(DATE);
            out.writeLong(((Date) value).getTime());
        } else {
            out.writeByte(STRING);
            // Any non-Date value is written as its toString, so it reads back as a String: an
            // Integer 5 returns as "5".
            out.writeUTF(value.toString());
        }
    }

    public static Object readValue(DataInputStream in) throws IOException {
        byte tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case STRING:
                return in.readUTF();
            case DATE:
                return new Date(in.readLong());
            default:
                throw new IOException("Unknown value tag " + tag);
        }
    }

    /**
     * Writes one list element; the element writes its extended fields only when the flag is set.
     */
    public static void writeDto(DataOutputStream out, Dto2 child, boolean extended) throws IOException {
        // The flag is set before write so the child sees it while writing.
        child.setExtended(extended);
        child.write(out);
    }

    public static void readDto(DataInputStream in, Dto2 child) throws IOException {
        child.read(in);
    }

    /**
     * The record-store callers (the DAOs) do not handle IOException; a write that fails in memory
     * is a bug in the object's write, so it is rethrown unchecked.
     */
    public static byte[] serialize(StreamSerializable o, byte version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(version);
            out.writeShort(o.getTypeId());
            o.write(out);
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(DataInputStream in, String className) throws IOException {
        // The version byte and type id are skipped; the class name alone picks the class, so the
        // version is never checked.
        in.readByte();
        in.readShort();
        StreamSerializable o;
        try {
            // The class needs a public no-argument constructor; any failure becomes an
            // IOException.
            o = (StreamSerializable) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
        o.read(in);
        return o;
    }

    /**
     * Reads a server reply; the class comes from the type id. Returns null when the bytes are
     * empty.
     */
    public static Object readObject(byte[] data, ClassLookup lookup) throws Exception {
        // Null or empty data gives null, not an exception.
        if (data == null || data.length == 0) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // The version byte is skipped here too.
        in.readByte();
        StreamSerializable o = (StreamSerializable) lookup.getClassById(in.readShort()).newInstance();
        o.read(in);
        return o;
    }
}
