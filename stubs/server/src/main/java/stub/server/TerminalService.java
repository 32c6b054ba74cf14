// Stand-in for the terminal server's web service that the terminal app's TerminalServer*Communicator
// classes call: POST https://host:port/ricoh/service.asmx/{Method} with a JSON body, answered with
// {"d": value}; failures are answered 500 with {Message, ExceptionType, StackTrace}. Jobs, credit,
// reservations and accounting come from and go to the Store.
package stub.server;

import static stub.server.Store.flag;
import static stub.server.Store.number;
import static stub.server.Store.obj;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;

class TerminalService extends ServerStub.Handler {

    private static final String PREFIX = "/ricoh/service.asmx/";
    private static final int WAITING = 0, PRINTED = 1, FAVORITE = 2;

    private final Store store;

    TerminalService(Store store) {
        this.store = store;
    }

    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(PREFIX) || !"POST".equals(exchange.getRequestMethod())) {
            ServerStub.send(exchange, 404, null, new byte[0]);
            return;
        }
        String text = new String(ServerStub.body(exchange), StandardCharsets.UTF_8).trim();
        JSONObject request = text.length() == 0 ? new JSONObject() : (JSONObject) JSONValue.parseWithException(text);
        JSONObject answer;
        int status = 200;
        try {
            synchronized (store) {
                answer = obj("d", call(path.substring(PREFIX.length()), request));
            }
        } catch (ServiceException e) {
            status = 500;
            answer = obj("Message", e.getMessage(), "ExceptionType", "System.InvalidOperationException", "StackTrace", "   at " + path);
        }
        ServerStub.send(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static class ServiceException extends Exception {
        ServiceException(String message) {
            super(message);
        }
    }

    private Object call(String method, JSONObject r) throws Exception {
        String userName = (String) (r.get("userName") != null ? r.get("userName") : r.get("username"));
        JSONObject user = store.user("username", userName);
        if ("Hello".equals(method)) {
            return "Hello";
        } else if ("RenderString".equals(method)) {
            return bytes(render(String.valueOf(r.get("text")), (int) Math.max(6, number(r.get("fontSize")))));
        } else if ("AccountJob".equals(method)) {
            account((JSONObject) JSONValue.parseWithException((String) r.get("rawMessage")));
            return null;
        } else if ("EstimatePrice".equals(method)) {
            return amount(store.price((JSONObject) JSONValue.parseWithException((String) r.get("rawMessage"))));
        }
        if (user == null) {
            throw new ServiceException("Unknown user [" + userName + "]");
        }
        if ("LoadJobsByFolder".equals(method)) {
            return jobs(userName, (int) number(r.get("folder")), false);
        } else if ("LoadJobsPrintAll".equals(method)) {
            return jobs(userName, WAITING, true);
        } else if ("DeleteJobs".equals(method) || "ToggleFavorite".equals(method)) {
            for (Object id : (JSONArray) r.get("jobIds")) {
                JSONObject job = ownJob(number(id), userName);
                if ("DeleteJobs".equals(method)) {
                    store.jobs.remove(job);
                } else {
                    job.put("IsFavorite", Boolean.valueOf(!flag(job.get("IsFavorite"))));
                }
            }
            return null;
        } else if ("LoadJobDetail".equals(method)) {
            JSONObject job = ownJob(number(r.get("jobId")), userName);
            JSONObject detail = new JSONObject((JSONObject) job.get("Detail"));
            detail.put("PreviewUrl", "/preview/" + job.get("Id"));
            detail.put("Sides", ((JSONObject) job.get("FinishingOptions")).get("Side"));
            detail.put("JobListItem", wire(job));
            return detail;
        } else if ("LoadJobPreview".equals(method)) {
            JSONObject job = ownJob(number(r.get("jobId")), userName);
            return bytes(preview(job, (int) number(r.get("width")), (int) number(r.get("height"))));
        } else if ("SetFinishingOptions".equals(method)) {
            JSONObject job = ownJob(number(r.get("jobId")), userName);
            JSONObject options = (JSONObject) r.get("finishingOptions");
            JSONObject stored = (JSONObject) job.get("FinishingOptions");
            for (String key : new String[] {"Color", "Copies", "Punching", "Side", "Stapling", "PageRange", "Folding", "Binding"}) {
                if (options.get(key) != null) {
                    stored.put(key, options.get(key));
                }
            }
            return wire(job);
        } else if ("Print".equals(method)) {
            if (!"Ready".equals(store.terminal.get("printerStatus"))) {
                return Integer.valueOf(1);
            }
            // jobs released without a credit reservation are paid from the credit when accounted: none prints when it is short
            BigDecimal unreserved = BigDecimal.ZERO;
            for (Object o : (JSONArray) r.get("printJobs")) {
                boolean reserved = false;
                for (Store.Transaction t : store.transactions.values()) {
                    reserved |= t.operationId != null && t.operationId.equals(((JSONObject) o).get("UserCode"));
                }
                unreserved = reserved ? unreserved : unreserved.add(store.jobPrice(ownJob(number(((JSONObject) o).get("JobId")), userName)));
            }
            if (store.hasEntitlement(user) && ((BigDecimal) user.get("credit")).compareTo(unreserved) < 0) {
                return Integer.valueOf(2);
            }
            for (Object o : (JSONArray) r.get("printJobs")) {
                JSONObject job = ownJob(number(((JSONObject) o).get("JobId")), userName);
                job.put("Status", Integer.valueOf(2));
                System.out.println("printed job " + job.get("Id") + " [" + job.get("Title") + "] of " + userName + " with user code " + ((JSONObject) o).get("UserCode"));
            }
            return Integer.valueOf(0);
        } else if ("ReservePrint".equals(method)) {
            JSONArray results = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (Object o : (JSONArray) r.get("reservationRequests")) {
                JSONObject req = (JSONObject) o;
                BigDecimal amount = req.get("Amount") != null ? Store.decimal(req.get("Amount")) : store.jobPrice(ownJob(number(req.get("JobId")), userName));
                total = total.add(amount);
                results.add(reservation(user, amount, (String) req.get("OperationId")));
            }
            return reservationResult(results, total);
        } else if ("ReserveScan".equals(method)) {
            JSONObject req = (JSONObject) r.get("reservationRequest");
            BigDecimal amount = store.price((JSONObject) JSONValue.parseWithException((String) req.get("AccountingData")));
            JSONArray results = new JSONArray();
            results.add(reservation(user, amount, (String) req.get("OperationId")));
            return reservationResult(results, amount);
        } else if ("ReserveCopy".equals(method) || "IncreaseCopy".equals(method)) {
            JSONObject req = (JSONObject) r.get("reservationRequest");
            BigDecimal amount = money((JSONObject) req.get("Amount"));
            Store.Transaction transaction;
            if ("ReserveCopy".equals(method)) {
                transaction = store.reserve(user, amount, (String) req.get("OperationId"));
            } else {
                transaction = store.transactions.get(req.get("TransactionId"));
                if (transaction == null) {
                    throw new ServiceException("Unknown transaction [" + req.get("TransactionId") + "]");
                }
                if (store.charge(user, amount)) {
                    transaction.reserved = transaction.reserved.add(amount);
                } else {
                    transaction = null;
                }
            }
            return obj("Status", Integer.valueOf(transaction == null ? 1 : 0), "TransactionId", transaction == null ? req.get("TransactionId") : transaction.id,
                    "ReservedAmount", amount(transaction == null ? BigDecimal.ZERO : amount));
        } else if ("GetUserBalance".equals(method)) {
            return balance(user);
        } else if ("HasUserEntitlement".equals(method)) {
            return Boolean.valueOf(store.hasEntitlement(user));
        } else if ("GetUserEntitlementSettings".equals(method)) {
            return obj("HasEntitlementAccount", Boolean.valueOf(store.hasEntitlement(user)), "EntitlementBalance", balance(user),
                    "CopyReservationStep", amount(store.copyStep), "CopyBwReservationStep", amount(store.copyStep));
        }
        throw new ServiceException("Unknown web method [" + method + "]");
    }

    private JSONObject ownJob(long id, String userName) throws ServiceException {
        JSONObject job = store.job(id);
        if (job == null || !userName.equals(job.get("Owner"))) {
            throw new ServiceException("Job [" + id + "] of user [" + userName + "] does not exist");
        }
        return job;
    }

    private JSONArray jobs(String userName, int folder, boolean printableOnly) {
        JSONArray result = new JSONArray();
        for (JSONObject job : store.jobs) {
            boolean printed = number(job.get("Status")) == 2;
            boolean inFolder = folder == WAITING ? !printed : folder == PRINTED ? printed : folder != FAVORITE || flag(job.get("IsFavorite"));
            JSONObject wire = wire(job);
            if (userName.equals(job.get("Owner")) && inFolder && (!printableOnly || flag(wire.get("CompatibleWithDevice")))) {
                result.add(wire);
            }
        }
        return result;
    }

    /** A job as the terminal app reads it: the device's allowed finishing flags added, compatibility worked out. */
    private JSONObject wire(JSONObject job) {
        JSONObject result = new JSONObject(job);
        result.remove("Detail");
        JSONObject options = new JSONObject((JSONObject) job.get("FinishingOptions"));
        JSONObject allowed = (JSONObject) store.terminal.get("finishing");
        options.putAll(allowed);
        boolean compatible = flag(job.get("CompatibleWithDevice"))
                && !(number(options.get("Color")) == 2 && !flag(allowed.get("ColorAllowed")))
                && !(number(options.get("Side")) == 1 && !flag(allowed.get("DuplexAllowed")));
        for (String option : new String[] {"Stapling", "Punching", "Folding", "Binding"}) {
            compatible &= number(options.get(option)) == 0 || flag(allowed.get(option + "Allowed"));
        }
        result.put("FinishingOptions", options);
        result.put("CompatibleWithDevice", Boolean.valueOf(compatible));
        return result;
    }

    private JSONObject reservation(JSONObject user, BigDecimal amount, String operationId) {
        Store.Transaction transaction = store.reserve(user, amount, operationId);
        return obj("Sucessful", Boolean.valueOf(transaction != null), "TransactionId", transaction == null ? null : transaction.id, "OperationId", operationId);
    }

    /** All reservations made, or (credit short for one) none: those made are given back. */
    private JSONObject reservationResult(JSONArray results, BigDecimal total) {
        boolean ok = true;
        for (Object o : results) {
            ok &= flag(((JSONObject) o).get("Sucessful"));
        }
        if (!ok) {
            for (Iterator i = results.iterator(); i.hasNext();) {
                JSONObject result = (JSONObject) i.next();
                if (result.get("TransactionId") != null) {
                    store.settle((String) result.get("TransactionId"), BigDecimal.ZERO);
                }
                result.put("Sucessful", Boolean.FALSE);
                result.put("TransactionId", null);
            }
        }
        System.out.println("reservation of " + total + ": " + (ok ? "OK" : "insufficient balance"));
        return obj("ReservationResultEnum", Integer.valueOf(ok ? 0 : 1), "ReservationResults", results);
    }

    /** Records an accounted job; a reservation it names is settled with the job's real price. */
    private void account(JSONObject job) {
        BigDecimal price = store.price(job);
        String transactionId = (String) job.get("TransactionId");
        if (transactionId != null && store.transactions.containsKey(transactionId)) {
            // Status 1 (ERROR): nothing was done, so nothing is charged.
            store.settle(transactionId, number(job.get("Status")) == 1 ? BigDecimal.ZERO : price);
        } else {
            JSONObject user = store.user("username", (String) job.get("UserName"));
            if (user != null) {
                store.addCredit(user, price.negate());
            }
        }
        store.accounted.add(job);
        System.out.println("accounted " + job.toJSONString() + " price " + price);
    }

    private JSONObject balance(JSONObject user) {
        JSONObject result = amount((BigDecimal) user.get("credit"));
        result.put("EntitlementType", Integer.valueOf(store.hasEntitlement(user) ? 0 : 2));
        return result;
    }

    private JSONObject amount(BigDecimal value) {
        // the amounts only: the terminal adds the currency by its own currencyFormat
        String formatted = value.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        return obj("Money", obj("Amount", value, "AmountFormatted", formatted, "Personal", value, "PersonalFormatted", formatted,
                "Virtual", BigDecimal.ZERO, "VirtualFormatted", "0.00"), "Quotas", obj("Values", new JSONArray()));
    }

    private static BigDecimal money(JSONObject amount) {
        JSONObject money = amount == null ? null : (JSONObject) amount.get("Money");
        return money == null ? BigDecimal.ZERO : Store.decimal(money.get("Amount"));
    }

    // ---- images

    private static JSONArray bytes(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        JSONArray result = new JSONArray();
        for (byte b : out.toByteArray()) {
            result.add(Integer.valueOf(b & 0xff));
        }
        return result;
    }

    /** A blank page of the asked size with a frame and the job's title. */
    private static BufferedImage preview(JSONObject job, int width, int height) {
        width = Math.max(16, Math.min(width, 2000));
        return picture(String.valueOf(job.get("Title")), width, Math.max(16, Math.min(height, 2000)), Math.max(8, width / 16), true);
    }

    /** The text as a picture, black on transparent, in a font of the given size. */
    private static BufferedImage render(String text, int fontSize) {
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, fontSize));
        probe.dispose();
        return picture(text, Math.max(1, metrics.stringWidth(text)), metrics.getHeight(), fontSize, false);
    }

    private static BufferedImage picture(String text, int width, int height, int fontSize, boolean page) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (page) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.GRAY);
            g.drawRect(0, 0, width - 1, height - 1);
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, fontSize));
        g.setColor(Color.BLACK);
        g.drawString(text, page ? 4 : 0, g.getFontMetrics().getAscent() + (page ? 4 : 0));
        g.dispose();
        return image;
    }
}
