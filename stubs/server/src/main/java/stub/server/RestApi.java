// Stand-in for the REST server that the terminal clients of 005_terminal call: ET
// /et/v1/{terminalId}/... (authentication, billing codes, scan workflows, copy, accounting,
// transactions) and TS /ts/v1/... (cluster configuration, device and node status). The logged user
// of a terminal id is the one last authenticated on it; every answer carries that terminal's
// Auth-SQTA-Token header.
package stub.server;

import static stub.server.Store.flag;
import static stub.server.Store.number;
import static stub.server.Store.obj;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;

class RestApi extends ServerStub.Handler {

    private final Store store;
    private final ScanTargets webDav;
    private final boolean serveWebDav;

    RestApi(Store store, ScanTargets webDav, boolean serveWebDav) {
        this.store = store;
        this.webDav = webDav;
        this.serveWebDav = serveWebDav;
    }

    /** What a call answers: status, JSON body, and the Location of a redirect. */
    static class Reply {
        final int status;
        final Object body;
        String location;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (serveWebDav && path.startsWith("/scan/")) {
            webDav.serve(exchange);
            return;
        }
        path = path.replaceAll("/+", "/").replaceAll("/$", "");
        Map<String, String> query = ServerStub.form(exchange.getRequestURI().getRawQuery());
        String body = new String(ServerStub.body(exchange), StandardCharsets.UTF_8).trim();
        String[] parts = path.split("/");
        Reply reply = null;
        String token = exchange.getRequestHeaders().getFirst("Auth-SQTA-Token");
        synchronized (store) {
            if (path.startsWith("/et/v1/") && parts.length > 3) {
                Store.Session session = store.session(parts[3]);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/et/v1/" + parts[3] + "/";
                String sub = path.substring(("/et/v1/" + parts[3]).length()).replaceAll("^/", "");
                reply = et(exchange.getRequestMethod(), sub, session, base, query, body);
                token = session.token;
            } else if (path.startsWith("/ts/v1/")) {
                if ("PUT".equals(exchange.getRequestMethod()) && path.matches("/ts/v1/deviceStatus/[^/]+")) {
                    // the printer's state as the server monitors it, set by the stand-in's operator: {"printerStatus": "NotReady"}
                    store.terminal.put("printerStatus", ((JSONObject) JSONValue.parse(body)).get("printerStatus"));
                }
                reply = ts(path.substring("/ts/v1/".length()));
            }
        }
        exchange.getResponseHeaders().set("Auth-SQTA-Token", token == null || token.length() == 0 ? UUID.randomUUID().toString() : token);
        if (reply == null) {
            ServerStub.send(exchange, 404, null, new byte[0]);
            return;
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        byte[] bytes = reply.body == null ? new byte[0] : JSONValue.toJSONString(reply.body).getBytes(StandardCharsets.UTF_8);
        ServerStub.send(exchange, reply.status, "application/json; charset=utf-8", bytes);
    }

    // ---- ET /et/v1/{terminalId}/...

