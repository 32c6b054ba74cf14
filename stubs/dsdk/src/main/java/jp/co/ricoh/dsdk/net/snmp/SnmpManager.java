/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.net.snmp;

import java.io.IOException;
import java.net.SocketException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * SNMP requests to the device's own agent. The agent's variables are the static map set by the
 * host (setValue / removeValue; Integer or String values), e.g. printer job states under
 * 1.3.6.1.4.1.367.3.2.1.3.2.1.1.1.11.<job> and the copier state 1.3.6.1.4.1.367.3.2.1.2.2.22.0.
 * get answers each OID asked, getNext the next OID in OID order; a missing one answers error
 * status 2 (noSuchName) with its index.
 */
public class SnmpManager {
    private static final int NO_SUCH_NAME = 2;

    private static final Map values = new TreeMap(new Comparator() {
        public int compare(Object a, Object b) {
            String[] x = ((String) a).split("\\.");
            String[] y = ((String) b).split("\\.");
            for (int i = 0; i < Math.min(x.length, y.length); i++) {
                int c = compareArc(x[i], y[i]);
                if (c != 0) {
                    return c;
                }
            }
            return x.length - y.length;
        }
    });

    /** Local ports bound by open managers. */
    private static final java.util.Set boundPorts = new java.util.HashSet();

    private final String address;
    private final String community;
    private int port = -1;

    public SnmpManager(String address, String community, int packetSize, int timeout) {
        this.address = address;
        this.community = community;
    }

    /** Host side: sets the agent's value of an OID (Integer or String). */
    public static void setValue(String oid, Object value) {
        synchronized (values) {
            values.put(oid, value);
        }
    }

    /** Host side: removes an OID from the agent. */
    public static void removeValue(String oid) {
        synchronized (values) {
            values.remove(oid);
        }
    }

    /** Host side: the agent's value of an OID, or null. */
    public static Object getValue(String oid) {
        synchronized (values) {
            return values.get(oid);
        }
    }

    public void bind(int port) throws SocketException {
        synchronized (boundPorts) {
            if (this.port >= 0 || !boundPorts.add(Integer.valueOf(port))) {
                throw new SocketException("Port " + port + " already bound");
            }
            this.port = port;
        }
    }

    public void close() {
        synchronized (boundPorts) {
            if (port >= 0) {
                boundPorts.remove(Integer.valueOf(port));
                port = -1;
            }
        }
    }

    public SnmpPacket get(MibDataSet request, int port) throws IOException {
        check();
        MibDataSet response = new MibDataSet();
        synchronized (values) {
            for (int i = 0; i < request.size(); i++) {
                String oid = String.valueOf(request.getMibData(i).getObjectId());
                if (!values.containsKey(oid)) {
                    return new SnmpPacket(NO_SUCH_NAME, i + 1, request);
                }
                response.add(new MibData(oid, new SnmpSyntax.Base(values.get(oid))));
            }
        }
        return new SnmpPacket(0, 0, response);
    }

    public SnmpPacket getNext(MibDataSet request, int port) throws IOException {
        check();
        MibDataSet response = new MibDataSet();
        synchronized (values) {
            for (int i = 0; i < request.size(); i++) {
                String oid = String.valueOf(request.getMibData(i).getObjectId());
                Iterator it = ((TreeMap) values).tailMap(oid, false).entrySet().iterator();
                if (!it.hasNext()) {
                    return new SnmpPacket(NO_SUCH_NAME, i + 1, request);
                }
                Map.Entry e = (Map.Entry) it.next();
                response.add(new MibData((String) e.getKey(), new SnmpSyntax.Base(e.getValue())));
            }
        }
        return new SnmpPacket(0, 0, response);
    }

    private void check() throws IOException {
        if (port < 0) {
            throw new IOException("SNMP manager not bound");
        }
    }

    private static int compareArc(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
