/*
 * Keeps a short list of popular choices in an RMS record store and caches them in a Vector sorted
 * by descending identifier. Subclasses supply recordStore and recordEnumeration. The first lookup
 * loads every record through fromBytes and insertSorted, and later calls reuse the cache.
 * addPopularDestination keeps store and cache in step, keeping each entry's record id in its
 * position.
 */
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

    public Vector getPopularDestinations() {
        if (destinations == null) {
            try {
                // The capacity leaves room for a few additions beyond the stored count.
                destinations = new Vector(recordStore.getNumRecords() + 5);
                // Rebuilt so the enumeration reflects the store's current records.
                recordEnumeration.rebuild();
                while (recordEnumeration.hasNextElement()) {
                    int position = recordEnumeration.nextRecordId();
                    byte[] data = recordStore.getRecord(position);
                    PopularChoice pd = fromBytes(data);
                    pd.setPosition(position);
                    insertSorted(destinations, pd);
                }
            } catch (Exception e) {
                // Any failure, including a record that decodes to null and then fails at
                // setPosition, ends the load; the entries read so far stay cached and are not
                // reloaded.
                System.out.println("Exception in getPopularDestinations from record store. " + e.getMessage());
            }
        }
        return destinations;
    }

    //  keeps the cache ordered by descending identifier
    private void insertSorted(Vector destinations, PopularChoice pd) {
        int count = pd.getIdentifier();
        int i;
        // Scans from the tail and inserts just after the first entry with a larger identifier, so
        // ties land ahead of existing equal ones; e.g. inserting 5 into 9, 5, 2 gives 9, 5 (new),
        // 5, 2, and a value larger than all goes to index 0.
        for (i = destinations.size() - 1; i >= 0; i--) {
            PopularChoice cd = (PopularChoice) destinations.elementAt(i);
            if (count < cd.getIdentifier()) {
                destinations.insertElementAt(pd, i + 1);
                break;
            }
        }
        if (i < 0)
            destinations.insertElementAt(pd, 0);
    }

    private PopularChoice fromBytes(byte[] bytes) {
        PopularChoice pd = null;
        try {
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));
            pd = (PopularChoice) Serializer.deserialize(dataInputStream, PopularChoice.class.getName());
        } catch (Exception e) {
            System.out.println("Exception in getPopularDestination from bytes. " + e.getMessage());
        }
        return pd;
    }

    /**
     * Entries are matched by title. A match is replaced in place and takes the new record id that
     * updateRecord returns. Otherwise, when 5 or more are cached, the last entry (smallest
     * identifier) is deleted from both store and cache before adding.
     */
    public void addPopularDestination(PopularChoice pd) {
        destinations = getPopularDestinations();
        PopularChoice pDest = findPopularDestination(pd.getTitle());
        if (pDest != null) {
            destinations.removeElement(pDest);
            insertSorted(destinations, pd);
            //  update record store
            pd.setPosition(RecordStoreUtil.updateRecord(recordStore, pDest.getPosition(), toBytes(pd)));
        } else {
            if (destinations.size() >= 5) {
                //  remove record with minimum identifier
                RecordStoreUtil.deleteRecord(recordStore, ((PopularChoice) destinations.elementAt(destinations.size() - 1)).getPosition());
                destinations.removeElementAt(destinations.size() - 1);
            }
            //  add to record store
            int position = RecordStoreUtil.addRecord2(recordStore, toBytes(pd));
            pd.setPosition(position);
            //  add to cache
            insertSorted(destinations, pd);
        }
    }

    public PopularChoice findPopularDestination(String destination) {
        destinations = getPopularDestinations();
        // Compares with equals on the argument, so destination must not be null; among equal
        // titles the one nearest the tail is returned.
        for (int i = destinations.size() - 1; i >= 0; i--) {
            if (destination.equals(((PopularChoice) destinations.elementAt(i)).getTitle()))
                return (PopularChoice) destinations.elementAt(i);
        }
        return null;
    }

    private byte[] toBytes(PopularChoice pd) {
        return Serializer.serialize(pd, (byte) 0);
    }

    static Class popularDestinationClass;

    static Class loadClass(String className) {
        try {
            // Turns a missing class into NoClassDefFoundError, an unchecked error.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
