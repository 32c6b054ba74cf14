/*
 * Checks DefaultJobsClient against a TestServer. It covers the path and query each job call
 * builds, how the shared LIST reply maps onto JobList and Job, that a reply's token is stored in
 * the config, and that error replies throw JobClientException. Several calls pass null for paging
 * and session to show they still post, and casts on null pick between the Session and String
 * overloads.
 */
package com.bridalio.terminal.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;
import com.bridalio.terminal.session.Session;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JobsClientTest {

    /**
     * acceptedAt has offset +02:00, so 07:08 local time is 05:08 UTC, which listsJobsOfAFolder
     * checks as hour 5.
     */
    private static final String LIST = "{\"jobs\":[{\"id\":7,\"title\":\"report.pdf\",\"owner\":\"jdoe\",\"pages\":3,"
            + "\"isFavorite\":true,\"acceptedAt\":\"2024-05-06T07:08:09.010+02:00\"}],"
            + "\"folders\":[{\"href\":\"/et/v1/T1/jobs?folder=Printed\"}],"
            + "\"printableJobsCount\":1,\"printableJobIds\":[7]}";

    private TestServer server;
    private TestServer.Config config;
    private DefaultJobsClient client;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer();
        config = server.config();
        client = new DefaultJobsClient(config);
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void listsJobsOfAFolder() throws Exception {
        server.reply("POST", "/et/v1/T1/jobs", 200, LIST, "Auth-SQTA-Token", "t9");
        JobList list = client.getJobs("T1", PrintFolderEnum.WAITING, Long.valueOf(0), Integer.valueOf(10), new Session());

        // PrintFolderEnum.WAITING is written as Waiting and comes after startAt and pageSize.
        assertEquals("startAt=0&pageSize=10&folder=Waiting", server.last().query);
        assertEquals(1, list.getJobs().length);
        Job job = list.getJobs()[0];
        assertEquals(7, job.getId());
        assertEquals("report.pdf", job.getTitle());
        Calendar accepted = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        accepted.setTime(job.getAcceptedAt());
        assertEquals(5, accepted.get(Calendar.HOUR_OF_DAY));
        assertEquals("/et/v1/T1/jobs?folder=Printed", list.getFolders()[0].getHref());
        assertEquals(Long.valueOf(1), list.getPrintableJobsCount());
        assertArrayEquals(new Long[] {Long.valueOf(7)}, list.getPrintableJobIds());
        assertEquals("t9", config.token);
    }

    @Test
    void jobActionsPostToTheirPathsEvenWithoutSession() throws Exception {
        server.reply("POST", "/et/v1/T1/jobs/7/print/", 200, LIST);
        server.reply("POST", "/et/v1/T1/jobs/7/delete/", 200, "{\"jobs\":[]}");
        server.reply("POST", "/et/v1/T1/jobs/7/favorite/", 200, LIST);
        server.reply("POST", "/et/v1/T1/jobs/printSelected", 302, "{}", "Location", "/et/v1/T1/jobs");
        server.reply("POST", "/et/v1/T1/jobs/printAll/unlock", 200, LIST);

        assertEquals(7, client.printJob(Long.valueOf(7), "T1", PrintFolderEnum.WAITING, null, null, null).getJobs()[0].getId());
        // A null session posts an empty body.
        assertEquals("", server.last().body);
        // Here folder comes first, and null startAt and pageSize are still sent, as empty values.
        assertEquals("folder=Waiting&startAt=&pageSize=", server.last().query);
        assertEquals(0, client.deleteJob(Long.valueOf(7), "T1", PrintFolderEnum.PRINTED, null, null, null).getJobs().length);
        assertNotNull(client.favoriteJob(Long.valueOf(7), "T1", PrintFolderEnum.FAVORITE, null, null, "{}"));
        // The String argument is posted as the body unchanged.
        assertEquals("{}", server.last().body);
        // A 302 reply gives its Location as redirectUrl; the cast picks the String overload.
        assertEquals("/et/v1/T1/jobs", client.operationOverSelectedJobs("T1", null, "printSelected", null, null, (String) null).getRedirectUrl());
        assertEquals(1, client.getJobsWithPrintAllUnlock("T1", null, null, null, null, "print").getJobs().length);
        // The last argument is sent as redirectTo in the query.
        assertTrue(server.last().query.contains("redirectTo=print"));
    }

    @Test
    void detailThumbnailFinishingOptionsAndSelect() throws Exception {
        server.reply("POST", "/et/v1/T1/jobs/7/detail", 200, "{\"id\":7,\"owner\":\"jdoe\"}");
        server.reply("GET", "/et/v1/T1/jobs/7/thumbnails/0", 200, new byte[] {1, 2, 3}, "Content-Type", "image/png");
        server.reply("POST", "/et/v1/T1/jobs/7/finishingOptions", 200, "{\"jobId\":7}");
        server.reply("POST", "/et/v1/T1/jobs", 200, LIST);

        assertEquals("jdoe", client.getJob("T1", Long.valueOf(7), PrintFolderEnum.WAITING, null, null, (Session) null).getOwner());
        assertArrayEquals(new byte[] {1, 2, 3}, client.getThumbnail("T1", Long.valueOf(7), Integer.valueOf(80), Integer.valueOf(60)));
        // 80 and 60 become width and height in the query, and the reply bytes come back exactly as
        // sent.
        assertEquals("width=80&height=60", server.last().query);
        assertEquals(Long.valueOf(7), client.getFinishingOptions("T1", PrintFolderEnum.WAITING, Long.valueOf(7), null, null, "").getJobId());
        // A session with selected job 7 is posted as JSON under selectedJobs, with a JSON
        // Content-Type.
        Session session = new Session(new Long[] {Long.valueOf(7)}, null);
        assertEquals(1, client.selectJobs("T1", PrintFolderEnum.WAITING, null, null, session).getJobs().length);
        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
        assertTrue(server.last().body.contains("\"selectedJobs\""));
    }

    @Test
    void errorStatusThrows() {
        server.reply("POST", "/et/v1/T1/jobs", 500, "{}");
        // All paging arguments are null and the cast picks the String overload, so a 500 must
        // throw.
        assertThrows(JobClientException.class, () -> client.getJobs("T1", null, null, null, (String) null));
        // No thumbnail reply is registered for job 1, so the server's 404 must also raise
        // JobClientException.
        assertThrows(JobClientException.class, () -> client.getThumbnail("T1", Long.valueOf(1), null, null));
    }
}
