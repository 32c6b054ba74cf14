/*
 * Checks three boundaries of the accounting data. JSONAccountedJob.serialize must emit its codes
 * as Integer values. An AccountedJob must come back from Java serialization in a form
 * AccountingSummary can use. The server-side value types must classify edge inputs. Each test
 * builds its objects directly and needs no server or device.
 */
package com.bridalio.safeq.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.entitlement.Money;
import com.bridalio.safeq.accounting.entity.entitlement.QuotaItem;
import com.bridalio.safeq.accounting.entity.entitlement.QuotaOperation;
import com.bridalio.safeq.accounting.entity.entitlement.Quotas;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.entity.enums.MediaType;
import com.bridalio.safeq.accounting.entity.enums.PageColor;
import com.bridalio.safeq.accounting.entity.enums.PaperSize;
import com.bridalio.safeq.accounting.fax.FaxInformation;
import com.bridalio.safeq.accounting.fax.FaxUtils;
import com.bridalio.safeq.accounting.session.AccountingData;
import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAccountedJob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Accounted jobs reach the terminal server as numbers, and survive the backup store (Java
 * serialization) as the same types. The server's amounts and reservation answers are read back:
 * a reservation step of used-up quotas is zero, an unknown status a serialization error.
 */
class AccountingWireTest {

    @Test
    void faxJobIsSentWithNumericTypes() {
        // The job name and fax type come from FaxUtils, so this test also pins what those helpers
        // feed into the serializer; the fax number travels inside FaxInformation.
        AccountedJob job = new AccountedJob(JobType.FAX_OUTGOING, FaxUtils.getJobNameBy(JobType.FAX_OUTGOING), "T-1", "alice",
                new FaxInformation(FaxUtils.convertLineTypeToFaxType(1), "123"));
        // PaperSize.valueOf gets the lower-case "a4" here, so the PaperFormat checked below
        // depends on that lookup accepting this spelling.
        job.addPage(new DetectedPage(true, 2, PageColor.FULL_COLOR, PaperSize.valueOf("a4"), MediaType.NON_STANDARD));

        JSONObject json = JSONAccountedJob.serialize(job);

        // The expected codes are Integer objects, so a serializer that put Long or String values
        // into the JSONObject would fail these equals checks.
        assertEquals(Integer.valueOf(5), json.get("JobType"));
        assertEquals(Integer.valueOf(2), json.get("FaxType"));
        assertEquals(Integer.valueOf(0), json.get("Status"));
        // Pages sit inside Sheets: the first sheet carries paper format and media type, and each
        // page under it carries its own colour code.
        JSONObject sheets = (JSONObject) ((JSONArray) json.get("Sheets")).get(0);
        assertEquals(Integer.valueOf(2), sheets.get("PaperFormat"));
        assertEquals(Integer.valueOf(1), sheets.get("MediaType"));
        assertEquals(Integer.valueOf(2), ((JSONObject) ((JSONArray) sheets.get("Pages")).get(0)).get("Color"));
        // An unrecognised paper name must map to UNKNOWN instead of throwing.
        assertEquals(PaperSize.UNKNOWN, PaperSize.valueOf("Tabloid-X"));
    }

    @Test
    void restoredJobCountsInTheSessionSummary() throws Exception {
        AccountedJob job = new AccountedJob(7L, JobType.PRINT, "T-1", "alice", "doc");
        job.addPage(new DetectedPage(true, 3, PageColor.BLACK_WHITE, PaperSize.A4, MediaType.PLAIN));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(job);
        out.close();
        // Writing to a byte array and reading it back runs the same Java serialization the backup
        // store relies on; a field that cannot be serialized anywhere in the job or its pages
        // would make writeObject throw.
        AccountedJob restored = (AccountedJob) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        AccountingSummary summary = new AccountingSummary();
        summary.addAccountingData(restored, new BigDecimal("1.50"));
        AccountingData print = summary.getAccountingData(JobType.PRINT);
        // BigDecimal.equals also compares scale, so the summary must keep the price as given:
        // 1.50, not 1.5.
        assertEquals(new BigDecimal("1.50"), print.getTotalPrice());
    }

    @Test
    void usedUpQuotaStepIsZero() {
        Quotas quotas = new Quotas(new QuotaItem[]{new QuotaItem(QuotaOperation.COPY, 0)});
        // A quota item with amount 0, together with a Money from its no-argument constructor, must
        // count as a zero step.
        assertTrue(new TransactionAmount(new Money(), quotas).isZeroOrEmpty());
    }

    @Test
    void unknownReservationStatusIsASerializationError() {
        // Status 99 is not a known reservation result, so parseJson must throw
        // SerializationException instead of returning a result.
        assertThrows(SerializationException.class,
                () -> CreateReservationResult.parseJson("{\"ReservationResultEnum\":99,\"ReservationResults\":[]}"));
    }
}
