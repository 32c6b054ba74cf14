/*
 * Writes the scan job metafile, a properties file placed in the job's output folder, and returns
 * that file. It records the workflow template id and user login, then either the terminal id and
 * billing code or the device IP, and finally all workflow parameters.
 */
package com.bridalio.safeq.scan;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.terminal.billingcode.BillingCode;

import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

public class Metadata {
    private static final Log log = LoggerFactory.getLogger("ScanJob");

    private static final String DS_TEMPLATE_ID = "DStemplateID";
    private static final String DS_DEVICE_IP = "DS_deviceIP";
    private static final String DS_TERMINAL_ID = "DSdeviceID";
    private static final String DS_USER_LOGIN = "DSuserLogin";
    private static final String DS_BILLING_CODE_ID = "DSCSProject";
    private static final String PROPERTIES_EXTENSION = ".properties";

    public static File create(String terminalId, ScanWorkflowData workflowData, UserInfo user, File outputDir,
                              BillingCode billingCode, ConfigData configData) throws IOException {
        Properties metafileProps = new Properties();
        metafileProps.put(DS_TEMPLATE_ID, String.valueOf(workflowData.getScanWorkflow().getId()));
        metafileProps.put(DS_USER_LOGIN, user.getLogin());

        // With WPS enabled the terminal id and billing code are recorded; otherwise only the
        // device IP is, so the two branches never write both.
        if (configData.isWpsEnabled()) {
            metafileProps.put(DS_TERMINAL_ID, terminalId);
            // Properties is a Hashtable and rejects null values, so a missing billing code is
            // stored as an empty string.
            metafileProps.put(DS_BILLING_CODE_ID, getItemId(billingCode));
        } else {
            metafileProps.put(DS_DEVICE_IP, getDeviceIp());
        }

        // Added last, so a workflow parameter whose name equals one of the DS keys replaces the
        // value set above.
        metafileProps.putAll(workflowData.getParametersMap());

        // The file is named after its folder, e.g. outputDir "/scans/job7" gives
        // "/scans/job7/job7.properties".
        File metafile = new File(
                outputDir + File.separator + outputDir.getName() + PROPERTIES_EXTENSION);
        OutputStream os = null;
        try {
            os = new FileOutputStream(metafile);
            log.info("Storing metafile with content " + metafileProps + " to file " + metafile);
            metafileProps.store(os, "");
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return metafile;
    }

    private static String getItemId(BillingCode billingCode) {
        return billingCode == null ? "" : billingCode.getCode();
    }

    /**
     * An UnknownHostException is an IOException, so it propagates out of create.
     */
    private static String getDeviceIp() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }

}
