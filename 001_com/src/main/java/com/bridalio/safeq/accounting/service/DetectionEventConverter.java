/*
 * Turns the Ricoh SDK detection events for copy, print, scan, fax receive and fax send into
 * DetectedPage values. Copy, print and fax receive read duplex mode, count, colour mode, paper
 * size and paper kind from the event. These three share the two private helpers for colour and
 * media type. Scan and fax send read only a count, plus colour for scan, and fill the other fields
 * with fixed front, A4 and plain defaults. The class keeps no state besides its logger, so calls
 * can come in any order.
 */
package com.bridalio.safeq.accounting.service;

import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.enums.MediaType;
import com.bridalio.safeq.accounting.entity.enums.PageColor;
import com.bridalio.safeq.accounting.entity.enums.PaperSize;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.auth.external.ColorModeName;
import jp.co.ricoh.dsdk.auth.external.DetectionCopyEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionPrinterEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionScannerEvent;
import jp.co.ricoh.dsdk.auth.external.DuplexModeName;

/**
 * Class for conversion of events from recognized by Ricoh SKD to DetectedPage.
 * 
 */
public class DetectionEventConverter {

    private final Log log = LoggerFactory.getLogger(this);

    public DetectionEventConverter() {

    }

    /**
     * Converts copy event to detected page. Copy input is from device scanner and it's no MFP counted. MFP counter can
     * be triggered only by output (printing).
     * @param event event from detection system
     * @return detected page
     */
    public DetectedPage convertCopyDetectionEvent(DetectionCopyEvent event) {
        // Only the CHARGE_FACE_1 duplex mode counts as a front page; every other duplex mode gives
        // false.
        boolean isFront = event.getDuplexMode().equals(DuplexModeName.CHARGE_FACE_1);
        int count = event.getCount();
        PageColor color = resolvePageColor(event.getColorMode());
        // The paper size goes through PaperSize.valueOf on the event's raw value, so the event
        // must carry a value PaperSize accepts.
        PaperSize paperSize = PaperSize.valueOf(event.getPaperSize());
        MediaType mediaType = resolveMediaType(event.getPaperKind());

        return new DetectedPage(isFront, count, color, paperSize, mediaType);
    }

    /**
     * Converts print event to detected page.
     * @param event
     * @return detected page
     */
    public DetectedPage convertPrintDetectionEvent(DetectionPrinterEvent event) {
        // Same field-by-field mapping as convertCopyDetectionEvent, including the front-page,
        // colour and media-type rules.
        boolean isFront = event.getDuplexMode().equals(DuplexModeName.CHARGE_FACE_1);
        int count = event.getCount();
        PageColor color = resolvePageColor(event.getColorMode());
        PaperSize paperSize = PaperSize.valueOf(event.getPaperSize());
        MediaType mediaType = resolveMediaType(event.getPaperKind());

        return new DetectedPage(isFront, count, color, paperSize, mediaType);
    }

    /**
     * Only count and colour are read from a scan event; the page is always recorded as front, A4
     * and PLAIN.
     */
    public DetectedPage convertScanDetectionEvent(DetectionScannerEvent event) {
        int count = event.getCount();
        PageColor color = resolvePageColor(event.getColorMode());
        return new DetectedPage(true, count, color, PaperSize.A4, MediaType.PLAIN);
    }

    /**
     * CHARGE_BLACK and CHARGE_MONO_COLOR both give BLACK_WHITE, and CHARGE_TWIN_COLOR gives
     * MEDIUM_COLOR. CHARGE_FULL_COLOR, like any mode not listed, ends as FULL_COLOR through the
     * initial default.
     */
    private PageColor resolvePageColor(ColorModeName colorMode) {
        PageColor color = PageColor.FULL_COLOR;
        if (colorMode.equals(ColorModeName.CHARGE_BLACK) || colorMode.equals(ColorModeName.CHARGE_MONO_COLOR)) {
            color = PageColor.BLACK_WHITE;
        } else if (colorMode.equals(ColorModeName.CHARGE_FULL_COLOR)) {
            color = PageColor.FULL_COLOR;
        } else if (colorMode.equals(ColorModeName.CHARGE_TWIN_COLOR)) {
            color = PageColor.MEDIUM_COLOR;
        }

        return color;
    }

    private MediaType resolveMediaType(int paperKind) {
        MediaType mediaType = MediaType.PLAIN;

        // Paper kinds 0 and 1, and any negative value, stay PLAIN; anything above 1, for example
        // 3, becomes NON_STANDARD.
        if (paperKind > 1) {
            mediaType = MediaType.NON_STANDARD;
        }

        log.debug(new StringBuffer().append("Resolving media type. Raw media type value: [")
                .append(paperKind).append("], parsed media type: [")
                .append(mediaType).append("].").toString());

        return mediaType;
    }

    public DetectedPage convertFaxReceiveEvent(DetectionFaxReceiveEvent event) {
        // Fax receive uses the same full mapping as copy and print.
        boolean isFront = event.getDuplexMode().equals(DuplexModeName.CHARGE_FACE_1);
        int count = event.getCount();
        PageColor color = resolvePageColor(event.getColorMode());
        PaperSize paperSize = PaperSize.valueOf(event.getPaperSize());
        MediaType mediaType = resolveMediaType(event.getPaperKind());

        return new DetectedPage(isFront, count, color, paperSize, mediaType);
    }

    /**
     * Fax send reads only the send count and always records a front, black-and-white, A4, plain
     * page.
     */
    public DetectedPage convertFaxSendEvent(DetectionFaxSendEvent event) {
        int count = event.getSendCount();
        return new DetectedPage(true, count, PageColor.BLACK_WHITE, PaperSize.A4, MediaType.PLAIN);
    }

}
