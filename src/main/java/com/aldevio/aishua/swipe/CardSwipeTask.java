/*
 * Runs one card-reader payment or query in the background and sends the outcome back to the
 * calling screen. runTransaction picks a transaction code from MyApplication.lastActivityName and
 * reads the reader's PSAM and terminal numbers. It then asks the reader for a swipe and PIN, and
 * has the reader compute a MAC over a digit string built from the code, amount, sequence number,
 * time and PSAM number. For SwipeCardActivity and SuperAuthActivity2 it stops there and returns
 * "goSign"; for the other screens it signs, encrypts and posts a field map, then decrypts and
 * parses the XML reply. The Handler gets "OnWaitingOper" before the swipe and "dealing" before the
 * post, and onPostExecute turns the returned string (null on success) into a new screen or an
 * activity result.
 */
package com.aldevio.aishua.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.pos.protocol.ReaderResponse;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class CardSwipeTask extends BaseAsyncTask {

    /**
     * Default transaction code from the constructor; runTransaction overwrites it for every screen
     * it recognises except SwipeCardActivity.
     */
    private String tranCode = "";
    private String track = "";
    private String pinBlock = "";
    private String amount = "";
    private String mac = "";
    /**
     * Set to null by the constructor and only read by onPostExecute, which sends it as LOGNO when
     * the code is 199006.
     */
    private String lastLogNo = "";
    /**
     * Filled from the reply's LOGNO field, and only when the code is 199053 and RSPCOD is "00".
     */
    private String logNo = "";
    /**
     * Hex digit string the reader signs; it is also passed to SignatureActivity when the
     * background step returns null.
     */
    private String macMeta = "";
    private String cash = "";
    private String terminalNumber = "";
    private String psamCardNo = "";
    /**
     * Filled from the reply's BALINF field for code 199007 and returned to the caller as the
     * "blanace" extra.
     */
    private String balance="";

    private Handler handler = null;// 通知刷卡状态
    /**
     * Request fields built on the background thread. onPostExecute later sends them to
     * SignatureActivity as a Serializable extra, so the insertion order of the LinkedHashMap is
     * the order the XML is built in.
     */
    private Map params = null;

    /**
     * The amount is left-padded with zeros to twelve digits. The loop bound uses the unchanged
     * parameter length, so "1000" gets 8 zeros and becomes "000000001000". An amount already
     * longer than twelve characters is kept as is.
     */
    public CardSwipeTask(final Activity activity, final String tranCode,
                         final Handler handler, String amount, String cash) {
        super(activity);
        this.handler = handler;
        this.tranCode = tranCode;
        this.amount = amount;
        for (int i = 0; i < 12 - amount.length(); i++) {
            this.amount = "0" + this.amount;
        }
        this.lastLogNo = null;
        this.cash = cash;
    }

    /**
     * Returns null when the server answers RSPCOD "00", "goSign" when the signature screen must
     * come next, and a user-facing message in every other case. Every early return happens before
     * the network call, so no request is sent unless a track, a PIN block and a non-empty MAC were
     * all obtained.
     */
    private String runTransaction() {
        // 判断当前所在页面，设置不同的交易码
        if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
            tranCode = "708102";
        } else if (MyApplication.lastActivityName.equals("TransferActivity")) {
            tranCode = "708101";

        } else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
            tranCode = "708103";
        } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
            tranCode = "199007";

        } else if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
        } else if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
            tranCode = "199054";
        }
        // A new map on each run, so fields from an earlier run never leak into this request.
        params = new LinkedHashMap();// 创建LinkedHashMap对象
        // Both formats read the same Date, so the time and date fields in the MAC input and in the
        // map describe the same moment.
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");// 设置日期格式
        SimpleDateFormat df2 = new SimpleDateFormat("MMdd");// 设置日期格式
        Date date = new Date();
        String T_TRANCODE = tranCode;
        String T_SEQNO = "000001";
        String T_TXNTM = df.format(date);
        String T_TXNTD = df2.format(date);
        // Keeps each field an even number of digits so the concatenated MAC input splits into
        // whole bytes. HHmmss always yields 6 and MMdd 4, so in practice only an odd-length
        // transaction code gets a leading zero.
        if (tranCode.length() % 2 != 0) {
            T_TRANCODE = "0" + tranCode;
        }
        if (T_SEQNO.length() % 2 != 0) {
            T_SEQNO = "0" + T_SEQNO;
        }
        if (T_TXNTM.length() % 2 != 0) {
            T_TXNTM = "0" + T_TXNTM;
        }
        if (T_TXNTD.length() % 2 != 0) {
            T_TXNTD = "0" + T_TXNTD;
        }
        // Reader info must arrive with status 0; a null answer falls through to the final "通信失败"
        // and a non-zero status to the one after the swipe block.
        ReaderResponse s = MyApplication.reader.getDeviceInfo();
        if (s != null) {
            if (s.status == 0) {
                this.psamCardNo = HexUtil.bytesToHex(s.psamNo);
                // Replaces the first four hex digits of the PSAM number with "UN"; this form is
                // sent as PSAMCARDNO or TERMINALNUMBER_B.
                this.psamCardNo = "UN" + this.psamCardNo.substring(4);
                this.terminalNumber = HexUtil.bytesToHex(s.terminalNo);
                // Each character after "UN" becomes the two hex digits of its character code, so
                // "UN12AB" yields "31324142". This lets the textual PSAM number sit inside the hex
                // MAC input.
                char[] hex = psamCardNo.substring(2).toCharArray();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < hex.length; i++) {
                    sb.append(Integer.toHexString(hex[i]));
                }
                String resultHex = sb.toString().toUpperCase();
                // The balance query has no amount, so the amount is left out of its MAC input.
                // Other screens produce, for example, "708102" + "000000001000" + "000001" +
                // "143015" + "0612" + resultHex.
                if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                    this.macMeta = T_TRANCODE + T_SEQNO + T_TXNTM + T_TXNTD
                            + resultHex;
                } else {
                    this.macMeta = T_TRANCODE + this.amount + T_SEQNO + T_TXNTM
                            + T_TXNTD + resultHex;
                }

                Log.i("BlueVposSwipCard", "macMeta=" + macMeta);

                // Tells the screen that the reader is now waiting for the card.
                Message message = new Message();
                message.obj = "OnWaitingOper";
                handler.sendMessage(message);

                ReaderResponse commandState = null;
                // 根据账户余额查询和管理账户安全这两个没有金额的页面做判断；
                if ((!MyApplication.lastActivityName.equals("AccountBlanaceActivity"))
                        && (!MyApplication.lastActivityName.equals("SuperAuthActivity2"))) {
                    // The two reader connection types use different swipe arguments. Amount
                    // screens also pass the cash text's bytes, while the balance and auth screens
                    // pass null.
                    if (MyApplication.isBluetooth) {
                        commandState = MyApplication.reader.swipeCard(1, 1, 1, (byte) 0x4f,
                                this.cash.getBytes());
                    } else {
                        commandState = MyApplication.reader.swipeCard(0, 0, 0, (byte) 0x00,
                                this.cash.getBytes());
                    }
                    if (commandState != null) {
                        if (commandState.status == 10) { // 10:取消操作
                            // The activity is finished here on the background thread, and
                            // onPostExecute finishes it again after showing the cancel toast.
                            this.activity.finish();
                            return "刷卡取消";
                        }
                    }
                } else {
                    if (MyApplication.isBluetooth) {
                        commandState = MyApplication.reader.swipeCard(1, 1, 1, (byte) 0x4f,
                                null);
                    } else {
                        commandState = MyApplication.reader.swipeCard(0, 0, 0, (byte) 0x00,
                                null);
                    }
                    if (commandState != null) {
                        if (commandState.status == 10) {
                            this.activity.finish();
                            return "刷卡取消";
                        }
                    }

                }
                // Without track data the swipe counts as failed, unless the reader reported status
                // 10.
                if ((commandState != null) && (commandState.trackData != null)) {
                    this.track = HexUtil.bytesToHex(commandState.trackData);

                    // The MAC is only computed once a PIN block is present. The reader signs the
                    // bytes decoded from macMeta, and a null reply leaves mac empty, which the
                    // checks below turn into "计算MAC出错".
                    if (commandState.pinBlock != null) {
                        this.pinBlock = HexUtil.bytesToHex(commandState.pinBlock);

                        byte[] macInputDataStr = HexUtil
                                .hexToBytes(macMeta);
                        ReaderResponse mac = MyApplication.reader
                                .calculateMac(macInputDataStr);
                        this.mac = (mac != null) ? HexUtil.bytesToHex(mac.macData) : "";
                        // Signature screens only collect the fields here. The request itself is
                        // not sent by this task, and the map travels to SignatureActivity.
                        if (MyApplication.lastActivityName.equals("SwipeCardActivity")
                                || MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                            params.put("TRANCODE", tranCode);
                            params.put("IDFID", MyApplication.idfId);
                            params.put("PHONENUMBER", AppSession.getInstance()
                                    .getPhoneNumber());
                            params.put("TERMINALNUMBER", terminalNumber);//pos终端机终端编号
                            params.put("PCSIM", "获取不到");// 终端sim卡号
                            params.put("APPTOKEN", "apptoken");
                            params.put("CRDNO", "111111");
                            params.put("TRACK", track);
                            params.put("TPINBLK", pinBlock);
                            params.put("CHECKX", MyApplication.latitude);
                            params.put("CHECKY", MyApplication.longitude);
                            params.put("TSEQNO", T_SEQNO);
                            params.put("CTXNAT", amount);
                            params.put("PSAMCARDNO", psamCardNo);
                            // Same Date as the MAC input, so TTXNTM and TTXNDT equal T_TXNTM and
                            // T_TXNTD.
                            params.put("TTXNTM", df.format(date));
                            params.put("TTXNDT", df2.format(date));
                            if ((this.mac == null) || (this.mac.equals(""))) {
                                return "计算MAC出错";
                            }
                            // The reader's MAC arrives as hex; hexToUtf8 turns each pair into a
                            // byte and reads them as UTF-8 text before it is sent.
                            this.mac = hexToUtf8(this.mac);
                            params.put("MAC", this.mac);
                            if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                                params.put("CREDITPIC", MyApplication.creditPic);
                                params.put("CREDITPRONAME",
                                        AuthFormData.provinceName);
                                params.put("CREDITCITYNAME",
                                        AuthFormData.cityName);
                            }
                            Log.i("BlueVposSwipCard", "Mac"
                                    + this.mac);

                            // Returned before any network call; onPostExecute opens
                            // SignatureActivity with params and cash.
                            return "goSign";
                        } else if (MyApplication.lastActivityName
                                .equals("RepayCreditCardActivity")
                                || MyApplication.lastActivityName
                                .equals("TransferActivity")
                                || MyApplication.lastActivityName
                                .equals("PhoneRechargeAcitivity")) {
                            // These screens use field names with a "_B" suffix and add their own
                            // payee or phone fields before the common ones.
                            if (MyApplication.lastActivityName
                                    .equals("RepayCreditCardActivity")) {
                                params.put("CRDNO1_B", MyApplication.repayCardNo);
                                params.put("phoneNumber_B",
                                        MyApplication.repayPhoneNumber);
                            } else if (MyApplication.lastActivityName
                                    .equals("TransferActivity")) {
                                params.put("MOBILE_B", MyApplication.transferMobile);
                                params.put("CRDNO1_B", MyApplication.transferCardNo);
                                params.put("INCARDNAM_B",
                                        MyApplication.transferInCardName);
                                params.put("OUTCARDNAM_B",
                                        MyApplication.transferOutCardName);
                                params.put("OUT_IDTYP_B", MyApplication.transferOutIdType);
                                params.put("OUT_IDTYPNAM_B",
                                        MyApplication.transferOutIdTypeName);
                                params.put("OUT_IDCARD_B",
                                        MyApplication.transferOutIdCard);
                            } else if (MyApplication.lastActivityName
                                    .equals("PhoneRechargeAcitivity")) {
                                params.put("phoneNumber_B",
                                        MyApplication.rechargePhoneNumber);
                            }
                            params.put("SELLTEL_B",
                                    AppSession.getInstance()
                                            .getPhoneNumber());
                            params.put("TRANCODE", tranCode);
                            params.put("Track2_B", track);
                            params.put("CRDNOJLN_B", pinBlock);
                            params.put("CHECKX_B", MyApplication.latitude);
                            params.put("CHECKY_B", MyApplication.longitude);
                            params.put("TXNAMT_B", amount);
                            params.put("POSTYPE_B", "1");
                            // The PSAM-derived number, not the reader's terminal number, is sent
                            // as the terminal field here.
                            params.put("TERMINALNUMBER_B", psamCardNo);
                            params.put("TSeqNo_B", T_SEQNO);
                            params.put("TTxnTm_B", T_TXNTM);
                            params.put("TTxnDt_B", T_TXNTD);
                            if ((this.mac == null) || (this.mac.equals(""))) {
                                return "计算MAC出错";
                            }
                            Log.i("BlueVposSwipCard", "MAC=" + this.mac);
                            this.mac = hexToUtf8(this.mac);
                            params.put("MAC_B", "" + this.mac);
                        } else if (MyApplication.lastActivityName
                                .equals("AccountBlanaceActivity")) {
                            // The balance query sends no amount, location or extra fields,
                            // matching its amount-free MAC input.
                            params.put("TRANCODE", tranCode);
                            params.put("PHONENUMBER", AppSession.getInstance()
                                    .getPhoneNumber());
                            params.put("TERMINALNUMBER", terminalNumber);
                            params.put("PCSIM", "获取不到");// 终端sim卡号
                            params.put("APPTOKEN", "apptoken");
                            params.put("CRDNO", "111111");
                            params.put("TRACK", track);
                            params.put("TPINBLK", pinBlock);
                            params.put("TSEQNO", T_SEQNO);
                            if ((this.mac == null) || (this.mac.equals(""))) {
                                return "计算MAC出错";
                            }
                            this.mac = hexToUtf8(this.mac);
                            params.put("MAC", this.mac);
                            params.put("PSAMCARDNO", psamCardNo);
                            params.put("TTXNTM", df.format(date));
                            params.put("TTXNDT", df2.format(date));

                        }

                        // PACKAGEMAC is the MD5 of the XML built without it. The map is then
                        // serialised again with PACKAGEMAC added last, so the receiver can rebuild
                        // the first XML by dropping that last field.
                        String xmlStr = XmlBuilder.toXml(params);
                        String macMd5 = Md5Util.md5Hex(xmlStr);

                        Log.i("BlueVposSwipCard", "map" + params.keySet().toString());
                        params.put("PACKAGEMAC", macMd5);

                        xmlStr = XmlBuilder.toXml(params);
                        
                        List pairs = new ArrayList();
                        // 密钥
                        String enString = CipherUtil.encrypt(xmlStr,Md5Util.md5Hex("REQUEST_KEY_PLACEHOLDER"));
                        
                        // The whole XML is encrypted by CipherUtil with the MD5 hex of a fixed
                        // string as key, and sent as the single form field requestParam.
                        pairs.add(new BasicNameValuePair("requestParam",
                                enString));
                        DefaultHttpClient defaultClient = null;
                        try {
                            // Tells the screen that the request is being sent.
                            message = new Message();
                            message.obj = "dealing";
                            handler.sendMessage(message);

                            // 捕获ClientProtocolExpcetion;IOException

                            HttpPost httpPost = new HttpPost(
                                    MyApplication.serverUrl + tranCode
                                            + ".tranp");
                            // Posts to serverUrl + transaction code + ".tranp", for example a URL
                            // ending in "708102.tranp", with the form body encoded as UTF-8.
                            UrlEncodedFormEntity urlEncoded = new UrlEncodedFormEntity(
                                    pairs, "UTF-8");
                            httpPost.setEntity(urlEncoded);
                            defaultClient = new DefaultHttpClient();
                            // Both connecting and waiting for data give up after 30 seconds, and
                            // the resulting IOException is reported as a connection error.
                            HttpConnectionParams.setConnectionTimeout(defaultClient.getParams(), 30000);
                            HttpConnectionParams.setSoTimeout(defaultClient.getParams(), 30000);
                            HttpResponse mHttpres = defaultClient
                                    .execute(httpPost);
                            // 状态码为200，说明有网络
                            if (mHttpres.getStatusLine().getStatusCode() == 200) {
                                // 获取响应数据
                                String value = EntityUtils.toString(mHttpres
                                        .getEntity());
                                // 解密值
                                value = CipherUtil.decrypt(value,Md5Util.md5Hex("REQUEST_KEY_PLACEHOLDER"));
                                // 获取解析器
                                XMLReader xmlReader = SAXParserFactory
                                        .newInstance().newSAXParser()
                                        .getXMLReader();
                                // 禁止解析外部实体，解析器不支持时忽略
                                try {
                                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                } catch (SAXException ignored) {
                                }
                                // 获取处理程序，由我们写代码处理，包括设置成MAP对象
                                MapXmlHandler mapXmlHandler = new MapXmlHandler();
                                // 处理程序与 XML文件关联起来
                                xmlReader.setContentHandler(mapXmlHandler);
								// 解析到handler中去
                                xmlReader.parse(new InputSource(
                                        new StringReader(value)));

                                // 取出处理完的MAP对象
                                Map resultmap = mapXmlHandler.getValues();
                                // The reply is decrypted with the same key, and MapXmlHandler
                                // collects its elements into a map read by name. A missing RSPCOD
                                // is treated as failure.
                                String RSPCOD = (String) resultmap.get("RSPCOD");
                                Log.i("BlueVposSwipCard", "resultmap***"
                                        + resultmap);
                                // 00交易成功
                                if ((RSPCOD != null)&&(RSPCOD.equals("00"))) {
                                    // Only two codes carry extra reply data: 199053 stores LOGNO
                                    // and 199007 stores BALINF, and both are read later in
                                    // onPostExecute.
                                    if (tranCode.equals("199053")) {
                                        this.logNo = (String) resultmap.get("LOGNO");
                                    } else if (tranCode.equals("199007")) {
                                        this.balance = (String) resultmap.get("BALINF");
                                    }
                                    // null signals success to onPostExecute.
                                    return null;
                                } else {
                                    // 不等于00,是交易失败，返回RSPMSG中保存的失败原因
                                    String rspMsg = (String) resultmap.get("RSPMSG");
                                    // A failure without RSPMSG still gets a generic message, so
                                    // onPostExecute never receives null for a rejected
                                    // transaction.
                                    return (rspMsg != null) ? rspMsg : "交易失败";
                                }
                            } else {
                                // Any status other than 200 is reported with a message asking the
                                // user to check whether the transaction went through, since the
                                // server may still have processed it.
                                return "网络异常，请查看交易状态是否成功";
                            }
                        } catch (ClientProtocolException e) {
                            // ClientProtocolException is a subclass of IOException, so it has to
                            // be caught first to get its own message.
                            Log.e("BlueVposSwipCard", e.getMessage() + "");
                            return "网络异常，请查看交易状态是否成功";
                        } catch (IOException e) {
                            Log.e("BlueVposSwipCard", e.getMessage() + "");
                            return "网络连接出错，请检查您的网络";
                        } catch (ParserConfigurationException e) {
                            Log.e("BlueVposSwipCard", e.getMessage() + "");
                            return "网络异常，请查看交易状态是否成功";
                        } catch (SAXException e) {
                            Log.e("BlueVposSwipCard", e.getMessage() + "");
                            return "网络异常，请查看交易状态是否成功";
                        } finally {
                            // Runs on every exit from the try, including the return statements, so
                            // the client's connections are always released.
                            if (defaultClient != null) {
                                defaultClient.getConnectionManager().shutdown();
                            }
                        }
                    } else {
                        // Track data was read but no PIN block came back.
                        if ((commandState != null)
                                && (commandState.status == 10)) {
                            this.activity.finish();
                            return "刷卡取消";
                        }
                        return "刷卡失败";
                    }

                } else {
                    // No reader reply or no track data.
                    if ((commandState != null) && (commandState.status == 10)) {
                        this.activity.finish();
                        return "刷卡取消";
                    }
                    return "刷卡失败";
                }

            } else {
                // The reader answered the device-info request with a non-zero status.
                return "通信失败";
            }

        }
        // getDeviceInfo returned null.
        return "通信失败";
    }

    /**
     * Turns hex text into bytes two digits at a time and decodes them as UTF-8. For example,
     * "4142" becomes bytes 0x41, 0x42 and then the text "AB". An odd final digit is dropped by the
     * integer division.
     */
    private static String hexToUtf8(final String hexString) {

        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                // The mask keeps the parsed value in 0 to 255 before the cast, so "FF" becomes
                // byte -1.
                bytes[i] = (byte) (0xFF & Integer
                        .parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                // A pair that is not hex leaves its byte at 0 and decoding goes on with the rest.
                e.printStackTrace();
            }
        }
        try {
            String str = new String(bytes, "utf-8");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The input is only returned unchanged if UTF-8 decoding throws.
        return hexString;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // Runs the whole swipe, MAC and network sequence off the UI thread.
        return runTransaction();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((String) result != null) {
            Log.e("BlueVposSwipCard", (String) result);
            // Cancel is matched by its exact text, so the returned literal and this one must stay
            // equal.
            if(((String) result).equals("刷卡取消")){
                Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
                activity.finish();
            }else if(((String) result).equals("goSign")){

                final Intent intent = new Intent(activity,
                        SignatureActivity.class);
                intent.putExtra("cash", cash);
                // The LinkedHashMap is passed whole, and request code 100 lets the caller handle
                // what SignatureActivity returns.
                intent.putExtra("map", (Serializable) params);
                activity.startActivityForResult(intent, 100);

            }else if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                Log.e("BlueVposSwipCard", (String) result);
                final Intent intent = new Intent(activity,
                        ResultOfDealActivity.class);
                intent.putExtra("result", false);
                intent.putExtra("msg", (String) result);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Other screens get result code 101 with the message in "result" and an empty
                // LOGNO.
                Intent intent = new Intent();
                intent.putExtra("LOGNO", "");
                intent.putExtra("result", (String) result);
                activity.setResult(101, intent);
                activity.finish();
            }

        } else {
            // For this screen the map, MAC input, cash and code go to SignatureActivity under
            // request code 100.
            if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                final Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("map", (Serializable) params);
                intent.putExtra("macMeta", macMeta);
                intent.putExtra("cash", cash);
                intent.putExtra("TRANCODE", tranCode);
                // 199006 takes its LOGNO from lastLogNo, and all other codes use the logNo taken
                // from the reply.
                if (tranCode.equals("199006")) {
                    intent.putExtra("LOGNO", lastLogNo);
                } else {
                    intent.putExtra("LOGNO", logNo);
                }
                if (tranCode.equals("199006")) {
                    activity.startActivityForResult(intent,100);
                } else {
                    activity.startActivityForResult(intent,100);
                }

            } else if (MyApplication.lastActivityName
                    .equals("AccountBlanaceActivity")) {
                // The balance query returns the BALINF value under the "blanace" key with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("blanace", balance);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // Any other screen just gets RESULT_OK with an empty LOGNO.
                Intent intent = new Intent();
                intent.putExtra("LOGNO", "");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        // Nothing is prepared before the background step beyond what BaseAsyncTask does.
        super.onPreExecute();

    }

}
