/*
 * Parses an XML reply into a list of maps, one per TRANDETAIL element in document order, keeping
 * only the four fields chosen when the parser is built.
 */
package com.aldevio.aishua.request;

import android.util.Xml;

import com.aldevio.aishua.data.model.TranDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TradeFieldParser {
    private String[] fieldNames;
    private int kind;

    public TradeFieldParser(int kind) {
        this.kind = kind;
        // kind 1 selects the first field set; every other value, such as 0 or 2, selects SYSDAT,
        // ACTUALAMT, TXNSTS and CRDNO.
        if (kind == 1) {
            this.fieldNames = new String[]{"CREATEDATETIME", "PAYAMT", "FEEAMT", "STATUS"};
        } else {
            this.fieldNames = new String[]{"SYSDAT", "ACTUALAMT", "TXNSTS", "CRDNO"};
        }
    }

    //解读码报文
    public final List parse(InputStream stream)
            throws IOException,
            XmlPullParserException {

        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        Map map = null;

        // Re-reads the current event on each pass and advances at the bottom; stopping at 1
        // (END_DOCUMENT) means input without records gives an empty list.
        while (parser.getEventType() != 1) {
            switch (parser.getEventType()) {
                case 2:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }
                    // All four names are checked, and since they differ at most one matches.
                    // nextText() leaves the parser on that element's end tag before next() moves
                    // on. Field tags must sit inside a TRANDETAIL, where map is created.
                    int j = 0;
                    while (j < this.fieldNames.length) {
                        if (this.fieldNames[j].equals(parser.getName())) {
                            map.put(this.fieldNames[j], parser.nextText());
                        }
                        j++;
                    }
                    break;
                case 3:
                    parser.getName();
                    if ("TRANDETAIL".equals(parser.getName())) {
                        list.add(map);
                        map = null;
                    }
                    break;
                default:
                    break;
            }
            parser.next();
        }

        return list;
    }
}
