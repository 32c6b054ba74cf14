// Stand-in for the data side of the print management server the terminal app talks to: the users
// (card, PIN, PUK, login, password, credit), their print jobs with finishing options, the billing
// code tree, the scan workflows, the sessions of each terminal id, credit reservations and the
// accounting records. Loaded from the data file beside the stand-in; what requests change is kept
// in memory only.
package stub.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class Store {

    /** What one terminal id has going on: the logged user, its token, selection and scan state. */
    static class Session {
        String user;
        String token = UUID.randomUUID().toString();
        Long billingCode;
        String scanStatus = "ScanNotStarted";
    }

    /** A credit reservation: who, how much is held, and for which operation. */
    static class Transaction {
        final String id = "T" + UUID.randomUUID().toString().substring(0, 8);
        String user;
        BigDecimal reserved;
        String operationId;
    }

    final JSONObject terminal;
    final List<JSONObject> users = new ArrayList<JSONObject>();
    final List<JSONObject> jobs = new ArrayList<JSONObject>();
    final JSONArray billingCodes;
    final JSONArray workflows;
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, Transaction> transactions = new HashMap<String, Transaction>();
    final List<Object> accounted = new ArrayList<Object>();
    final BigDecimal bwPrice;
    final BigDecimal colorPrice;
    final BigDecimal scanPrice;
    final BigDecimal copyStep;

    Store(File dataFile) throws Exception {
        JSONObject data;
        Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
        try {
            data = (JSONObject) JSONValue.parseWithException(in);
        } finally {
            in.close();
        }
        terminal = (JSONObject) data.get("terminal");
        for (Object u : (JSONArray) data.get("users")) {
            JSONObject user = (JSONObject) u;
            user.put("credit", decimal(user.get("credit")));
            users.add(user);
        }
        for (Object j : (JSONArray) data.get("jobs")) {
            jobs.add((JSONObject) j);
        }
        billingCodes = (JSONArray) data.get("billingCodes");
        workflows = (JSONArray) data.get("workflows");
        JSONObject prices = (JSONObject) data.get("prices");
        bwPrice = decimal(prices.get("bw"));
        colorPrice = decimal(prices.get("color"));
        scanPrice = decimal(prices.get("scan"));
        copyStep = decimal(prices.get("copyStep"));
    }

    /** A JSON object from key, value, key, value... */
    static JSONObject obj(Object... keyValues) {
        JSONObject result = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            result.put(keyValues[i], keyValues[i + 1]);
        }
        return result;
    }

    static BigDecimal decimal(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    static long number(Object value) {
        return value == null || value.toString().length() == 0 ? 0 : Long.parseLong(value.toString());
    }

    static boolean flag(Object value) {
        return value != null && Boolean.parseBoolean(value.toString());
    }

    Session session(String terminalId) {
        Session session = sessions.get(terminalId);
        if (session == null) {
            session = new Session();
            sessions.put(terminalId, session);
        }
        return session;
    }

    /** The first user whose field equals the value; empty values never match. */
    JSONObject user(String field, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        for (JSONObject user : users) {
            if (value.equals(user.get(field))) {
                return user;
            }
        }
        return null;
    }

    JSONObject job(long id) {
        for (JSONObject job : jobs) {
            if (number(job.get("Id")) == id) {
                return job;
            }
        }
        return null;
    }

    boolean hasEntitlement(JSONObject user) {
        return user != null && flag(user.get("entitlement"));
    }

    /** Takes the amount from the user's credit; false (and nothing taken) when it is short. */
    boolean charge(JSONObject user, BigDecimal amount) {
        if (!hasEntitlement(user)) {
            return true;
        }
        BigDecimal credit = (BigDecimal) user.get("credit");
        if (credit.compareTo(amount) < 0) {
            return false;
        }
        user.put("credit", credit.subtract(amount));
        return true;
    }

    /** Adds to (or, negative, takes from) the credit of a user with an entitlement account. */
    void addCredit(JSONObject user, BigDecimal amount) {
        if (hasEntitlement(user)) {
            user.put("credit", ((BigDecimal) user.get("credit")).add(amount));
        }
    }

    /** Reserves the amount from the user's credit; null when the credit is short. */
    Transaction reserve(JSONObject user, BigDecimal amount, String operationId) {
        if (!charge(user, amount)) {
            return null;
        }
        Transaction transaction = new Transaction();
        transaction.user = (String) user.get("username");
        transaction.reserved = amount;
        transaction.operationId = operationId;
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    /** Ends a reservation: the held amount goes back, the used amount (may be zero) is charged. */
    void settle(String transactionId, BigDecimal used) {
        Transaction transaction = transactions.remove(transactionId);
        if (transaction != null) {
            JSONObject user = user("username", transaction.user);
            addCredit(user, transaction.reserved.subtract(used));
        }
    }

    /** Price of an accounted job (the terminal server's AccountedJob JSON) from its sheets and pages. */
    BigDecimal price(JSONObject accountedJob) {
        boolean scan = number(accountedJob.get("JobType")) == 3;
        BigDecimal total = BigDecimal.ZERO;
        JSONArray sheets = (JSONArray) accountedJob.get("Sheets");
        for (Iterator i = sheets == null ? new JSONArray().iterator() : sheets.iterator(); i.hasNext();) {
            JSONArray pages = (JSONArray) ((JSONObject) i.next()).get("Pages");
            for (Iterator p = pages == null ? new JSONArray().iterator() : pages.iterator(); p.hasNext();) {
                JSONObject page = (JSONObject) p.next();
                BigDecimal unit = scan ? scanPrice : number(page.get("Color")) == 0 ? bwPrice : colorPrice;
                total = total.add(unit.multiply(BigDecimal.valueOf(number(page.get("Count")))));
            }
        }
        return total;
    }

    /** Price of a print job: its Price when given, else its pages times copies. */
    BigDecimal jobPrice(JSONObject job) {
        if (job.get("Price") != null) {
            return decimal(job.get("Price"));
        }
        JSONObject detail = (JSONObject) job.get("Detail");
        JSONObject options = (JSONObject) job.get("FinishingOptions");
        long copies = Math.max(1, number(options.get("Copies")));
        return bwPrice.multiply(decimal(detail.get("PagesBw"))).add(colorPrice.multiply(decimal(detail.get("PagesColor"))))
                .multiply(BigDecimal.valueOf(copies));
    }

    /** The billing code with the id, searched through the whole tree, with its parent path. */
    List<JSONObject> billingCodePath(Long id) {
        List<JSONObject> path = new ArrayList<JSONObject>();
        if (id != null) {
            findCode(billingCodes, id.longValue(), path);
        }
        return path;
    }

    private boolean findCode(JSONArray codes, long id, List<JSONObject> path) {
        for (Object c : codes == null ? new JSONArray() : codes) {
            JSONObject code = (JSONObject) c;
            path.add(code);
            if (number(code.get("id")) == id || findCode((JSONArray) code.get("children"), id, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** All billing codes of the tree whose code or description contains the pattern (any case). */
    void searchCodes(JSONArray codes, String pattern, List<JSONObject> found) {
        for (Object c : codes == null ? new JSONArray() : codes) {
            JSONObject code = (JSONObject) c;
            String text = (code.get("code") + " " + code.get("description")).toLowerCase();
            if (text.contains(pattern.toLowerCase())) {
                found.add(code);
            }
            searchCodes((JSONArray) code.get("children"), pattern, found);
        }
    }

    JSONObject workflow(long id) {
        for (Object w : workflows) {
            if (number(((JSONObject) w).get("id")) == id) {
                return (JSONObject) w;
            }
        }
        return null;
    }
}
