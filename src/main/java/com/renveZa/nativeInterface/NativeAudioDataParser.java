/*
 * JNI bridge to the native library "AudioParser". Every method is native. The library loads when
 * the class is first initialized. AudioPacket uses check to validate packets.
 */
package com.renveZa.nativeInterface;

import com.renveZa.engine.AudioChunk;

public class NativeAudioDataParser {

	static {
		// A load failure throws UnsatisfiedLinkError during class initialization, before any
		// native call runs.
		System.loadLibrary("AudioParser");
	}

	/**
	 * AudioPacket treats a return of 0 as a valid packet and anything else as invalid.
	 */
	static public native int check(byte[] data,int len);

	public static native void setLogcat(boolean enable,boolean filter);
	
	public static native byte[] wrap(byte[] data,int from,int to);
	
	/**
	 * 开始分析
	 */
	public static native AudioChunk startAnalysis();
	
	public static native void stopAnalysis();
	/**
	 * 向分析队列提交一段接收到的pcm数据
	 */
	public static native void addAudioData(short[] transmitted,int len);
	
	public static native void clearAudioData();
	
	public static native void setAdapterParams(String chipDesc,boolean spksync,boolean lineTest,
			 int carrier,int sampleRate,int enlargeFactor,int microphoneType,int ssn,short threshold0,short threshold1,int cancelDelay,
			 int coughInterval,int coughLen,boolean parityCheck,int checkSum,int version);
	public static native short[] generateAudioData(byte[] payload,int preSpace);
	
	public static native void setLogSavePath(String logPath);
}