    private Reply et(String method, String sub, Store.Session s, String base, Map<String, String> query, String body) throws Exception {
        String[] p = sub.split("/");
        boolean post = "POST".equals(method);
        if (sub.equals("auth") && !post) {
            return ok(step(null, welcomeStep(), "Unauthenticated", null));
        } else if ((sub.equals("auth") || sub.equals("auth/registerCard")) && post) {
            return authenticate(s, base, ServerStub.form(body));
        } else if (sub.equals("auth/logout")) {
            s.user = null;
            s.billingCode = null;
            return post ? authenticate(s, base, ServerStub.form(body)) : ok(step(null, welcomeStep(), "Unauthenticated", null));
        } else if (sub.equals("auth/noApplicationInstalled")) {
            return ok(obj("_notification", notification("info", "NoApplicationInstalled", null)));
        }
        JSONObject user = store.user("username", s.user);
        if (user == null && p[0].matches("auth|billingCodes|scan|copy")) {
            return new Reply(403, obj("_notification", notification("error", "Unauthenticated", null)));
        }
        if (sub.equals("auth/loggedUserInfo")) {
            return ok(obj("username", user.get("username"), "name", user.get("name"), "userRights", user.get("rights"),
                    "billingCode", code(last(store.billingCodePath(s.billingCode))), "logoutTimeout", store.terminal.get("logoutTimeout"),
                    "hasEntitlement", Boolean.valueOf(store.hasEntitlement(user)), "_links", links(user, base)));
        } else if (sub.equals("auth/postAuthentication")) {
            return ok(obj("username", user.get("username"), "canManagePrint3D", Boolean.FALSE, "_links", links(user, base)));
        } else if (p[0].equals("billingCodes") && post) {
            return billingCodes(p.length > 1 ? p[1] : "", s, query, ServerStub.form(body));
        } else if (p[0].equals("scan")) {
            return scan(p, s, user, query, body);
        } else if (sub.equals("copy")) {
            return ok(new JSONObject());
        } else if (sub.equals("accounting") && post) {
            store.accounted.add(JSONValue.parseWithException(body));
            System.out.println("accounted " + body);
            return ok(new JSONObject());
        } else if (p.length >= 2 && p[1].equals("transaction")) {
            return transaction(method, p, body);
        }
        return null;
    }

    private String welcomeStep() {
        return (String) store.terminal.get("welcomeStep");
    }

    /** The authentication step the login screens read; the credentials given are echoed back. */
    private JSONObject step(JSONObject credentials, String current, String status, JSONObject notification) {
        JSONObject t = store.terminal;
        return obj("authenticationMethod", t.get("authenticationMethod"), "authenticationTimeout", t.get("authenticationTimeout"),
                "authenticationResult", obj("status", status, "unblockDevice", Boolean.FALSE),
                "cardRegistrationMode", t.get("cardRegistrationMode"), "currentAuthenticationStep", current,
                "credentials", credentials == null ? new JSONObject() : credentials, "isPrintAllVisible", t.get("printAllVisible"),
                "printAll", Boolean.FALSE, "status", status, "_notification", notification);
    }

    private static JSONObject notification(String type, String key, String parameter) {
        JSONArray parameters = new JSONArray();
        if (parameter != null) {
            parameters.add(parameter);
        }
        return obj("type", type, "key", key, "parameters", parameters);
    }

    /**
     * Checks the form's credentials against the users: card, PIN, PUK (card activation code) or
     * login and password. An unknown card asks for its assignment (the terminal's
     * cardRegistrationStep), and a card sent with a matching PUK or login is assigned to that user.
     * Success answers 302 with a Location; otherwise the step again, with a notification.
     */
    private Reply authenticate(Store.Session s, String base, Map<String, String> form) {
        String card = form.get("credentials.CardId");
        String pin = form.get("credentials.Pin");
        String puk = form.get("credentials.CardActivationCode");
        String login = form.get("credentials.Username");
        JSONObject byLogin = store.user("username", login);
        if (byLogin != null && !byLogin.get("password").equals(form.get("credentials.Password"))) {
            byLogin = null;
        }
        String registration = (String) store.terminal.get("cardRegistrationStep");
        JSONObject user;
        JSONObject credentials = new JSONObject();
        String failure = "InvalidCredentials";
        if (card != null && card.length() > 0) {
            credentials.put("cardId", card);
            user = store.user("card", card);
            JSONObject owner = store.user("puk", puk) != null ? store.user("puk", puk) : byLogin;
            if (user == null && (owner != null || puk == null && login == null)) {
                if (registration == null) {
                    failure = "CardAssignmentDenied";
                } else if (owner == null) {
                    return ok(step(credentials, registration, "RequiredCardRegistration", null));
                } else {
                    owner.put("card", card);
                    System.out.println("card " + card + " assigned to " + owner.get("username"));
                    user = owner;
                }
            }
        } else if (pin != null) {
            user = store.user("pin", pin);
        } else if (puk != null) {
            user = store.user("puk", puk);
        } else {
            user = byLogin;
        }
        if (user == null) {
            return ok(step(credentials, welcomeStep(), "Denied", notification("error", failure, null)));
        }
        s.user = (String) user.get("username");
        s.billingCode = user.get("billingCode") == null ? null : Long.valueOf(number(user.get("billingCode")));
        s.token = UUID.randomUUID().toString();
        System.out.println("user " + s.user + " logged in");
        Reply reply = new Reply(302, null);
        reply.location = base + "auth/postAuthentication";
        return reply;
    }

