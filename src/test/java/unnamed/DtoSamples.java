/*
 * Builds sample DTOs for serialization tests and round-trips them. filled creates an instance by
 * its no-argument constructor and sets each non-static, non-final field, walking up through the
 * superclasses. Each field value comes from value, which recurses into arrays and into concrete
 * StreamSerializable types by calling filled again. The shared static counter makes each generated
 * value differ from the ones before it, and the static depth caps how deep nesting goes. roundTrip
 * serializes a DTO, reads it back into a new object and fails if any bytes are left unread.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Fills every field of a DTO, including nested DTOs and arrays of them, with non-default values,
 * and round-trips DTOs through Serializer.
 */
public class DtoSamples {
    /**
     * Incremented on every value call, including calls for types that end up with null, so
     * successive fields get distinct numbers.
     */
    private static int counter;
    /**
     * Number of filled calls in progress; past 3 the new object is returned unfilled, which stops
     * DTO types that contain themselves from recursing without end.
     */
    private static int depth;

    public static Object filled(Class type) throws Exception {
        Object o = type.newInstance();
        // The instance is created before this check, so a fourth nested level still gets an empty
        // object rather than null; depth is decremented before either normal return.
        if (++depth > 3) {
            depth--;
            return o;
        }
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                // Static and final fields are skipped, so only per-instance, assignable state is
                // filled.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                Object v = value(f.getType());
                // Null means value has no rule for the type, and the field keeps whatever the
                // constructor gave it.
                if (v != null) {
                    f.set(o, v);
                }
            }
        }
        depth--;
        return o;
    }

    private static Object value(Class t) throws Exception {
        // Example: if counter was 4, a String field gets "s5", an int 5, a double 5.5, and a Date
        // 5 seconds past the fixed base.
        int n = ++counter;
        if (t == String.class) return "s" + n;
        if (t == Date.class) return new Date(1000000000000L + n * 1000L);
        if (t == Boolean.class || t == boolean.class) return Boolean.TRUE;
        if (t == Integer.class || t == int.class) return new Integer(n);
        if (t == Long.class || t == long.class) return new Long(n);
        // The short and byte casts wrap once the counter passes the range of those types.
        if (t == Short.class || t == short.class) return new Short((short) n);
        if (t == Byte.class || t == byte.class) return new Byte((byte) n);
        if (t == Double.class || t == double.class) return new Double(n + 0.5);
        if (t.isArray()) {
            Class e = t.getComponentType();
            // Arrays always get two elements, and each is filled by its own value call, so the two
            // elements differ.
            Object a = Array.newInstance(e, 2);
            for (int i = 0; i < 2; i++) {
                Array.set(a, i, value(e));
            }
            return a;
        }
        // Abstract classes and interfaces cannot be instantiated, so only concrete
        // StreamSerializable types are filled through filled.
        if (StreamSerializable.class.isAssignableFrom(t) && !Modifier.isAbstract(t.getModifiers())) {
            return filled(t);
        }
        return null;
    }

    /** The record-store bytes of o, read back into a new object of its class. */
    public static Object roundTrip(StreamSerializable o) throws Exception {
        byte[] bytes = Serializer.serialize(o, (byte) 0);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        Object back = Serializer.deserialize(in, o.getClass().getName());
        // Leftover bytes mean deserialize read less than serialize wrote, and the assertion
        // reports how many.
        if (in.available() != 0) {
            throw new AssertionError(o.getClass().getName() + ": " + in.available() + " bytes left unread");
        }
        return back;
    }
}
