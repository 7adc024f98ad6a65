/*
 * Feeds the daybook parser and the history parser an in-memory XML reply with a success code and a
 * TRANDETAILS list, then checks which fields each record's map keeps. The daybook parser keeps
 * every field a record has. The history parser, built with a kind number, keeps only that kind's
 * fields, so the same records give different maps for each kind.
 */
package com.aldevio.aishua.daybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldevio.aishua.request.TradeFieldParser;
import com.aldevio.aishua.request.TradeRecordParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordParserTest {

    private static InputStream reply(String records) throws Exception {
        // Wraps the given TRANDETAIL elements in the reply envelope, encoded as UTF-8 to match the
        // declaration so the Chinese text parses back intact; an empty string gives an empty
        // TRANDETAILS.
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><EPOSPROTOCOL><RSPCOD>00</RSPCOD>"
                + "<RSPMSG>交易成功</RSPMSG><TRANDETAILS>" + records + "</TRANDETAILS></EPOSPROTOCOL>").getBytes("UTF-8"));
    }

    @Test
    public void daybookParserGivesOneMapPerRecordAndNoneForAnEmptyList() throws Exception {
        // Both records carry NO="1" and still come back as two maps; the second record has only
        // three fields.
        List list = TradeRecordParser.parseTradeRecords(reply(
                "<TRANDETAIL NO=\"1\"><TXNAMT>000000001234</TXNAMT><SYSDAT>20240310093000</SYSDAT><MERNAM>小王便利店</MERNAM>"
                + "<LOGDAT>20240310</LOGDAT><LOGNO>000001</LOGNO><CRDNO>6222021234567890</CRDNO><TXNCD>0200000000</TXNCD>"
                + "<TXNSTS>S</TXNSTS><GETFLAG>0</GETFLAG></TRANDETAIL>"
                + "<TRANDETAIL NO=\"1\"><TXNAMT>000000050000</TXNAMT><LOGNO>000002</LOGNO><TXNSTS>F</TXNSTS></TRANDETAIL>"));
        assertEquals(2, list.size());
        Map first = (Map) list.get(0);
        // Each of the first record's nine child elements becomes an entry, kept as a raw string
        // with its zero-padding.
        assertEquals(9, first.size());
        assertEquals("000000001234", first.get("TXNAMT"));
        assertEquals("小王便利店", first.get("MERNAM"));
        assertEquals("0", first.get("GETFLAG"));
        Map second = (Map) list.get(1);
        assertEquals("000002", second.get("LOGNO"));
        assertEquals("F", second.get("TXNSTS"));
        // A field that a record lacks is absent from its map, not empty.
        assertEquals(null, second.get("SYSDAT"));

        assertTrue(TradeRecordParser.parseTradeRecords(reply("")).isEmpty());
    }

    @Test
    public void historyParserReadsTheFieldsOfItsKind() throws Exception {
        String records = "<TRANDETAIL NO=\"1\"><CREATEDATETIME>20240301101500</CREATEDATETIME><PAYAMT>200.00</PAYAMT>"
                + "<FEEAMT>0</FEEAMT><STATUS>1</STATUS><SYSDAT>20240301101500</SYSDAT></TRANDETAIL>"
                + "<TRANDETAIL NO=\"1\"><SYSDAT>20240302101500</SYSDAT><ACTUALAMT>70.00</ACTUALAMT><TXNSTS>S</TXNSTS>"
                + "<CRDNO>4367421234567890</CRDNO></TRANDETAIL>";
        // Kind 1 keeps four of the first record's five fields and none of the second's, yet still
        // adds an empty map for the second, so list positions match record positions.
        List withdrawals = new TradeFieldParser(1).parse(reply(records));
        assertEquals(2, withdrawals.size());
        Map first = (Map) withdrawals.get(0);
        assertEquals(4, first.size());
        assertEquals("200.00", first.get("PAYAMT"));
        assertEquals("1", first.get("STATUS"));
        assertTrue(((Map) withdrawals.get(1)).isEmpty());

        // Kind 2 on the same records takes SYSDAT from the first record and keeps all four fields
        // of the second.
        List repays = new TradeFieldParser(2).parse(reply(records));
        assertEquals("20240301101500", ((Map) repays.get(0)).get("SYSDAT"));
        Map second = (Map) repays.get(1);
        assertEquals(4, second.size());
        assertEquals("4367421234567890", second.get("CRDNO"));
        assertEquals("70.00", second.get("ACTUALAMT"));

        // An empty list gives an empty result for kind 3 as well.
        assertTrue(new TradeFieldParser(3).parse(reply("")).isEmpty());
    }
}
