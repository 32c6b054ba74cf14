package com.bridalio.terminal.services;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;
import com.bridalio.terminal.services.configuration.ConfigurationClientException;
import com.bridalio.terminal.services.configuration.DefaultConfigurationClient;
import com.bridalio.terminal.services.devicestatus.DefaultDeviceStatusClient;
import com.bridalio.terminal.services.devicestatus.PrinterStatus;
import com.bridalio.terminal.services.nodestatus.DefaultNodeStatusClient;
import com.bridalio.terminal.services.nodestatus.NodeStatusClientException;
import com.bridalio.terminal.services.onlineaccounting.DefaultOnlineAccountingClient;
import com.bridalio.terminal.services.terminal.AccountingType;
import com.bridalio.terminal.services.terminal.DefaultTerminalClient;
import com.bridalio.terminal.services.terminal.Feature;
import com.bridalio.terminal.services.terminal.FeatureType;
import com.bridalio.terminal.services.terminal.Terminal;
import com.bridalio.terminal.services.terminal.TerminalClientException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServicesClientTest {

    private TestServer server;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer();
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void clusterDeviceAndNodeStatus() throws Exception {
        server.reply("GET", "/ts/v1/configuration/cluster", 200, "{\"clusterServers\":[\"node-a\",\"node-b\"]}");
        server.reply("GET", "/ts/v1/deviceStatus/T1", 200, "{\"printerStatus\":\"NotReady\"}");
        server.reply("GET", "/ts/v1/nodeStatus/terminalServer", 200, "{}");
        server.reply("GET", "/ts/v1/nodeStatus/spoolerController", 503, "");

        assertArrayEquals(new String[] {"node-a", "node-b"},
                new DefaultConfigurationClient(server.config()).getClusterConfiguration().getClusterServers());
        assertEquals(PrinterStatus.NOT_READY, new DefaultDeviceStatusClient(server.config()).getDeviceStatus("T1").getPrinterStatus());
        DefaultNodeStatusClient nodes = new DefaultNodeStatusClient(server.config());
        assertNotNull(nodes.getNodeStatus());
        assertThrows(NodeStatusClientException.class, nodes::getSpocStatus);

        server.reply("GET", "/ts/v1/configuration/cluster", 500, "");
        assertThrows(ConfigurationClientException.class,
                () -> new DefaultConfigurationClient(server.config()).getClusterConfiguration());
    }

    @Test
    void terminalInfoFeaturesSettingsAndConfiguration() throws Exception {
        String features = "[{\"type\":\"Accounting\",\"name\":\"{\\\"copy\\\":\\\"online\\\",\\\"print\\\":\\\"offline\\\"}\"},"
                + "{\"type\":\"Scan\",\"name\":\"scan\"}]";
        server.reply("GET", "/ts/v1/terminal/T1/", 200, "{\"terminalId\":\"T1\",\"friendlyName\":\"Lobby\",\"features\":" + features + "}");
        server.reply("GET", "/ts/v1/terminal/T1/features", 200, features);
        server.reply("GET", "/ts/v1/terminal/T1/features/Scan", 200, "{\"type\":\"Scan\",\"name\":\"scan\"}");
        server.reply("GET", "/ts/v1/terminal/T1/settings", 200, "{\"authenticationMode\":\"Card\",\"kioskMode\":true}");
        server.reply("GET", "/ts/v1/terminal/T1/configuration", 200,
                "{\"sqtaEndpoints\":[\"127.0.0.1\"],\"failoverCheckInterval\":5,\"failoverStrategy\":\"Sequential\"}");
        DefaultTerminalClient client = new DefaultTerminalClient(server.config());

        Terminal terminal = client.getTerminal("T1");
        assertEquals("Lobby", terminal.getFriendlyName());
        assertEquals(AccountingType.ONLINE, terminal.getAccountingFeatureConfiguration().getCopy());
        assertEquals(AccountingType.OFFLINE, terminal.getAccountingFeatureConfiguration().getPrint());
        Feature[] list = client.getFeatures("T1");
        assertEquals(2, list.length);
        assertEquals(FeatureType.SCAN, list[1].getType());
        assertEquals("scan", client.getFeature("T1", FeatureType.SCAN).getName());
        assertNull(client.getFeature("T1", FeatureType.COPY));
        assertEquals(Boolean.TRUE, client.getSettings("T1").getKioskMode());
        assertEquals(5, client.getTerminalConfiguration("T1").getFailoverCheckInterval());
        assertArrayEquals(new String[] {"127.0.0.1"}, client.getTerminalConfiguration("T1").getSqtaEndpoints());

        server.reply("GET", "/ts/v1/terminal/T1/settings", 500, "");
        assertThrows(TerminalClientException.class, () -> client.getSettings("T1"));
    }

    @Test
    void onlineAccountingSessions() throws Exception {
        server.reply("POST", "/ts/v1/terminal/T1/accounting-session/jdoe/copy-scan", 201, "{}");
        server.reply("GET", "/ts/v1/terminal/T1/accounting-session/jdoe/print", 204, "");
        server.reply("PUT", "/ts/v1/terminal/T1/accounting-session/jdoe", 200, "");
        server.reply("DELETE", "/ts/v1/terminal/T1/accounting-session/jdoe", 200, "");
        DefaultOnlineAccountingClient client = new DefaultOnlineAccountingClient(server.config());

        assertEquals(201, client.createCopyScanSession("T1", "jdoe").getStatusCode());
        assertEquals(204, client.getPrintSessionStatus("T1", "jdoe"));
        assertEquals(200, client.extendDeviceSession("T1", "jdoe").getStatusCode());
        assertEquals(200, client.terminateSession("T1", "jdoe").getStatusCode());
        assertEquals(404, client.closeCopyScanSession("T1", "jdoe").getStatusCode());
    }
}
