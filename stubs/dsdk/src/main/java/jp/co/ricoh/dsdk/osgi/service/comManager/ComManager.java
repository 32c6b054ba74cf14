/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.osgi.service.comManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

import jp.co.ricoh.dsdk.xlet.XletContext;

/**
 * Message channel between the Xlet and its peer (the servlet) on the device.
 * Host side: deliver(message) hands a message (e.g. "CARD id", "CONFIG", "IS_XLET_READY", a
 * String[] or byte[]) to the registered MessageListeners; what the Xlet sends (sendMessage) is
 * queued as a Message and handed to an outbound listener if set; setPeerActive(productId, b)
 * calls the StatueListeners registered for that product ID.
 */
public class ComManager {
    /** A message the Xlet sent: target product ID and data (String, String[] or Properties). */
    public static final class Message {
        private final String productId;
        private final Object data;

        Message(String productId, Object data) {
            this.productId = productId;
            this.data = data;
        }

        public String getProductId() {
            return productId;
        }

        public Object getData() {
            return data;
        }

        public String toString() {
            Object d = data instanceof String[] ? java.util.Arrays.asList((String[]) data) : data;
            return productId + ": " + d;
        }
    }

    /** Receives what the Xlet sends. */
    public interface OutboundListener {
        void sent(Message message);
    }

    private static final ComManager INSTANCE = new ComManager();

    private final List registered = new ArrayList();
    private final List listeners = new ArrayList();
    private final Map statueListeners = new HashMap();
    private final LinkedBlockingQueue outbound = new LinkedBlockingQueue();
    private volatile OutboundListener outboundListener;

    private ComManager() {
    }

    public static ComManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registry(XletContext context) {
        if (!registered.contains(context)) {
            registered.add(context);
        }
    }

    public synchronized void unregistry(XletContext context) {
        registered.remove(context);
    }

    public synchronized void addListener(XletContext context, MessageListener listener) {
        if (!registered.contains(context)) {
            throw new IllegalStateException("Xlet context not registered");
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(XletContext context, MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addRegStatueListener(String productId, StatueListener listener) {
        List l = (List) statueListeners.get(productId);
        if (l == null) {
            l = new ArrayList();
            statueListeners.put(productId, l);
        }
        l.add(listener);
    }

    public synchronized void removeRegStatueListener(String productId, StatueListener listener) {
        List l = (List) statueListeners.get(productId);
        if (l != null) {
            l.remove(listener);
        }
    }

    public void sendMessage(String productId, String message) {
        send(productId, message);
    }

    public void sendMessage(String productId, String[] data) {
        send(productId, data);
    }

    public void sendMessage(String productId, Properties data) {
        send(productId, data);
    }

    private void send(String productId, Object data) {
        Message m = new Message(productId, data);
        OutboundListener l = outboundListener;
        if (l != null) {
            l.sent(m);
        } else {
            outbound.add(m);
        }
    }

    /** Host side: hands a message to every registered MessageListener, in order. */
    public void deliver(Object message) {
        Object[] copy;
        synchronized (this) {
            copy = listeners.toArray();
        }
        for (int i = 0; i < copy.length; i++) {
            ((MessageListener) copy[i]).processor(message);
        }
    }

    /** Host side: receives the Xlet's messages from now on (null = queue them again). */
    public void setOutboundListener(OutboundListener listener) {
        outboundListener = listener;
    }

    /** Host side: the next queued message the Xlet sent, waiting up to timeoutMillis; null if none. */
    public Message takeSent(long timeoutMillis) throws InterruptedException {
        return (Message) outbound.poll(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Host side: tells the StatueListeners of a product ID that the peer became active (true) or stopped. */
    public void setPeerActive(String productId, boolean active) {
        Object[] copy;
        synchronized (this) {
            List l = (List) statueListeners.get(productId);
            copy = l == null ? new Object[0] : l.toArray();
        }
        for (int i = 0; i < copy.length; i++) {
            if (active) {
                ((StatueListener) copy[i]).activeProcess();
            } else {
                ((StatueListener) copy[i]).stopProcess();
            }
        }
    }
}
