/*
 * Detail of one scan workflow: identity and description, destination, four scan options (side,
 * color, file type, resolution), each with a boolean flag marking it locked, plus the scan
 * settings and the workflow's parameters. It is a plain mutable model on top of the base response
 * fields. Values come in through the full constructor or the setters and go out unchanged through
 * the getters.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

import java.util.Arrays;

public class ScanWorkflowDetailResponse
        extends SqtaModelBase {

    /**
     * Boxed, so an absent id stays null, while the lock flags are primitives that default to
     * false.
     */
    private Long id;
    private String name;
    private String description;
    private String destination;
    /**
     * The options are free strings here; nothing limits their values.
     */
    private String side;
    /**
     * Each lock flag follows the option it belongs to; sidesLocked goes with side.
     */
    private boolean sidesLocked;
    private String color;
    private boolean colorLocked;
    private String fileType;
    private boolean fileTypeLocked;
    private String resolution;
    private boolean resolutionLocked;
    /**
     * The same settings type that ScanResponse carries.
     */
    private ScanSettings scanSettings;
    /**
     * May be null; getParameters returns it as stored, with no empty-array default.
     */
    private ScanWorkflowParameter[] parameters;

    /**
     * The no-argument form leaves every reference null and every lock flag false.
     */
    public ScanWorkflowDetailResponse() {
    }

    /**
     * The arguments come in option and flag pairs in field order: side, color, file type,
     * resolution, then settings and parameters.
     */
    public ScanWorkflowDetailResponse(Long id, String name, String description, String destination,
                                      String side, boolean sidesLocked,
                                      String color, boolean colorLocked,
                                      String fileType, boolean fileTypeLocked,
                                      String resolution, boolean resolutionLocked,
                                      ScanSettings scanSettings,
                                      ScanWorkflowParameter[] parameters) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.destination = destination;
        this.side = side;
        this.sidesLocked = sidesLocked;
        this.color = color;
        this.colorLocked = colorLocked;
        this.fileType = fileType;
        this.fileTypeLocked = fileTypeLocked;
        this.resolution = resolution;
        this.resolutionLocked = resolutionLocked;
        // Settings and parameters are kept by reference.
        this.scanSettings = scanSettings;
        this.parameters = parameters;
    }

    public Long getId() {
        return id;
    }

    /**
     * Each setter overwrites a single field and checks nothing.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public boolean isSidesLocked() {
        return sidesLocked;
    }

    public void setSidesLocked(boolean sidesLocked) {
        this.sidesLocked = sidesLocked;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isColorLocked() {
        return colorLocked;
    }

    public void setColorLocked(boolean colorLocked) {
        this.colorLocked = colorLocked;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isFileTypeLocked() {
        return fileTypeLocked;
    }

    public void setFileTypeLocked(boolean fileTypeLocked) {
        this.fileTypeLocked = fileTypeLocked;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isResolutionLocked() {
        return resolutionLocked;
    }

    public void setResolutionLocked(boolean resolutionLocked) {
        this.resolutionLocked = resolutionLocked;
    }

    /**
     * Returns the stored array itself, so callers should test for null, and changes they make show
     * in this object.
     */
    public ScanWorkflowParameter[] getParameters() {
        return parameters;
    }

    public void setParameters(ScanWorkflowParameter[] parameters) {
        this.parameters = parameters;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }

    public String toString() {
        // Id, name, description and destination are single-quoted and the other values printed
        // bare; the parameter array is listed through Arrays.asList, or printed as null when
        // absent.
        return "ScanWorkflow{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", destination='" + destination + '\'' +
                ", side=" + side +
                ", sidesLocked=" + sidesLocked +
                ", color=" + color +
                ", colorLocked=" + colorLocked +
                ", fileType=" + fileType +
                ", fileTypeLocked=" + fileTypeLocked +
                ", resolution=" + resolution +
                ", resolutionLocked=" + resolutionLocked +
                ", parameters=" + (parameters == null ? null : Arrays.asList(parameters)) +
                '}';
    }
}
