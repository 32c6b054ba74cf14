/*
 * Checks DefaultAuthenticationClient against a TestServer. It covers which path and method each
 * call uses, how JSON replies become model objects, and how a 302 reply yields a Location instead
 * of a step. It also checks that the Auth-SQTA-Token reply header is stored in the config and sent
 * on the next request. Each test gets a fresh server and client from start, and stop shuts the
 * server down.
 */
package com.bridalio.terminal.authentication;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;
import com.bridalio.terminal.embedded.LoggedUser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AuthenticationClientTest {

    private TestServer server;
    private TestServer.Config config;
    private DefaultAuthenticationClient client;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer();
        config = server.config();
        client = new DefaultAuthenticationClient(config);
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void loginFlowFromWelcomeStepToLoggedUser() throws Exception {
        // The welcome reply carries token t1, which the client is expected to store in
        // config.token.
        server.reply("GET", "/et/v1/T1/auth", 200,
                "{\"authenticationMethod\":\"UsernamePassword\",\"authenticationTimeout\":30,"
                        + "\"authenticationResult\":{\"status\":\"Denied\",\"unblockDevice\":true},"
                        + "\"isPrintAllVisible\":true,\"currentAuthenticationStep\":\"Credentials\"}",
                "Auth-SQTA-Token", "t1");
        // A 302 with an empty body marks a finished step; its absolute Location is expected back
        // unchanged.
        server.reply("POST", "/et/v1/T1/auth", 302, "", "Location", "http://127.0.0.1/et/v1/T1/jobs",
                "Auth-SQTA-Token", "t2");
        server.reply("GET", "/et/v1/T1/auth/loggedUserInfo", 200,
                "{\"username\":\"jdoe\",\"name\":\"John Doe\",\"userRights\":[\"printColor\",\"copyBw\"],"
                        + "\"logoutTimeout\":120,\"hasEntitlement\":true,"
                        + "\"billingCode\":{\"id\":5,\"code\":\"BC5\",\"description\":\"Sales\",\"hasChildren\":false},"
                        + "\"_links\":{\"printApplication\":{\"href\":\"/et/v1/T1/jobs\"}}}",
                "Auth-SQTA-Token", "t3");

        AuthenticationStep welcome = client.getWelcomeModel("T1");
        assertEquals("UsernamePassword", welcome.getAuthenticationMethod());
        assertEquals(30, welcome.getAuthenticationTimeout());
        assertEquals("Denied", welcome.getAuthenticationResult().getStatus());
        assertTrue(welcome.getAuthenticationResult().isUnblockDevice());
        assertTrue(welcome.isPrintAllVisible());
        assertEquals("t1", config.token);

        // The form string is expected as the request body exactly as given.
        String form = "printAll=false&credentials.Username=jdoe&credentials.Password=pw";
        AuthenticationResponse response = client.makeAuthStep("T1", form);
        assertEquals("http://127.0.0.1/et/v1/T1/jobs", response.getLocation());
        assertNull(response.getStep());
        assertEquals(form, server.last().body);
        // The POST carries t1, the token stored from the welcome reply, so a token set by one
        // reply is sent on the next request.
        assertEquals("t1", server.last().headers.getFirst("Auth-SQTA-Token"));
        assertEquals("application/json", server.last().headers.getFirst("Accept"));
        assertEquals("t2", config.token);

        LoggedUser user = client.getLoggedUser("T1");
        assertEquals("jdoe", user.getUsername());
        assertEquals("John Doe", user.getName());
        assertArrayEquals(new String[] {"printColor", "copyBw"}, user.getUserRights());
        assertEquals(Integer.valueOf(120), user.getLogoutTimeout());
        assertTrue(user.hasEntitlement());
        assertEquals(Long.valueOf(5), user.getBillingCode().getId());
        assertEquals("BC5", user.getBillingCode().getCode());
        assertFalse(user.getBillingCode().getHasChildren().booleanValue());
        assertTrue(user.get_links().containsKey("printApplication"));
        // getLoggedUser sends t2, the token stored from the 302 reply; the t3 on this reply is not
        // checked.
        assertEquals("t2", server.last().headers.getFirst("Auth-SQTA-Token"));
    }

    @Test
    void failedAuthStepReturnsStepWithNotification() throws Exception {
        // A 200 reply to the auth POST is parsed as a step, so location stays null and the
        // notification is read from _notification.
        server.reply("POST", "/et/v1/T1/auth", 200,
                "{\"status\":\"Denied\",\"_notification\":{\"type\":\"error\",\"key\":\"InvalidCredentials\",\"parameters\":[]}}");
        AuthenticationResponse response = client.makeAuthStep("T1", "printAll=false");
        assertNull(response.getLocation());
        assertEquals("Denied", response.getStep().getStatus());
        assertEquals("error", response.getStep().get_notification().getType());
        assertEquals("InvalidCredentials", response.getStep().get_notification().getKey());
        assertEquals(0, response.getStep().get_notification().getParameters().length);
    }

    @Test
    void otherAuthCallsUseTheirPaths() throws Exception {
        server.reply("POST", "/et/v1/T1/auth/registerCard", 302, "", "Location", "/next");
        server.reply("GET", "/et/v1/T1/auth/logout", 200, "{\"authenticationMethod\":\"Card\"}");
        server.reply("POST", "/et/v1/T1/auth/logout", 200, "{\"status\":\"Accepted\"}");
        server.reply("GET", "/et/v1/T1/auth/postAuthentication", 200, "{\"username\":\"jdoe\",\"canManagePrint3D\":true}");
        server.reply("GET", "/et/v1/T1/auth/noApplicationInstalled", 200, "{\"redirectUrl\":\"/home\"}");

        assertEquals("/next", client.registerCard("T1", "credentials.CardActivationCode=1").getLocation());
        assertEquals("Card", client.logout("T1").getAuthenticationMethod());
        // A null form is posted as an empty body, as the next assertion checks.
        assertEquals("Accepted", client.logoutAndMakeAuthStep("T1", null).getStep().getStatus());
        assertEquals("", server.last().body);
        PostAuthentication post = client.postAuthentication("T1", null);
        assertEquals("jdoe", post.getUsername());
        assertEquals(Boolean.TRUE, post.getCanManagePrint3D());
        assertEquals("/home", client.noApplicationInstalled("T1", null).getRedirectUrl());
    }

    @Test
    void errorStatusThrowsAndKeepsToken() {
        // Seeds a token to prove that failing replies do not overwrite it.
        config.token = "keep";
        // The 500 reply carries a new token, yet config.token must still read keep after the
        // exception.
        server.reply("GET", "/et/v1/T1/auth/loggedUserInfo", 500, "boom", "Auth-SQTA-Token", "new");
        server.reply("POST", "/et/v1/T1/auth", 403, "");
        assertThrows(AuthenticationException.class, () -> client.getLoggedUser("T1"));
        assertThrows(AuthenticationException.class, () -> client.makeAuthStep("T1", "x=1"));
        // No welcome reply is registered, so the server answers 404 and the client must throw.
        assertThrows(AuthenticationException.class, () -> client.getWelcomeModel("T1"));
        assertEquals("keep", config.token);
    }

    @Test
    void serverAvailableOnlyOn200() {
        server.reply("GET", "/ts/v1/hello", 200, "{}");
        server.reply("GET", "/ts/v1/moved", 302, "", "Location", "/elsewhere");
        // Only /ts/v1/hello answers 200, so this passes only if the client requests that path for
        // a URL ending in {terminalId}.
        assertTrue(client.serverAvailable(server.base() + "ts/v1/{terminalId}"));
        // A 302 counts as unavailable; only 200 is accepted.
        assertFalse(client.serverAvailable(server.base() + "ts/v1/moved"));
        // Expects false when nothing answers on port 1, so a refused connection must yield false
        // rather than an exception.
        assertFalse(client.serverAvailable("http://127.0.0.1:1/ts/v1/{terminalId}"));
    }
}
