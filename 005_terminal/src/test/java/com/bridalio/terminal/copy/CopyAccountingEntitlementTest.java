/*
 * Checks three clients that share TestServer.Config: DefaultCopyClient starting a copy,
 * DefaultAccountingClient posting a job as JSON, and DefaultEntitlementClient reserving and
 * cancelling a transaction. The tests parse the posted body with json-simple to check field names
 * and how enum constants are written, such as JobType.COPY as Copy and MediaType.PLAIN as Plain.
 * They also check that an error status becomes each client's own exception.
 */
package com.bridalio.terminal.copy;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;
import com.bridalio.terminal.accounting.AccountingException;
import com.bridalio.terminal.accounting.DefaultAccountingClient;
import com.bridalio.terminal.accounting.job.AccountingJob;
import com.bridalio.terminal.accounting.job.JobStatus;
import com.bridalio.terminal.accounting.job.JobType;
import com.bridalio.terminal.accounting.job.Pages;
import com.bridalio.terminal.accounting.job.Sheets;
import com.bridalio.terminal.accounting.paper.MediaType;
import com.bridalio.terminal.accounting.paper.PageColor;
import com.bridalio.terminal.accounting.paper.PaperFormat;
import com.bridalio.terminal.entitlement.DefaultEntitlementClient;
import com.bridalio.terminal.entitlement.EntitlementException;
import com.bridalio.terminal.entitlement.OperationDetail;
import com.bridalio.terminal.entitlement.TransactionInfo;
import com.bridalio.terminal.entitlement.TransactionResult;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CopyAccountingEntitlementTest {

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
    void startCopyReturnsRedirectAndStoresToken() throws Exception {
        TestServer.Config config = server.config();
        // The 302 carries both a Location and a token, and the copy client is expected to store c1
        // in the config.
        server.reply("GET", "/et/v1/T1/copy", 302, "{}", "Location", "/et/v1/T1/copy/started", "Auth-SQTA-Token", "c1");
        assertEquals("/et/v1/T1/copy/started", new DefaultCopyClient(config).startCopy("T1", null).getRedirectUrl());
        assertEquals("c1", config.token);
    }

    @Test
    void accountJobPostsJobAsJson() throws Exception {
        server.reply("POST", "/et/v1/T1/accounting", 200, "");
        Sheets sheets = new Sheets(PaperFormat.A4, 210, 297, 2, MediaType.PLAIN,
                new Pages[] {new Pages(PageColor.BLACK_WHITE, 3)});
        AccountingJob job = new AccountingJob(9, "copy", "jdoe", JobType.COPY, new JobStatus("Finished"),
                "2024-05-06T07:08:09.010+00:00", "tx1", null, null, new Sheets[] {sheets});
        new DefaultAccountingClient(server.config()).accountJob("T1", job);

        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
        // Only username, jobType, jobStatus, type and the first sheet's mediaType and paperFormat
        // are checked in the posted JSON.
        Map sent = (Map) JSONValue.parse(server.last().body);
        assertEquals("jdoe", sent.get("username"));
        assertEquals("Copy", sent.get("jobType"));
        assertEquals("Finished", sent.get("jobStatus"));
        assertEquals("Job2D", sent.get("type"));
        Map sentSheets = (Map) ((List) sent.get("sheets")).get(0);
        assertEquals("Plain", sentSheets.get("mediaType"));
        assertEquals("A4", sentSheets.get("paperFormat"));

        server.reply("POST", "/et/v1/T1/accounting", 500, "failed");
        // The String overload posts {} as given, and a 500 must surface as AccountingException.
        assertThrows(AccountingException.class, () -> new DefaultAccountingClient(server.config()).accountJob("T1", "{}"));
    }

    @Test
    void reserveAndCancelTransactionForUserWithSpecialCharacters() throws Exception {
        // Replies are keyed by raw path, so this only matches if the backslash and @ in the
        // username are percent-encoded as %5C and %40.
        server.reply("POST", "/et/v1/T1/dom%5Cj%40doe/transaction", 200, "{\"success\":true,\"transactionCreated\":true}");
        // The slash in transaction id tx/1 must likewise be encoded as %2F so it stays inside one
        // path segment.
        server.reply("DELETE", "/et/v1/T1/dom%5Cj%40doe/transaction/tx%2F1", 200, "");
        DefaultEntitlementClient client = new DefaultEntitlementClient(server.config());

        TransactionInfo info = new TransactionInfo("dom\\j@doe", new OperationDetail[] {
                new OperationDetail(JobType.COPY, PageColor.FULL_COLOR, PaperFormat.A4, MediaType.PLAIN, 1, 2)});
        TransactionResult result = client.Reserve("T1", info);
        assertTrue(result.isSuccess());
        assertTrue(result.isTransactionCreated());
        // path is the decoded form, showing that the encoded segment decodes back to the original
        // username.
        assertEquals("/et/v1/T1/dom\\j@doe/transaction", server.last().path);
        Map sent = (Map) JSONValue.parse(server.last().body);
        assertEquals("dom\\j@doe", sent.get("username"));
        assertEquals("Plain", ((Map) ((List) sent.get("operations")).get(0)).get("mediaType"));

        // Cancel is expected to send DELETE to the encoded transaction path registered above.
        client.Cancel("T1", "dom\\j@doe", "tx/1");
        assertEquals("DELETE", server.last().method);

        // A 409 on the String overload of Reserve must raise EntitlementException.
        server.reply("POST", "/et/v1/T1/jdoe/transaction", 409, "{}");
        assertThrows(EntitlementException.class, () -> client.Reserve("T1", "jdoe", "{}"));
    }
}
