package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.links.LinkMap;

/**
 * One scan workflow of the workflow list. Its links (for example "detail") come in "_links";
 * anyUserParameters tells whether it has parameters the user fills in.
 */
public class ScanWorkflow
        extends SqtaModelBase {

    private Long id;
    private String name;
    private boolean userInputRequired;
    private boolean anyUserParameters;

    public ScanWorkflow() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUserInputRequired() {
        return userInputRequired;
    }

    public boolean isAnyUserParameters() {
        return anyUserParameters;
    }

    public LinkMap getLinks() {
        return get_links();
    }

    public String toString() {
        return "ScanWorkflow{id=" + id + ", name='" + name + "', userInputRequired=" + userInputRequired + '}';
    }
}
