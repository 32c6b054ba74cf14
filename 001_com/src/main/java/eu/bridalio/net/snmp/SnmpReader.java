package eu.bridalio.net.snmp;

import eu.bridalio.logger.Logger;

import java.io.IOException;
import java.net.SocketException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import jp.co.ricoh.dsdk.net.snmp.MibData;
import jp.co.ricoh.dsdk.net.snmp.MibDataSet;
import jp.co.ricoh.dsdk.net.snmp.SnmpManager;
import jp.co.ricoh.dsdk.net.snmp.SnmpPacket;
import jp.co.ricoh.dsdk.net.snmp.SnmpSyntax;

/**
 * Implementation of client-side SNMP communication interface
 */
public class SnmpReader {
	// ===========================================================================
	// The constants used by this class (and perhaps by its subclasses)
	// ===========================================================================

	/** The definition of the subsystem of the <code>Logger</code> */
	private static final String SUBSYS = "SNMP";

	/** The definition of the SNMP input address */
	private static final String SNMP_IP_ADDRESS = "127.0.0.1";

	/** The delay (in milliseconds) before the next connection attempt */
	private static final int SNMP_NEXT_CONNECTION_ATTEMPT = 500;

	/** The size of the SNMP packet */
	private static final int SNMP_PACKET_SIZE = 512;

	/** The timeout used (in seconds) to a receive SNMP message from the an agent */
	private static final int SNMP_TIMEOUT = 30;

	// ===========================================================================
	// Instance variables
	// ===========================================================================

	/** The manager provided by DSDK */
	private SnmpManager manager;

	/** SNMP community used by this session */
	private final String community;

	/** Flag indicating connection state of this SNMP session */
	private boolean isConnected = false;

	// ===========================================================================
	// Constructors
	// ===========================================================================

	/**
	 * Constructor for a SnmpReader object. Creates a SNMP reader object with an ability to
	 * obtain and process received data and with the specified SNMP community.
	 * 
	 * @param community SNMP community used to the communication by this SNMP session
	 */
	public SnmpReader(final String community) {
		this.community = community;
	}

	// ===========================================================================
	// Methods
	// ===========================================================================

	/**
	 * Connects SNMP socket in this SNMP session. The method does not return until a
	 * connection is successfully set or a specified maximum number of attempts were made.
	 * 
	 * @param maxConnAttempts Maximum number of attempts for the communication
	 * @throws SnmpCommunicationException If connection failed
	 */
	public void connect(final int maxConnAttempts) throws SnmpCommunicationException, InterruptedException {
		Logger.writeMessage("Connecting SNMP manager...", SUBSYS, Logger.DEBUG);

		// Initialize SNMP manager
		int attempts = 0;
		// Already connected means the loop is skipped, so a second connect binds nothing.
		while (!isConnected) {
			// Create the SNMP manager
			manager = new SnmpManager(SNMP_IP_ADDRESS, community, SNMP_PACKET_SIZE, SNMP_TIMEOUT);

			try {
				// Port 162 is the standard SNMP trap port; binding fails if another socket already
				// holds it.
				manager.bind(162);
				isConnected = true;
				Logger.writeMessage("SNMP manager is connected", SUBSYS, Logger.DEBUG);
			} catch (SocketException e) {
				// Attempts counts failures, so binding is tried maxConnAttempts + 1 times. For
				// example, 3 allows four tries with three 500 ms pauses; 0 allows one try.
				if (++attempts > maxConnAttempts) {
					throw new SnmpCommunicationException("Cannot bind SNMP port for socket errors, maximum number of "
							+ "attempts exceeded (" + maxConnAttempts + ")", e);
				}
				// Inform, wait and make next loop over
				Logger.writeMessage("Failed to connect to SNMP with community: " + community + ", attempt: " + attempts, SUBSYS,
						Logger.ERROR, e);
				// An interrupt here propagates as InterruptedException and leaves the session
				// unconnected.
				Thread.sleep(SNMP_NEXT_CONNECTION_ATTEMPT);
			} catch (SecurityException e) {
				// We cannot communicate for security reasons
				throw new SnmpCommunicationException("Cannot bind SNMP port for security reasons", e);
			}
		}
	}

