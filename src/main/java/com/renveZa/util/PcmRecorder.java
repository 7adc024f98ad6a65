/*
 * Records 16-bit PCM samples to a file when AudioConfig.analysisEnabled is set. open creates a
 * file named from the current time and Build.MODEL under AudioConfig.outputPath, and writeSamples
 * converts and appends samples. close flushes and releases the stream. The expected call order is
 * open, writeSamples as often as needed, then close. All three methods share the output stream
 * field.
 */
package com.renveZa.util;

import android.os.Build;

import com.renveZa.profiles.AudioConfig;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PcmRecorder {
	DataOutputStream output = null;

	public final void open() {
		if(AudioConfig.analysisEnabled)
		{
			// "hh" is the 12-hour clock, so morning and evening recordings with the same digits
			// share a timestamp.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
			Date curDate = new Date(System.currentTimeMillis());
			String timeString = formatter.format(curDate);

			if(AudioConfig.outputPath ==null){
				Logger.logDebug("**没有找到可用的SD卡目录！日志文件将无法保存");
			}else{
				Logger.logDebug("** 找到可用SD卡位置："+"/mnt/"+AudioConfig.outputPath);
				File audioFile = new File(AudioConfig.outputPath+"/xd_"+timeString+"_"+Build.MODEL+".pcm");
				// An existing file with the same name is deleted before a new one is opened.
				if (audioFile.exists()) {
					audioFile.delete();			
				}
				try {
					FileOutputStream file = new FileOutputStream(audioFile);
					BufferedOutputStream bos = new BufferedOutputStream(file);
					output = new DataOutputStream(bos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}		
			}
		}
	}
	
	public final void writeSamples(short[] samples){
		// The flags are read afresh on every call, not just at open.
		if((!AudioConfig.analysisEnabled)||(AudioConfig.outputPath == null))
			return ;
		
		try{
			byte[] pcmChar = new byte[samples.length*2];
			for (int j = 0; j < samples.length; ++j) {
				// Little-endian: sample 0x1234 becomes bytes 0x34, 0x12, and -2 (0xFFFE) becomes
				// 0xFE, 0xFF.
				pcmChar[j*2] = (byte) (samples[j] & 0x00FF);
				pcmChar[j*2+1] = (byte) ((samples[j] >>8) & 0x00FF);
		    }
			output.write(pcmChar);
			
			// Flushing each batch puts samples on disk even if close is never called.
			output.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final void close(){
		// This checks only whether open() created a stream, not the current settings.
		if(output == null)
			return ;
		
		try {
			if (output != null) {
				
				output.flush();
				output.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
