/*
 * Extends the shared model base with the authenticated user's name and whether they may manage 3D
 * printing. The full constructor hands the session, notifications, embedded terminal, links and
 * unlock flag to the base and keeps only the two extra fields itself.
 */
package com.bridalio.terminal.authentication;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.EmbeddedTerminal;
import com.bridalio.terminal.jobs.UserMessage;
import com.bridalio.terminal.links.LinkMap;
import com.bridalio.terminal.session.Session;

public class PostAuthentication extends SqtaModelBase {

    private String username;
    /**
     * Boxed, so it can be null when unset, and toString then prints null.
     */
    private Boolean canManagePrint3D;

    public PostAuthentication() {
    }

    public PostAuthentication(String username, Boolean canManagePrint3D, Session session, UserMessage notifications, EmbeddedTerminal embeddedTerminal, LinkMap links, boolean unlockPrinter) {
        super(session, notifications, embeddedTerminal, links, unlockPrinter);
        this.username = username;
        this.canManagePrint3D = canManagePrint3D;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Post authentication");
        sb.append(" {userName=").append(getUsername());
        sb.append(", canManagePrint3D=").append(getCanManagePrint3D());
        // The embedded and link parts come from the base class getters.
        sb.append(", _embedded='").append(get_embedded()).append('\'');
        sb.append(", _links='").append(get_links()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getCanManagePrint3D() {
        return canManagePrint3D;
    }

    public void setCanManagePrint3D(Boolean canManagePrint3D) {
        this.canManagePrint3D = canManagePrint3D;
    }
}