	/**
	 * Disconnects SNMP socket in this SNMP session and releases objects and resources
	 * allocated for this SNMP communication.
	 */
	public void disconnect() {
		Logger.writeMessage("Disconnecting SNMP manager...", SUBSYS, Logger.DEBUG);

		// Close SNMP manager
		if (manager != null) {
			// The closed manager stays referenced; only the cleared flag below stops further
			// requests.
			manager.close();
		}

		// Release allocated resources
		isConnected = false;

		Logger.writeMessage("SNMP manager is disconnected.", SUBSYS, Logger.DEBUG);
	}

	/**
	 * Always closes first, so a new manager is created and bound even if the session still reports
	 * connected.
	 */
	public void reconnect(final int maxConnAttempts) throws SnmpCommunicationException, InterruptedException {
		disconnect();
		connect(maxConnAttempts);
	}

	/**
	 * Determines whether this SNMP session is connected.
	 * 
	 * @return the actual connection state (<code>true</code> for connected)
	 */
	public boolean isConnected() {
		return isConnected;
	}

	/**
	 * Request data via SNMP communication from a correspondent agent. The return value is
	 * presented in the <code>int</code> format.
	 * 
	 * @param oid Object identifier of the SNMP data
	 * @return The requested data
	 * @throws SnmpCommunicationException If error occurred during the communication or data processing
	 */
	public int getIntData(final String oid) throws SnmpCommunicationException {
		// Unchecked IllegalStateException, unlike the checked SnmpCommunicationException for
		// communication failures.
		if (!isConnected) {
			throw new IllegalStateException("The SNMP manager is not connected");
		}

		SnmpSyntax.Base data = getData(oid);

		return data.getIntValue();
	}

	/**
	 * Request data via SNMP communication from a correspondent agent. The return value is
	 * presented in the <code>String</code> format.
	 * 
	 * @param oid Object identifier of the SNMP data
	 * @return The requested data
	 * @throws SnmpCommunicationException If error occurred during the communication or data processing
	 */
	public String getStringData(final String oid) throws SnmpCommunicationException {
		if (!isConnected) {
			throw new IllegalStateException("The SNMP manager is not connected");
		}

		SnmpSyntax.Base data = getData(oid);

		return data.getStringValue();
	}

	/**
	 * Request data via SNMP communication from a correspondent agent.
	 * 
	 * @param oid Object identifier of the SNMP data
	 * @return The requested data
	 * @throws SnmpCommunicationException If no response was received or error occurred during
	 *             the communication or data processing
	 */
	private SnmpSyntax.Base getData(final String oid) throws SnmpCommunicationException {
		MibData mibData;

		try {
			// Create data set from MIB data
			MibDataSet dataSet = new MibDataSet();
			dataSet.add(new MibData(oid));

			// Send get request
			SnmpPacket packet = manager.get(dataSet, 161);

			if (packet == null) {
				throw new SnmpCommunicationException("Snmp no response!");
			}

			// A non-zero status is an error reported by the agent. The index names the offending
			// entry, counted from 1.
			if (packet.getErrorStatus() != 0) {
				throw new SnmpCommunicationException("Snmp error status " + packet.getErrorStatus() + " and error index "
						+ packet.getErrorIndex());
			}

			MibDataSet mibDataSet = packet.getMibDataSet();
			// One OID was requested, so only the first entry of the response is read.
			mibData = mibDataSet.getMibData(0);

			return mibData.getValue();
		} catch (IOException e) {
			Logger.writeMessage("I/O error when getting a SNMP packet", SUBSYS, Logger.ERROR, e);
			throw new SnmpCommunicationException("[SNMP] Exception: " + e.getMessage(), e);
		}
	}

