/*
 * Checks the scan client against a local test server: each test registers canned replies by method
 * and path, calls client methods, and asserts both the parsed responses and what the last request
 * carried (query, headers and body). A new server and client are made before each test and the
 * server is closed after it, so replies never carry over between tests. The tests cover the
 * workflow list and detail, then start, finish, status, parameter values, metadata and cancel,
 * then error statuses and the TPv4 client's redirect.
 */
package com.bridalio.terminal.scan;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScanClientTest {

    private TestServer server;
    private DefaultScanClient client;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer();
        client = new DefaultScanClient(server.config());
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void workflowsAndDetail() throws Exception {
        // The list reply nests the workflow's links under "_links" and the scan settings in their
        // own object; the assertions below expect port 21 as an Integer and webDavUseSsl as a
        // Boolean.
        server.reply("POST", "/et/v1/T1/scan", 200,
                "{\"workflows\":[{\"id\":3,\"name\":\"To email\",\"userInputRequired\":false,\"anyUserParameters\":true,"
                        + "\"_links\":{\"detail\":{\"href\":\"/et/v1/T1/scan/3/detail\"}}}],"
                        + "\"scanSettings\":{\"address\":\"127.0.0.1\",\"port\":21,\"webDavUseSsl\":true,"
                        + "\"supportedScanServerTypes\":[\"ftp\",\"webdav\"]}}");
        server.reply("POST", "/et/v1/T1/scan/3/detail", 200,
                "{\"id\":3,\"name\":\"To email\",\"colorLocked\":true,\"parameters\":[{\"name\":\"to\",\"label\":\"To\","
                        + "\"type\":\"Email\",\"required\":true,\"isUser\":true,\"valueLabel\":\"me\",\"defaultValue\":\"me@x\"}]}");

        // The paging arguments 0 and 10 must show up in the query as startAt=0&pageSize=10, and
        // the request must go out as JSON with an Accept-Language header.
        ScanResponse response = client.scan("T1", 0, 10, new ScanSession(Long.valueOf(3)));
        assertEquals("startAt=0&pageSize=10", server.last().query);
        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
        assertNotNull(server.last().headers.getFirst("Accept-Language"));
        ScanWorkflow workflow = response.getWorkflows()[0];
        assertEquals(Long.valueOf(3), workflow.getId());
        assertEquals("To email", workflow.getName());
        assertFalse(workflow.isUserInputRequired());
        assertTrue(workflow.isAnyUserParameters());
        assertTrue(workflow.getLinks().containsKey("detail"));
        assertEquals(Integer.valueOf(21), response.getScanSettings().getPort());
        assertEquals(Boolean.TRUE, response.getScanSettings().getWebDavUseSsl());
        assertArrayEquals(new String[] {"ftp", "webdav"}, response.getScanSettings().getSupportedScanServerTypes());

        // For workflow 3, the detail must come from the path registered above, the same one the
        // workflow's "detail" link gives.
        ScanWorkflowDetailResponse detail = client.workflowDetail("T1", Long.valueOf(3), null);
        assertTrue(detail.isColorLocked());
        ScanWorkflowParameter parameter = detail.getParameters()[0];
        assertEquals("to", parameter.getName());
        assertEquals("To", parameter.getLabel());
        // The type string "Email" must map to the EMAIL enum constant.
        assertEquals(ScanWorkflowParameterTypeEnum.EMAIL, parameter.getType());
        assertTrue(parameter.isRequired());
        assertTrue(parameter.getIsUser());
        assertEquals("me", parameter.getValueLabel());
        assertEquals("me@x", parameter.getDefaultValue());
    }

    @Test
    void startFinishStatusValuesMetadataCancel() throws Exception {
        server.reply("POST", "/et/v1/T1/scan/start", 200, "{\"workflows\":[]}");
        server.reply("POST", "/et/v1/T1/scan/finish", 200, "{\"redirectUrl\":\"/home\"}");
        // A 200 reply can still carry a "_notification" error; the assertions expect it to come
        // back in the detail response, not as an exception.
        server.reply("POST", "/et/v1/T1/scan/3/detail/start", 200,
                "{\"_notification\":{\"type\":\"error\",\"key\":\"RequiredParameterMissing\",\"parameters\":[\"to\"]}}");
        server.reply("POST", "/et/v1/T1/scan/3/detail/folder/values", 200,
                "{\"title\":\"Folders\",\"items\":[{\"name\":\"Docs\",\"value\":\"/docs\"}],\"totalCount\":1}");
        // The metadata and cancel replies have empty bodies, so the test only needs these calls
        // not to fail, plus status code 200 from cancel.
        server.reply("POST", "/et/v1/T1/scan/metadata", 200, "");
        server.reply("GET", "/et/v1/T1/scan/status", 200, "{\"scanStatus\":\"ScanCompleted\"}");
        server.reply("POST", "/et/v1/T1/scan/cancel", 200, "");

        assertEquals(0, client.startScan("T1", new ScanSession(Long.valueOf(3)), 0, 10).getWorkflows().length);
        // The session's workflow id goes in the request body as "workflowId":3.
        assertTrue(server.last().body.contains("\"workflowId\":3"));
        assertEquals("/home", client.finishScan("T1", 0, 10).getRedirectUrl());
        ScanWorkflowDetailResponse invalid = client.startScanDetail("T1", Long.valueOf(3), null);
        assertEquals("error", invalid.get_notification().getType());
        assertEquals("to", invalid.get_notification().getParameters()[0]);
        ScanListBrowserResponse values = client.listParameterValues("T1", Long.valueOf(3), "folder", 0, 10, "/", null);
        // The path "/" is URL-encoded to %2F and follows the paging parameters.
        assertEquals("startAt=0&pageSize=10&path=%2F", server.last().query);
        assertEquals("/docs", values.getItems()[0].getValue());
        client.scanMetadata("T1", new ScanSession(Long.valueOf(3)));
        assertEquals(ScanStatusEnum.COMPLETED, client.scanStatus("T1").getScanStatus());
        assertEquals(200, client.cancelScan("T1").getStatusCode());
    }

    @Test
    void errorStatusThrows() {
        server.reply("POST", "/et/v1/T1/scan", 500, "{}");
        // A 500 status must raise ScanClientException even with a null session; scanMetadata,
        // whose path has no reply registered here, must throw too.
        assertThrows(ScanClientException.class, () -> client.scan("T1", 0, 10, null));
        assertThrows(ScanClientException.class, () -> client.scanMetadata("T1", null));
    }

    @Test
    void tpv4StartScanFollowsRedirect() throws Exception {
        // The TPv4 client gets a 302 with a Location header and must return that location as the
        // redirect URL.
        server.reply("GET", "/et/v1/T1/scan/tpv4", 302, "{}", "Location", "/et/v1/T1/scan");
        assertEquals("/et/v1/T1/scan", new DefaultScanClientTPv4(server.config()).startScan("T1", null).getRedirectUrl());
    }
}
