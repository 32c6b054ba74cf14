/*
 * Turns raw device readings into the application's state enums: printer and copier states come
 * from SNMP OIDs through the SnmpReader shared with the checker, and the scanner state comes from
 * the DSDK ScanService attribute. Each getter reads once, maps the raw value with the matching
 * enum's valueOf, logs the raw and mapped values at trace level, and returns the result.
 * SnmpCommunicationException from the printer and copier reads is passed to the caller, which
 * decides how to handle it.
 */
package eu.bridalio.activity.snmp;

import eu.bridalio.activity.CopierState;
import eu.bridalio.activity.PrinterState;
import eu.bridalio.activity.ScannerState;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.net.snmp.SnmpCommunicationException;
import eu.bridalio.net.snmp.SnmpReader;

import java.util.Iterator;
import java.util.Map;

import jp.co.ricoh.dsdk.function.scan.ScanService;
import jp.co.ricoh.dsdk.function.scan.ScanServiceLookup;

/**
 * Helper class which reads printer and copier state using SNMP and scanner state using the DSDK scan service.
 */
class SnmpStateReader {

    private final Log log = LoggerFactory.getLogger(this);

    private static final String OID_PRINTING = "1.3.6.1.4.1.367.3.2.1.3.2.1.1.1.11";

    private static final String OID_COPYING = "1.3.6.1.4.1.367.3.2.1.2.2.22.0";


    private final SnmpReader snmp;


    /**
     * @param snmpReader SNMP OIDs reader
     */
    public SnmpStateReader(final SnmpReader snmpReader) {
        this.snmp  = snmpReader;
    }



    /** Get the current state of the Printer; the first non-idle state found wins, otherwise idle.
     */
    public PrinterState getRicohQueJobPrtStatus() throws SnmpCommunicationException {
        // Reads a map of values under this OID; each value is cast to String before mapping.
        final Map oidsResult = this.snmp.getIntDataMap(OID_PRINTING);
        String val ;

        // IDLE is the default, so an empty map returns IDLE. Values IDLE, then a busy value,
        // return that busy value; the search follows the map's iteration order and stops at the
        // first non-IDLE entry.
        PrinterState pState = PrinterState.IDLE;

        if (oidsResult.size() > 0) {
            for (Iterator iter = oidsResult.values().iterator(); iter.hasNext();) {
                val = (String)iter.next();
                final PrinterState state = PrinterState.valueOf(val);
                if (state != PrinterState.IDLE) {
                    pState = state;
                    break;
                }
            }
        }

        log.trace("Printer state: " + pState + "(getRicohQueJobPrtStatus=" + oidsResult + ")");
        return pState;
    }

   /** Get the current state of the Copier
    */
    public CopierState getRicohEngCopyStatSummary() throws SnmpCommunicationException {
        // A single integer value; the trace log prints it in hex.
        final int result = this.snmp.getIntData(OID_COPYING);
        CopierState cState = CopierState.valueOf(result);

        log.trace("Copier state: "
                + cState
                + "(getRicohEngCopyStatSummary="
                + Integer.toHexString(result)
                + ")"
        );

        return cState;
    }

    // lazily resolved DSDK scanner state attribute class
    private static Class scannerStateClass = null;

   /** Get the current state of the Scanner
    */
    public ScannerState getScannerState() {
        // The scan service is looked up on every call, with both lookup arguments null.
        final ScanService serv = ScanServiceLookup.lookupScanService(null, null);
        // The attribute class is resolved on the first call and cached in the static field, so
        // later calls skip Class.forName.
        final jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState sstate
            = (jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState)
                serv.getAttribute(scannerStateClass != null ? scannerStateClass :
                    (scannerStateClass = SnmpStateReader.classForName("jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState")));

        // The attribute's integer value is what ScannerState.valueOf maps.
        final int result = sstate.getValue();
        final ScannerState sState = ScannerState.valueOf(result);

        log.trace("Scanner state : " + sState + "(DSDK Scanner state value = " + result + ")");

        return sState;
    }

    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            // ClassNotFoundException is rethrown as a NoClassDefFoundError with the original as
            // its cause. Being an Error, it is not caught by catch (Exception) handlers.
            throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
        }
    }
}
