/*
 * Parses an XML reply of transaction records into a list of LinkedHashMaps, one per TRANDETAIL
 * element in document order. Each map keeps up to nine fields, such as TXNAMT, CRDNO and TXNSTS,
 * under their tag names in the order the tags appear.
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

/**
 * 获取报文字段
 **/
public final class TradeRecordParser {

    //解读码报文
    public static List parseTradeRecords(InputStream stream) throws IOException, XmlPullParserException {
        List list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");

        int eventType = parser.getEventType();
        Map map = null;
        // 1, 2 and 3 are the XmlPullParser constants END_DOCUMENT, START_TAG and END_TAG; the loop
        // ends at the document end, so input with no TRANDETAIL yields an empty list.
        for (; eventType != 1; eventType = parser.next()) {
            switch (eventType) {
                case 2:
                    parser.getName();
                    // A map is opened at the record's start tag and appended to the list at its
                    // end tag, so a record with no known fields still yields an empty map.
                    if ("TRANDETAIL".equals(parser.getName())) {
                        new TranDetail();
                        map = new LinkedHashMap();
                        parser.getAttributeValue(0);
                    }

                    // The else-if chain reads at most one field per start tag, and nextText()
                    // consumes the text and stops on the end tag. A repeated tag overwrites the
                    // earlier value and unknown tags are skipped. Field tags must sit inside a
                    // TRANDETAIL, since map exists only there.
                    if ("TXNAMT".equals(parser.getName())) { // 交易金额
                        map.put("TXNAMT", parser.nextText());
                    } else if ("SYSDAT".equals(parser.getName())) {
                        map.put("SYSDAT", parser.nextText());
                    } else if ("MERNAM".equals(parser.getName())) { // 商户名称
                        map.put("MERNAM", parser.nextText());
                    } else if ("LOGDAT".equals(parser.getName())) { // 交易日期
                        map.put("LOGDAT", parser.nextText());
                    } else if ("LOGNO".equals(parser.getName())) { // 流水号
                        map.put("LOGNO", parser.nextText());
                    } else if ("CRDNO".equals(parser.getName())) { // 卡号
                        map.put("CRDNO", parser.nextText());
                    } else if ("TXNCD".equals(parser.getName())) { // 交易类型
                        map.put("TXNCD", parser.nextText());
                    } else if ("TXNSTS".equals(parser.getName())) { // 交易状态
                        map.put("TXNSTS", parser.nextText());
                    } else if ("GETFLAG".equals(parser.getName())) {
                        map.put("GETFLAG", parser.nextText());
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
        }

        return list;
    }
}
