/*
 * Holds the state shared by Sqta models: the session, a user notification, the embedded terminal,
 * a link map, a redirect URL and a flag for unlocking the printer. Values come in through the
 * constructors or setters and are read back through getters. asMap exposes the fields by
 * reflection as a map keyed by field name, and toString prints all six values.
 */
package com.bridalio.terminal;

import com.bridalio.terminal.embedded.EmbeddedTerminal;
import com.bridalio.terminal.jobs.UserMessage;
import com.bridalio.terminal.links.LinkMap;
import com.bridalio.terminal.session.Session;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of each Sqta model.
 *
 */
public class SqtaModelBase {

    /**
     * The logger is named after the runtime class, so a subclass instance logs under its own name;
     * asMap uses it only to report a field it cannot read.
     */
    private final Logger log=LoggerFactory.getLogger(getClass());

    private EmbeddedTerminal _embedded;


    private LinkMap _links;


    private UserMessage _notification;

    private String redirectUrl;


    private Session _session;


    private boolean unlockPrinter;


    /**
     * Leaves every reference null and unlockPrinter false, so the model is filled in later through
     * the setters.
     */
    public SqtaModelBase() {
        _session = null;
    }


    /**
     * Stores the arguments as given, with no null checks.
     */
    public SqtaModelBase(Session session, UserMessage notifications, EmbeddedTerminal embeddedTerminal, LinkMap links,boolean unlockPrinter) {
        _session = session;
        _notification = notifications;
        _links = links;
        _embedded = embeddedTerminal;
        this.unlockPrinter = unlockPrinter;
    }


    /**
     * Delegates with a null session and unlockPrinter false, so a caller without a session can add
     * one later through set_session.
     */
    public SqtaModelBase(UserMessage notifications, EmbeddedTerminal embeddedTerminal, LinkMap links) {
        this(null, notifications, embeddedTerminal, links,false);
    }

    public LinkMap get_links() {
        return _links;
    }

    public void set_links(LinkMap _links) {
        this._links = _links;
    }

    public EmbeddedTerminal get_embedded() {
        return _embedded;
    }

    public void set_embedded(EmbeddedTerminal _embedded) {
        this._embedded = _embedded;
    }

    public UserMessage get_notification() {
        return _notification;
    }

    public void set_notification(UserMessage notifications) {
        this._notification = notifications;
    }


    public Session get_session() {
        return _session;
    }

    public void set_session(Session session) {
        this._session = session;
    }

    /**
     * Maps all fields declared in this base class to corresponding map.
     *
     * @return Map of all values from fields.
     */
    public Map asMap(){
        Map retval=new HashMap();
        // Reads only fields declared on SqtaModelBase itself, not those of subclasses, and
        // includes the logger, so the keys are log, _embedded, _links, _notification, redirectUrl,
        // _session and unlockPrinter.
        Field[] declaredFields = SqtaModelBase.class.getDeclaredFields();
        for (int i = 0; i <declaredFields.length ; i++) {
            Field field=declaredFields[i];
            try {
                // The private fields can be read here because the call comes from their declaring
                // class; unlockPrinter is boxed to a Boolean.
                retval.put(field.getName(),field.get(this));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out of the map rather than
                // failing the whole conversion.
                log.error("Unable to convert bean field '{}' to map. Details: {}",field.getName(),e.getMessage());
            }
        }
        return retval;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SqtaModelBase, even when the field values match.
        if (o == null || getClass() != o.getClass()) return false;

        SqtaModelBase that = (SqtaModelBase) o;

        // Compares _embedded, _links, _notification, redirectUrl and _session, each null-safely;
        // unlockPrinter is not part of the comparison.
        if (_embedded != null ? !_embedded.equals(that._embedded) : that._embedded != null) return false;
        if (_links != null ? !_links.equals(that._links) : that._links != null) return false;
        if (_notification != null ? !_notification.equals(that._notification) : that._notification != null)
            return false;
        if (redirectUrl != null ? !redirectUrl.equals(that.redirectUrl) : that.redirectUrl != null) return false;
        return _session != null ? _session.equals(that._session) : that._session == null;

    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals, using multiplier 31 and 0 for a null field, so
        // equal objects hash alike.
        int result = _embedded != null ? _embedded.hashCode() : 0;
        result = 31 * result + (_links != null ? _links.hashCode() : 0);
        result = 31 * result + (_notification != null ? _notification.hashCode() : 0);
        result = 31 * result + (redirectUrl != null ? redirectUrl.hashCode() : 0);
        result = 31 * result + (_session != null ? _session.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("SqtaModelBase{").append("_embedded=").append(_embedded).append(", _links=").append(_links).append(", _notification=").append(_notification).append(", redirectUrl='").append(redirectUrl).append('\'').append(", _session=").append(_session).append(", unlockPrinter=").append(unlockPrinter).append('}').toString();
    }

    public boolean isUnlockPrinter() {
        return unlockPrinter;
    }

	public void setUnlockPrinter(boolean unlockPrinter) {
		this.unlockPrinter = unlockPrinter;
	}

}
