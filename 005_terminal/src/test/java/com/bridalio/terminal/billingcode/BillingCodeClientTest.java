/*
 * Checks the three list calls of DefaultBillingCodeClient and its error handling against a
 * TestServer. It covers the query string each call builds from its paging and id arguments, and
 * that a search form is posted unchanged as the body. It also checks how the billing code JSON
 * maps onto BillingCodeList, that a 302 yields redirectUrl from Location, and that a body that is
 * not JSON raises TerminalClientException.
 */
package com.bridalio.terminal.billingcode;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TerminalClientException;
import com.bridalio.terminal.TestServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BillingCodeClientTest {

    private TestServer server;
    private DefaultBillingCodeClient client;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer();
        client = new DefaultBillingCodeClient(server.config());
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void listSearchAndSelect() throws Exception {
        server.reply("POST", "/et/v1/T1/billingCodes", 200,
                "{\"billingCodes\":[{\"id\":1,\"code\":\"A\",\"description\":\"Dept A\",\"hasChildren\":true},"
                        + "{\"id\":2,\"code\":\"B\",\"description\":\"Dept B\",\"hasChildren\":false}],"
                        + "\"parentId\":-1,\"parentDescriptionPath\":[\"Root\"]}");
        server.reply("POST", "/et/v1/T1/billingCodes/search", 200, "{\"billingCodes\":[{\"id\":2,\"code\":\"B\"}]}");
        server.reply("POST", "/et/v1/T1/billingCodes/select", 200,
                "{\"billingCodes\":[],\"selectedBillingCode\":{\"id\":2,\"code\":\"B\",\"description\":\"Dept B\"}}");

        // The first Long is the parent id, sent last as id=-1; 0 and 10 become startAt and
        // pageSize in that order.
        BillingCodeList list = client.getBillingCodes("T1", Long.valueOf(-1), Long.valueOf(0), Integer.valueOf(10), null, null);
        assertEquals("startAt=0&pageSize=10&id=-1", server.last().query);
        assertEquals(2, list.getBillingCodes().length);
        assertEquals("Dept A", list.getBillingCodes()[0].getDescription());
        assertTrue(list.getBillingCodes()[0].getHasChildren().booleanValue());
        assertEquals(Long.valueOf(-1), list.getParentId());
        assertArrayEquals(new String[] {"Root"}, list.getParentDescriptionPath());

        BillingCodeList found = client.search("T1", null, Long.valueOf(0), Integer.valueOf(10), "searchPattern=B", null);
        assertEquals("searchPattern=B", server.last().body);
        assertEquals("B", found.getBillingCodes()[0].getCode());

        BillingCodeList selected = client.select("T1", Long.valueOf(2), null, null);
        // Only the end of the query is checked, so select's other parameters may come before id=2.
        assertTrue(server.last().query.endsWith("id=2"));
        assertEquals(Long.valueOf(2), selected.getSelectedBillingCode().getId());
    }

    @Test
    void redirectSetsRedirectUrlAndUnparsableBodyThrows() throws Exception {
        // The 302 still has body {}, but the result is expected to carry the Location as
        // redirectUrl.
        server.reply("POST", "/et/v1/T1/billingCodes/select", 302, "{}", "Location", "/et/v1/T1/jobs");
        assertEquals("/et/v1/T1/jobs", client.select("T1", Long.valueOf(2), null, null).getRedirectUrl());
        server.reply("POST", "/et/v1/T1/billingCodes", 200, "not json");
        // All paging and id arguments are null here, so the failure must come from parsing "not
        // json".
        assertThrows(TerminalClientException.class, () -> client.getBillingCodes("T1", null, null, null, null, null));
    }
}
