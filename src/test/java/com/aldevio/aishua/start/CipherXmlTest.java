/*
 * Builds a two-field message as XML, encrypts it with a key made from the MD5 hex of a seed, then
 * decrypts it and parses it back into a map. It checks that both values survive, including the &
 * and < that XML must escape. Decrypting with a key from another seed gives an empty string rather
 * than an exception.
 */
package com.aldevio.aishua.start;

import static org.junit.Assert.assertEquals;

import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Every call to the server rests on this: XML out, encrypted, decrypted, parsed back. */
@RunWith(RobolectricTestRunner.class)
public class CipherXmlTest {

    /**
     * Runs the text through a fresh SAX reader whose content handler collects element values into
     * the map it returns.
     */
    private static Map parse(String xml) throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        MapXmlHandler handler = new MapXmlHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler.getValues();
    }

    @Test
    public void aMessageComesBackWholeUnderTheSameKeyAndNotUnderAnother() throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("TRANCODE", "199002");
        map.put("RSPMSG", "用户密码错误 & <再试>");
        String key = Md5Util.md5Hex("YOUR_CIPHER_KEY");
        String sent = CipherUtil.encrypt(XmlBuilder.toXml(map), key);

        Map values = parse(CipherUtil.decrypt(sent, key));
        assertEquals("199002", values.get("TRANCODE"));
        assertEquals("用户密码错误 & <再试>", values.get("RSPMSG"));
        assertEquals("", CipherUtil.decrypt(sent, Md5Util.md5Hex("YOUR_KEY_SEED")));
    }
}
