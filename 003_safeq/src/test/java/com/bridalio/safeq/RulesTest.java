/*
 * Checks, without a print server, how SQBackend turns arguments into a JobInfo through init and
 * getJobInfo. It covers CUPS positional arguments with the options placed before them, the auth
 * method chosen from options or an ini file, the command lines parsed by SQJetDirectCommand, and
 * level 3 connector setup failing when no key stores are present.
 */
package com.bridalio.safeq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQBackend;
import com.bridalio.safeq.backend.SQBackendException;
import com.bridalio.safeq.backend.SQJetDirectAuthentication;
import com.bridalio.safeq.backend.SQJetDirectCommand;
import com.bridalio.safeq.connector.SQJetDirectConnectorLevel3;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: argument parsing, auth method choice, protocol lines. */
class RulesTest {
    /**
     * JUnit gives each test a fresh directory for its ini file.
     */
    @TempDir
    File dir;

    static JobInfo parse(String... args) throws Exception {
        // A new backend for each call keeps state from carrying over between parses.
        SQBackend backend = new SQBackend();
        backend.init(args);
        return backend.getJobInfo();
    }

    @Test
    void cupsArgumentsAndOptions() throws Exception {
        // -server takes the place of DEVICE_URI and -job the place of the file argument; with no
        // auth option the method is JOB_OWNER.
        JobInfo job = parse("-server", "sqport://127.0.0.1:4096", "-job", "other.ps", "5", "alice", "Title", "2", "opts", "file.ps");
        assertEquals("127.0.0.1", job.getPrintServerAddress());
        assertEquals(4096, job.getPrintServerPort());
        assertEquals("alice", job.getLogin());
        assertEquals("Title", job.getTitle());
        assertEquals("other.ps", job.getJobFile());
        assertEquals(SQJetDirectAuthentication.JOB_OWNER, job.getAuthMethod());
    }

    @Test
    void tooFewArgumentsAreRefused() {
        // Four positional arguments pass in the tests below; three are refused with
        // SQBackendException.
        assertThrows(SQBackendException.class, () -> parse("5", "alice", "Title"));
    }

    @Test
    void configuredTextAuthGivesTheConfiguredLogin() throws Exception {
        File ini = new File(dir, "text.ini");
        Files.writeString(ini.toPath(), "authMethod=text\nauthText=front-desk\n");
        // The ini file's login replaces the owner "alice" given as the user argument.
        JobInfo job = parse("-config", ini.getPath(), "5", "alice", "Title", "1");
        assertEquals(SQJetDirectAuthentication.TEXT, job.getAuthMethod());
        assertEquals("front-desk", job.getLogin());
    }

    @Test
    void authOptionAndLoginOverrideTheOwner() throws Exception {
        // The auth option is matched without regard to case ("PASSWORD"), and -login replaces the
        // owner.
        JobInfo job = parse("-auth", "PASSWORD", "-login", "bob", "-password", "pw", "5", "alice", "Title", "1");
        assertEquals(SQJetDirectAuthentication.PASSWORD, job.getAuthMethod());
        assertEquals("bob", job.getLogin());
        assertEquals("pw", job.getPassword());
    }

    @Test
    void protocolLines() {
        SQJetDirectCommand command = new SQJetDirectCommand();
        // The text after the prefix up to the colon is the command, the part after its first
        // hyphen the subcommand, and the text after the colon the value, here empty.
        assertTrue(command.parse("%%%SafeQ-Get-JobSize:"));
        assertEquals("Get-JobSize", command.getCommand());
        assertEquals("JobSize", command.getSubcommand());
        assertEquals("", command.getValue());
        assertTrue(command.parse("%%%SafeQ-Data:8912"));
        assertEquals(8912, command.getValueLong());
        assertFalse(command.parse("OK"));
        // A line without a colon is refused, even when it has the prefix.
        assertFalse(command.parse("%%%SafeQ-Check"));
    }

    @Test
    void level3WithoutKeyStoresIsAProtocolError() {
        // The working directory (the module) holds no ssl-keystore.
        assertThrows(SQBackendException.class, () -> new SQJetDirectConnectorLevel3().init());
    }
}
