/*
 * Holds one step of terminal authentication: the method in use, the current step name, its result,
 * a timeout, the card-registration mode, credentials, print-all flags and a status. It extends the
 * shared model base, and asMap adds every field declared here to the map the base produces, using
 * the Java field names as keys. equals and hashCode both call the base versions first and then
 * fold in the same set of fields, including the logger, so the two stay consistent. toString lists
 * the data fields but not the logger or base state.
 */
package com.bridalio.terminal.authentication;

import com.bridalio.terminal.SqtaModelBase;

import java.lang.reflect.Field;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationStep extends SqtaModelBase {
    /**
     * This is an instance field, so getDeclaredFields in asMap picks it up, and it is compared in
     * equals and hashed in hashCode like the data fields.
     */
    private final Logger log = LoggerFactory.getLogger(getClass());

    private String authenticationMethod;
    private Result authenticationResult;
    /**
     * Primitive, so an unset timeout reads as 0 rather than null.
     */
    private int authenticationTimeout;
    private String cardRegistrationMode;
    private String currentAuthenticationStep;
    private Credentials credentials;
    /**
     * The map key that asMap writes for this field is "isPrintAllVisible", following the field
     * name rather than the getter.
     */
    private boolean isPrintAllVisible;
    private boolean printAll;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public String getCurrentAuthenticationStep() {
        return currentAuthenticationStep;
    }

    public Result getAuthenticationResult() {
        return authenticationResult;
    }

    public String getCardRegistrationMode() {
        return cardRegistrationMode;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public void setAuthenticationResult(Result authenticationResult) {
        this.authenticationResult = authenticationResult;
    }

    public int getAuthenticationTimeout() {
        return authenticationTimeout;
    }

    public void setAuthenticationTimeout(int authenticationTimeout) {
        this.authenticationTimeout = authenticationTimeout;
    }

    public boolean isPrintAllVisible() {
        return isPrintAllVisible;
    }

    public void setCardRegistrationMode(String cardRegistrationMode) {
        this.cardRegistrationMode = cardRegistrationMode;
    }

    public void setCurrentAuthenticationStep(String currentAuthenticationStep) {
        this.currentAuthenticationStep = currentAuthenticationStep;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setPrintAllVisible(boolean printAllVisible) {
        isPrintAllVisible = printAllVisible;
    }

    public boolean isPrintAll() {
        return printAll;
    }

    public void setPrintAll(boolean printAll) {
        this.printAll = printAll;
    }

    @Override
    public Map asMap() {
        Map retval = super.asMap();

        // Only fields declared on this class are listed, not those of the base class, and
        // reflection does not fix their order, so callers must not rely on the order in which
        // these keys are added.
        Field[] fields = AuthenticationStep.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            try {
                // Put overwrites any entry the base map already has under the same key. Private
                // fields are readable here because the reflective access comes from the declaring
                // class itself.
                retval.put(field.getName(), field.get(this));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out, and the remaining fields are
                // still copied.
                log.error("Unable to convert bean field '{}' to map. Details: {}", field.getName(), e.getMessage());
            }

        }
        return retval;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base state is compared first, so two steps with equal fields but different base data are
        // unequal.
        if (!super.equals(o)) return false;

        final AuthenticationStep that = (AuthenticationStep) o;

        if (getAuthenticationTimeout() != that.getAuthenticationTimeout()) return false;
        if (isPrintAllVisible() != that.isPrintAllVisible()) return false;
        if (isPrintAll() != that.isPrintAll()) return false;
        // The null-safe comparisons that follow treat two nulls as a match, and a null against a
        // non-null as a mismatch.
        if (log != null ? !log.equals(that.log) : that.log != null) return false;
        if (getAuthenticationMethod() != null ? !getAuthenticationMethod().equals(that.getAuthenticationMethod()) : that.getAuthenticationMethod() != null) return false;
        if (getAuthenticationResult() != null ? !getAuthenticationResult().equals(that.getAuthenticationResult()) : that.getAuthenticationResult() != null) return false;
        if (getCardRegistrationMode() != null ? !getCardRegistrationMode().equals(that.getCardRegistrationMode()) : that.getCardRegistrationMode() != null) return false;
        if (getCurrentAuthenticationStep() != null ? !getCurrentAuthenticationStep().equals(that.getCurrentAuthenticationStep()) : that.getCurrentAuthenticationStep() != null) return false;
        if (getCredentials() != null ? !getCredentials().equals(that.getCredentials()) : that.getCredentials() != null) return false;
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;

        return true;

    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in each field compared by equals, each step
        // multiplying by 31 and adding the field's hash, with true counted as 1, and false and
        // null as 0.
        int result = super.hashCode();
        result = 31 * result + (log != null ? log.hashCode() : 0);
        result = 31 * result + (getAuthenticationMethod() != null ? getAuthenticationMethod().hashCode() : 0);
        result = 31 * result + (getAuthenticationResult() != null ? getAuthenticationResult().hashCode() : 0);
        result = 31 * result + getAuthenticationTimeout();
        result = 31 * result + (getCardRegistrationMode() != null ? getCardRegistrationMode().hashCode() : 0);
        result = 31 * result + (getCurrentAuthenticationStep() != null ? getCurrentAuthenticationStep().hashCode() : 0);
        result = 31 * result + (getCredentials() != null ? getCredentials().hashCode() : 0);
        result = 31 * result + (isPrintAllVisible() ? 1 : 0);
        result = 31 * result + (isPrintAll() ? 1 : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        return result;

    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null fields print as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("AuthenticationStep");
        sb.append("{authenticationMethod='").append(authenticationMethod).append('\'');
        sb.append(", authenticationResult=").append(authenticationResult);
        sb.append(", authenticationTimeout=").append(authenticationTimeout);
        sb.append(", cardRegistrationMode='").append(cardRegistrationMode).append('\'');
        sb.append(", currentAuthenticationStep='").append(currentAuthenticationStep).append('\'');
        sb.append(", credentials=").append(credentials);
        sb.append(", isPrintAllVisible=").append(isPrintAllVisible);
        sb.append(", printAll=").append(printAll);
        sb.append(", status='").append(status).append('\'');
        sb.append('}');
        return sb.toString();

    }
}