	/**
	 * Gets integer table of SNMP data indicated by given OID in which results are
	 * included all OIDs below OID specified by argument. The getNext method of the
	 * manager is used to browse over the tree getting required information.
	 * 
	 * @param oidGroup The OID of the parent node that contains required information
	 * @return The <code>TreeMap</code> with retrieved data indexed by the OIDs
	 * @throws SnmpCommunicationException If error occurred during the communication or data processing
	 */
	public Map getIntDataMap(final String oidGroup) throws SnmpCommunicationException {
		// Fetches oidGroup.1 with get, then follows getNext until the returned OID no longer
		// starts with oidGroup. Keys and values are both Strings.
		MibDataSet mibDataSet = null;
		MibData data = null;
		SnmpPacket packet;

		// Order SNMP data in descendant order
		Map map = new TreeMap(new Comparator() {
			@Override
			public int compare(final Object cmp1, final Object cmp2) {
				String oid1 = (String) cmp1;
				String oid2 = (String) cmp2;

				// Distinct OIDs never compare equal, so OIDs with the same last component but
				// different prefixes are still kept separately.
				if (oid1.equals(oid2))
					return 0;

				// Get job number from both OIDs
				int jobNum1 = Integer.parseInt(oid1.substring(oid1.lastIndexOf(".") + 1));
				// Sorts by the last OID component, highest first. For example, "...5.12" comes
				// before "...5.7" because 12 > 7.
				int jobNum2 = Integer.parseInt(oid2.substring(oid2.lastIndexOf(".") + 1));

				// Bigger number "is" smaller to be first
				return jobNum1 > jobNum2 ? -1 : jobNum1 < jobNum2 ? 1 : oid1.compareTo(oid2);
			}
		});

		try {
			// The walk starts at the first child. If the agent has no oidGroup.1, the call fails
			// with its error status instead of returning an empty map.
			String startOid = oidGroup + ".1";

			mibDataSet = new MibDataSet();
			mibDataSet.add(new MibData(startOid));
			packet = manager.get(mibDataSet, 161);

			if (packet == null) {
				throw new SnmpCommunicationException("Snmp No Response!");
			}

			if (packet.getErrorStatus() != 0) {
				throw new SnmpCommunicationException("Snmp error status " + packet.getErrorStatus() + " and error index "
						+ packet.getErrorIndex());
			}

			while (true) {
				mibDataSet = packet.getMibDataSet();
				if (mibDataSet == null) {
					throw new SnmpCommunicationException("Error when getting an SNMP data set (empty data set)");
				}

				data = mibDataSet.getMibData(0);
				if (data == null) {
					throw new SnmpCommunicationException("Error when getting an SNMP MIB data (empty data)");
				}

				int value = data.getValue().getIntValue();

				// getNext crosses into the next subtree after the last entry of the group; this
				// test ends the walk there.
				if (!startOid.startsWith(oidGroup + ".")) {
					break;
				}

				// The value is stored as its decimal text, e.g. 42 becomes "42".
				map.put(startOid, "" + value);

				mibDataSet = new MibDataSet();
				mibDataSet.add(new MibData(startOid));
				// getNext returns the entry following startOid in MIB order; its OID becomes the
				// next key.
				packet = manager.getNext(mibDataSet, 161);
				if (packet == null) {
					throw new SnmpCommunicationException("Snmp No Response!");
				}
				if (packet.getErrorStatus() != 0) {
					throw new SnmpCommunicationException("Snmp error status " + packet.getErrorStatus() + " and error index "
							+ packet.getErrorIndex());
				}

				startOid = packet.getMibDataSet().getMibData(0).getObjectId().toString();
			}
		} catch (IOException e) {
			Logger.writeMessage("Error when getting a SNMP packet", SUBSYS, Logger.ERROR, e);
			throw new SnmpCommunicationException("Snmp error - getIntDataMap: " + e.getMessage(), e);
		}

		return map;
	}

	public String getSnmpCommunity() {
		return community;
	}
}
