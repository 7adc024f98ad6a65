/*
 * Sends data as an audio signal whose modulation settings depend on the phone model. The
 * constructor fills a 20-row table of 13-byte settings and looks up Build.MODEL in a model-to-row
 * map. It applies the matching row through applyCsRow, which both configures CsCipher and copies
 * part of the row into the 10-byte csParams header. transfer() plays the encoded header and then
 * the encoded payload, and resets the cipher afterwards. buildWriteData() sends a fixed three-byte
 * command through transfer() and turns its status into bytes.
 */
package zenmeza.qpos.PosAudio.cs;

import android.content.Context;
import android.os.Build;

import zenmeza.qpos.PosAudio.AudioChannelBase;
import zenmeza.qpos.comm.HexUtil;
import zenmeza.qpos.comm.ResultListener;
import zenmeza.qpos.util.DebugLog;
import zenmeza.qpos.util.ToastHelper;

import java.util.HashMap;

public final class CsDevice extends AudioChannelBase {
    private HashMap modelMap;        // 型号-CS参数行映射
    /**
     * The first two bytes stay 'C','U'; applyCsRow overwrites bytes 2 to 9 from the chosen table
     * row.
     */
    private byte[] csParams;         // CS参数
    private byte[][] csTable;        // CS参数表
    private Context context;

    public CsDevice() {
        csParams = new byte[10];
        csParams[0] = 'C';
        csParams[1] = 'U';
        csParams[2] = 6;
        csParams[3] = 12;
        csParams[4] = 0;
        csParams[5] = (byte) 4;
        csParams[6] = 4;
        csParams[7] = (byte) 0;
        csParams[8] = (byte) 0;
        csParams[9] = 1;
        // Each row has 13 entries indexed 0 to 12, and rows come in pairs that differ only in
        // column 12 (0 or 1), except for rows 0 and 1.
        csTable = new byte[20][];
        byte[] row = new byte[]{4, 8, 0, 1, 1, 0, 0, 1, 2, 6, 7, 12, 0};
        csTable[0] = row;
        row = new byte[]{6, 9, 0, 4, 4, 0, 1, 3, 18, 29, 30, 50, 0};
        csTable[1] = row;
        row = new byte[]{4, 8, 0, 2, 2, 0, 0, 1, 4, 12, 13, 20, 0};
        csTable[2] = row;
        row = new byte[]{4, 8, 0, 2, 2, 0, 0, 1, 4, 12, 13, 20, 1};
        csTable[3] = row;
        row = new byte[]{4, 8, 0, 4, 4, 0, 0, 1, 8, 24, 25, 40, 0};
        csTable[4] = row;
        row = new byte[]{4, 8, 0, 4, 4, 0, 0, 1, 8, 24, 25, 40, 1};
        csTable[5] = row;
        row = new byte[]{6, 12, 0, 2, 2, 0, 0, 1, 9, 18, 19, 32, 0};
        csTable[6] = row;
        row = new byte[]{6, 12, 0, 2, 2, 0, 0, 1, 9, 18, 19, 32, 1};
        csTable[7] = row;
        row = new byte[]{6, 12, 0, 4, 4, 0, 0, 1, 18, 37, 38, 64, 0};
        csTable[8] = row;
        row = new byte[]{6, 12, 0, 4, 4, 0, 0, 1, 18, 37, 38, 64, 1};
        csTable[9] = row;
        row = new byte[]{4, 8, 0, 1, 1, 0, 1, 1, 2, 6, 7, 12, 0};
        csTable[10] = row;
        row = new byte[]{4, 8, 0, 1, 1, 0, 1, 1, 2, 6, 7, 12, 1};
        csTable[11] = row;
        row = new byte[]{4, 8, 0, 2, 2, 0, 1, 1, 4, 12, 13, 20, 0};
        csTable[12] = row;
        row = new byte[]{4, 8, 0, 2, 2, 0, 1, 1, 4, 12, 13, 20, 1};
        csTable[13] = row;
        row = new byte[]{4, 8, 0, 4, 4, 0, 1, 1, 8, 24, 25, 40, 0};
        csTable[14] = row;
        row = new byte[]{4, 8, 0, 4, 4, 0, 1, 1, 8, 24, 25, 40, 1};
        csTable[15] = row;
        row = new byte[]{6, 12, 0, 2, 2, 0, 1, 1, 9, 18, 19, 32, 0};
        csTable[16] = row;
        row = new byte[]{6, 12, 0, 2, 2, 0, 1, 1, 9, 18, 19, 32, 1};
        csTable[17] = row;
        row = new byte[]{6, 12, 0, 4, 4, 0, 1, 1, 18, 37, 38, 64, 0};
        csTable[18] = row;
        row = new byte[]{6, 12, 0, 4, 4, 0, 1, 1, 18, 37, 38, 64, 1};
        csTable[19] = row;
        modelMap = new HashMap();
        // CsCipher is set up before applyCsRow is called, because applyCsRow passes settings into
        // it.
        CsCipher.setup(1);
        modelMap.put("Lenovo A66t", 17);
        modelMap.put("ZTE U970", 17);
        modelMap.put("motorola ME865", 17);
        modelMap.put("ZTE N880E", 19);
        modelMap.put("HUAWEI T8600", 19);
        modelMap.put("C8500", 19);
        modelMap.put("LG-P970", 9);
        modelMap.put("Lenovo A366t", 19);
        modelMap.put("OMAP_SS", 9);
        modelMap.put("Coolpad W706", 19);
        modelMap.put("LT22i", 1);
        // 未登记的型号使用第9行参数
        String model = Build.MODEL;
        if (modelMap.containsKey(model)) {
            int csIndex = ((Integer) modelMap.get(model)).intValue();
            applyCsRow(csIndex);
            DebugLog.log((new StringBuilder(String.valueOf(model))).append(" using CS").append(csIndex).toString());
        } else {
            applyCsRow(9);
            DebugLog.log((new StringBuilder(String.valueOf(model))).append(" not in db, using CS9").toString());
        }
    }