    /** The user's applications as links: printApplication, scanApplication, billingCodesApplication. */
    private static JSONObject links(JSONObject user, String base) {
        JSONObject links = new JSONObject();
        for (Object app : (JSONArray) user.get("applications")) {
            links.put(app, obj("href", base + String.valueOf(app).replace("Application", "")));
        }
        return links;
    }

    // ---- billing codes

    private static JSONObject last(List<JSONObject> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private static JSONObject code(JSONObject code) {
        if (code == null) {
            return null;
        }
        JSONArray children = (JSONArray) code.get("children");
        return obj("id", code.get("id"), "code", code.get("code"), "description", code.get("description"),
                "hasChildren", Boolean.valueOf(children != null && !children.isEmpty()));
    }

    /**
     * The codes below the code with the query's id (the top level without one), a page of them
     * from startAt; search lists the codes matching searchPattern; select makes the id the chosen
     * code of the session and lists its level.
     */
    private Reply billingCodes(String action, Store.Session s, Map<String, String> query, Map<String, String> form) {
        String idText = query.get("id");
        Long id = idText == null || idText.length() == 0 ? null : Long.valueOf(idText);
        List<JSONObject> path = store.billingCodePath(id);
        JSONArray codes = new JSONArray();
        if (action.equals("search")) {
            store.searchCodes(store.billingCodes, form.containsKey("searchPattern") ? form.get("searchPattern") : "", codes);
            path.clear();
        } else if (action.equals("select") && !path.isEmpty()) {
            s.billingCode = id;
            path.remove(path.size() - 1);
        } else if (action.length() > 0) {
            return action.equals("select") ? new Reply(404, null) : null;
        }
        if (!action.equals("search")) {
            JSONArray level = path.isEmpty() ? store.billingCodes : (JSONArray) last(path).get("children");
            codes.addAll(level == null ? new JSONArray() : level);
        }
        JSONArray page = new JSONArray();
        for (Object code : page(codes, query)) {
            page.add(code((JSONObject) code));
        }
        JSONArray descriptions = new JSONArray();
        for (JSONObject code : path) {
            descriptions.add(code.get("description"));
        }
        JSONObject parent = last(path) == null ? new JSONObject() : last(path);
        return ok(obj("billingCodes", page, "parentId", parent.get("id"), "parentCode", parent.get("code"),
                "parentDescription", parent.get("description"), "parentDescriptionPath", descriptions,
                "selectedBillingCode", code(last(store.billingCodePath(s.billingCode)))));
    }

    private static JSONArray page(JSONArray items, Map<String, String> query) {
        long startAt = number(query.get("startAt"));
        String size = query.get("pageSize");
        long pageSize = size == null || size.length() == 0 ? Long.MAX_VALUE : number(size);
        JSONArray result = new JSONArray();
        for (long i = startAt; i < items.size() && i - startAt < pageSize; i++) {
            result.add(items.get((int) i));
        }
        return result;
    }

    // ---- scan

    /** Where scans go: this stand-in's WebDAV and FTP, into the user's folder. */
    private static JSONObject scanSettings(JSONObject user) {
        JSONArray types = new JSONArray();
        for (String type : ServerStub.setting("scanServerTypes").split(",")) {
            types.add(type.trim());
        }
        return obj("folder", user.get("username"), "address", ServerStub.setting("host"),
                "port", Integer.valueOf(ServerStub.setting("ftpPort")), "webDavPort", Integer.valueOf(ServerStub.setting("webDavPort")),
                "webDavUseSsl", Boolean.FALSE, "webDavPassword", ServerStub.setting("ftpPassword"), "supportedScanServerTypes", types,
                "username", ServerStub.setting("ftpUser"), "password", ServerStub.setting("ftpPassword"), "filenamePrefix", user.get("username") + "_");
    }

    private Reply scan(String[] p, Store.Session s, JSONObject user, Map<String, String> query, String body) throws Exception {
        String action = p.length == 1 ? "" : p[1];
        if (action.matches("|start|finish")) {
            s.scanStatus = action.equals("") ? s.scanStatus : action.equals("start") ? "ScanInProgress" : "ScanCompleted";
            JSONArray workflows = new JSONArray();
            for (Object w : store.workflows) {
                JSONObject workflow = (JSONObject) w;
                boolean userInput = false;
                for (Object parameter : (JSONArray) workflow.get("parameters")) {
                    userInput |= flag(((JSONObject) parameter).get("isUser"));
                }
                workflows.add(obj("id", workflow.get("id"), "name", workflow.get("name"), "userInputRequired", Boolean.valueOf(userInput),
                        "anyUserParameters", Boolean.valueOf(userInput), "_links", obj("detail", obj("href", "scan/" + workflow.get("id") + "/detail"))));
            }
            return ok(obj("workflows", page(workflows, query), "scanSettings", scanSettings(user)));
        } else if (action.equals("status")) {
            return ok(obj("scanStatus", s.scanStatus));
        } else if (action.equals("cancel")) {
            s.scanStatus = "ScanNotStarted";
            return ok(new JSONObject());
        } else if (action.equals("metadata")) {
            System.out.println("scan metadata of " + user.get("username") + ": " + body);
            return ok(new JSONObject());
        }
        JSONObject workflow = action.matches("\\d+") ? store.workflow(Long.parseLong(action)) : null;
        if (workflow == null || p.length < 3 || !p[2].equals("detail")) {
            return null;
        }
        JSONObject detail = new JSONObject(workflow);
        JSONArray parameters = new JSONArray();
        for (Object o : (JSONArray) workflow.get("parameters")) {
            JSONObject parameter = new JSONObject((JSONObject) o);
            parameter.remove("values");
            parameters.add(parameter);
        }
        detail.put("parameters", parameters);
        detail.put("scanSettings", scanSettings(user));
        if (p.length == 3) {
            return ok(detail);
        } else if (p.length == 4 && p[3].equals("start")) {
            JSONObject session = body.length() == 0 ? new JSONObject() : (JSONObject) JSONValue.parseWithException(body);
            detail.put("_notification", validate(workflow, (Map) session.get("parameters")));
            s.scanStatus = detail.get("_notification") == null ? "ScanInProgress" : s.scanStatus;
            return ok(detail);
        } else if (p.length == 5 && p[4].equals("values")) {
            return values(workflow, URLDecoder.decode(p[3], StandardCharsets.UTF_8), query);
        }
        return null;
    }

    /** The first parameter the user's values break, as an error notification naming it; null when all pass. */
    private static JSONObject validate(JSONObject workflow, Map values) {
        for (Object o : (JSONArray) workflow.get("parameters")) {
            JSONObject parameter = (JSONObject) o;
            String name = (String) parameter.get("name");
            String value = values == null || values.get(name) == null ? "" : values.get(name).toString().trim();
            String type = (String) parameter.get("type");
            String error = value.length() == 0 ? (flag(parameter.get("required")) ? "ParameterRequired" : null)
                    : "Numeric".equals(type) && !value.matches("-?\\d+(\\.\\d+)?") ? "ParameterNotNumeric"
                    : "Email".equals(type) && !value.matches("[^@\\s]+@[^@\\s]+") ? "ParameterNotEmail"
                    : "Boolean".equals(type) && !value.matches("(?i)true|false") ? "ParameterNotBoolean"
                    : "Date".equals(type) && !value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? "ParameterNotDate" : null;
            if (error != null) {
                return notification("error", error, name);
            }
        }
        return null;
    }

    /**
     * The values of a Select parameter (its list), or of a Folder parameter the sub-folders of
     * the query's path in its folder tree, each with its full path as value.
     */
    private Reply values(JSONObject workflow, String name, Map<String, String> query) {
        JSONObject parameter = null;
        for (Object o : (JSONArray) workflow.get("parameters")) {
            parameter = name.equals(((JSONObject) o).get("name")) ? (JSONObject) o : parameter;
        }
        String folder = query.get("path") == null ? "" : query.get("path").replaceAll("^/+|/+$", "");
        Object tree = parameter == null ? null : parameter.get("values");
        for (String part : folder.length() == 0 || tree instanceof JSONArray ? new String[0] : folder.split("/")) {
            tree = tree == null ? null : ((JSONObject) tree).get(part);
        }
        if (tree == null) {
            return new Reply(404, null);
        }
        JSONArray items = new JSONArray();
        if (tree instanceof JSONArray) {
            items.addAll((JSONArray) tree);
        } else {
            for (Object sub : ((JSONObject) tree).keySet()) {
                items.add(obj("name", sub, "value", folder.length() == 0 ? sub : folder + "/" + sub));
            }
        }
        return ok(obj("title", parameter.get("label"), "parameterName", name, "items", page(items, query),
                "totalCount", Integer.valueOf(items.size()), "folder", folder));
    }

    // ---- transactions: POST {username}/transaction reserves, DELETE {username}/transaction/{id} cancels

    private Reply transaction(String method, String[] p, String body) throws Exception {
        String username = p[0];
        while (username.contains("%")) {
            username = URLDecoder.decode(username, StandardCharsets.UTF_8);
        }
        JSONObject user = store.user("username", username);
        if (user == null) {
            return new Reply(404, null);
        } else if ("POST".equals(method) && p.length == 2) {
            BigDecimal amount = BigDecimal.ZERO;
            for (Object o : (JSONArray) ((JSONObject) JSONValue.parseWithException(body)).get("operations")) {
                JSONObject operation = (JSONObject) o;
                String color = String.valueOf(operation.get("color"));
                BigDecimal unit = "Blank".equals(color) ? BigDecimal.ZERO : "BlackAndWhite".equals(color) ? store.bwPrice : store.colorPrice;
                amount = amount.add(unit.multiply(BigDecimal.valueOf(number(operation.get("pages")))));
            }
            Store.Transaction transaction = store.reserve(user, amount, null);
            Boolean done = Boolean.valueOf(transaction != null);
            return ok(obj("success", done, "transactionCreated", done, "transactionId", transaction == null ? null : transaction.id,
                    "_notification", transaction != null ? null : notification("error", "InsufficientBalance", null)));
        } else if ("DELETE".equals(method) && p.length == 3) {
            boolean known = store.transactions.containsKey(p[2]);
            store.settle(p[2], BigDecimal.ZERO);
            return new Reply(known ? 200 : 404, obj("success", Boolean.valueOf(known)));
        }
        return null;
    }

    // ---- TS /ts/v1/...

    private Reply ts(String sub) {
        if (sub.equals("configuration/cluster")) {
            JSONArray servers = new JSONArray();
            for (String server : ServerStub.setting("clusterServers").split(",")) {
                servers.add(server.trim());
            }
            return ok(obj("clusterServers", servers));
        } else if (sub.matches("deviceStatus/[^/]+")) {
            return ok(obj("printerStatus", store.terminal.get("printerStatus")));
        } else if (sub.matches("nodeStatus/(terminalServer|spoolerController)")) {
            return ok(obj("status", "Running"));
        }
        return null;
    }
}
