package com.bridalio.terminal.links;

/**
 * One named link of a model (an item of LinkMap) or a folder of a job list.
 */
public class Link {

    private String href;

    public Link() {
    }

    public String getHref() {
        return href;
    }

    public String toString() {
        return "Link{href='" + href + "'}";
    }
}