    @Override
    public final int transfer(byte[] data, int waitFlag, int ignored, boolean cs_n) {
        // The return value of openDevice is not checked, and transfer returns 0 on every path
        // shown here.
        openDevice();
        DebugLog.log("CS:" + HexUtil.toHex(csParams));
        // The header is encoded and played before the payload, so the receiver gets the current
        // modulation settings before the data.
        byte data1[] = CsCipher.encode(csParams);
        AudioChannelBase.playData(data1);

        byte data2[] = CsCipher.encode(data);
        DebugLog.log("开始发送数据");
        AudioChannelBase.playData(data2);

        // The cipher is reset after each transfer, so every call starts encoding from the same
        // state.
        CsCipher.reset();
        return 0;
    }

    @Override
    public final void release() {
        context = null;
        super.release();
    }

    @Override
    public final void applyCsRow(int row) {
        // The row must lie in the range 0 to 19 and hold at least 13 bytes, or the array access
        // throws.
        byte col0 = this.csTable[row][0];
        byte col1 = this.csTable[row][1];
        byte col2 = this.csTable[row][2];
        byte col3 = this.csTable[row][3];
        byte col4 = this.csTable[row][4];
        byte col5 = this.csTable[row][5];
        byte col6 = this.csTable[row][6];
        byte col7 = this.csTable[row][7];
        byte col8 = this.csTable[row][8];
        byte col9 = this.csTable[row][9];
        byte col10 = this.csTable[row][10];
        byte col11 = this.csTable[row][11];
        byte col12 = this.csTable[row][12];
        // 第6列不传给调制参数，只写入csParams
        CsCipher.java_set_psk_para(col0, col1, col2, col3, col4, col5, col7, col8, col9, col10, col11);
        // Columns 0, 1 and 2 are scaled by 1.5 and truncated; for the default row 9 (6, 12, 0)
        // they become 9, 18 and 0, and an odd value such as 3 would give 4.
        this.csParams[2] = (byte) ((int) ((double) col0 * 1.5D));
        this.csParams[3] = col3;
        this.csParams[4] = (byte) ((int) ((double) col1 * 1.5D));
        this.csParams[5] = col4;
        this.csParams[6] = (byte) ((int) ((double) col2 * 1.5D));
        this.csParams[7] = col5;
        // Column 6 takes the place that column 6 of the header held.
        this.csParams[8] = col6;
        // Column 12 is the value that separates the paired rows of the table.
        this.csParams[9] = col12;
        DebugLog.log((new StringBuilder("CSSTRING:")).append(HexUtil.toHex(this.csTable[row])).toString());
    }

    @Override
    public final boolean init(Context context, ResultListener resultListener) {
        super.init(context, resultListener);
        // context may be null here; ToastHelper is later given whatever was stored.
        this.context = context;
        return true;
    }

    @Override
    public final byte[] buildWriteData() {
        byte[] bytes = new byte[3];
        bytes[0] = 'C';
        bytes[1] = 'P';
        // The command is the ASCII characters C, P and 0, not the byte value zero.
        bytes[2] = '0';

        String s = HexUtil.toHex(bytes);
        ToastHelper.show(this.context, "s写入的数据：" + s);
        DebugLog.log("写入的数据:" + s);
        // Sends with waitFlag -1, 8 as the third argument and closeFirst false; since transfer
        // returns 0, this always converts status 0.
        return HexUtil.statusBytes(this.transfer(bytes, -1, 8, false));
    }

}
