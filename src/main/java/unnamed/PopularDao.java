package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public abstract class PopularDao {
    protected RecordStore recordStore;
    protected RecordEnumeration recordEnumeration;
    //  cache of destinations
    private Vector destinations;

    /**
     * Builds the cache on first call only; later calls return the same Vector, so callers see and
     * share later edits. If getNumRecords throws, the cache stays null and null is returned; a
     * later failure keeps whatever was loaded so far.
     */
    public Vector getPopularDestinations() {
        if (destinations == null) {
            try {
                destinations = new Vector(recordStore.getNumRecords() + 5);
                // Resets the enumeration so every record is visited again on each load.
                recordEnumeration.rebuild();
                while (recordEnumeration.hasNextElement()) {
                    int position = recordEnumeration.nextRecordId();
                    byte[] data = recordStore.getRecord(position);
                    // A null result here makes setPosition throw, which ends loading in the catch
                    // below.
                    qn pd = fromBytes(data);
                    // The record id is kept on the object so updates and deletes can target the
                    // same record.
                    pd.setPosition(position);
                    insertSorted(destinations, pd);
                }
            } catch (Exception e) {
                System.out.println("Exception in getPopularDestinations from record store. " + e.getMessage());
            }
        }
        return destinations;
    }

    //  keeps the cache ordered by descending identifier
    private void insertSorted(Vector destinations, qn pd) {
        int count = pd.getIdentifier();
        int i;
        for (i = destinations.size() - 1; i >= 0; i--) {
            qn cd = (qn) destinations.elementAt(i);
            if (count < cd.getIdentifier()) {
                destinations.insertElementAt(pd, i + 1);
                break;
            }
        }
        // No larger identifier exists, so the new entry becomes the head.
        if (i < 0)
            destinations.insertElementAt(pd, 0);
    }

    private qn fromBytes(byte[] bytes) {
        qn pd = null;
        try {
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));
            // The class is looked up once and kept in the static field for later calls.
            pd = (qn) Serializer.readObject(dataInputStream, (popularDestinationClass == null ? (popularDestinationClass = loadClass("qn")) : popularDestinationClass).getName());
        } catch (Exception e) {
            System.out.println("Exception in getPopularDestination from bytes. " + e.getMessage());
        }
        return pd;
    }

    /**
     * Entries are matched by title. A match is replaced in place, reusing the old record id.
     * Otherwise, when 5 or more are cached, the last entry (smallest identifier) is deleted from
     * both store and cache before adding.
     */
    public void addPopularDestination(qn pd) {
        destinations = getPopularDestinations();
        qn pDest = findPopularDestination(pd.getTitle());
        if (pDest != null) {
            destinations.removeElement(pDest);
            insertSorted(destinations, pd);
            //  update record store
            RecordStoreUtil.updateRecord(recordStore, pDest.getPosition(), toBytes(pd));
        } else {
            if (destinations.size() >= 5) {
                //  remove record with minimum identifier
                RecordStoreUtil.deleteRecord(recordStore, ((qn) destinations.elementAt(destinations.size() - 1)).getPosition());
                destinations.removeElementAt(destinations.size() - 1);
            }
            //  add to record store
            int position = RecordStoreUtil.addRecord2(recordStore, toBytes(pd));
            pd.setPosition(position);
            //  add to cache
            insertSorted(destinations, pd);
        }
    }

    /**
     * destination must not be null, since equals is called on it. Returns the first exact title
     * match scanning from the tail, or null.
     */
    public qn findPopularDestination(String destination) {
        destinations = getPopularDestinations();
        for (int i = destinations.size() - 1; i >= 0; i--) {
            if (destination.equals(((qn) destinations.elementAt(i)).getTitle()))
                return (qn) destinations.elementAt(i);
        }
        return null;
    }

    private byte[] toBytes(qn pd) {
        return Serializer.toBytes(pd, (byte) 0);
    }

    static Class popularDestinationClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error, not a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
