/*
 * Runs a request/response exchange over the speaker and microphone. NativeAudioDataParser frames
 * the bytes, an AudioTrack plays them, an AudioRecord captures the reply and the native parser
 * decodes it. interact() calls sendWithRetryAndCheck2, which splits the frame into 72-byte
 * packets; for each try it reopens the devices and calls sendOnce, which runs playAudio and then
 * receiveFrame. parseResponse then checks an accepted reply and may request further frames. open()
 * sets the opened flag that every loop checks, and close() clears it and releases the devices.
 * Worker threads share one ThreadGroup so stopReading can interrupt them together.
 */
package com.renveZa.engine;

import android.app.Activity;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.renveZa.nativeInterface.NativeAudioDataParser;
import com.renveZa.packet.AudioPacket;
import com.renveZa.profiles.AudioConfig;
import com.renveZa.profiles.Direction;
import com.renveZa.profiles.ProfileSelector;
import com.renveZa.profiles.RecorderConfig;
import com.renveZa.util.Logger;
import com.renveZa.util.PcmBuffer;
import com.renveZa.util.PcmRecorder;
import com.renveZa.util.StoragePaths;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p>音频引擎是用来直接操作录音设备和放音设备来进行音频数据处理和交互。
 * 将通信指令包装成音频数据播放出去，将接收到音频数据进行处理，拼接，转换成通信指令，向上层报送交互结果。
 * 通过分析器对接收到的音频数据进行处理</p>
 */
public final class AudioEngine
{
	private static final int sampleRate = 44100;

	private int recordSampleRate = 44100;

	private static final int channelConfig = 2;

	private static final int recordChannelConfig = 16;

	private static final int audioFormat = 2;

	/**
	 * Every record, analysis and playback thread is created in this group, so stopReading can test
	 * activeCount and interrupt all of them at once.
	 */
	private ThreadGroup threadGroup;

	private Thread recordThread;

	private Thread analysisThread;

	private Thread playThread;

	/**
	 * Opened each time a recording thread is started.
	 */
	PcmRecorder sessionTimer;

	PcmBuffer frameBuffer;

	/**
	 * receiveFrame waits on headerLock for up to headerTimeout ms. playAudio waits the same way on
	 * dataLock when waitBeforeSend is set.
	 */
	Object headerLock;

	Object dataLock;

	/**
	 * Locks used by a wait during the current send. sendOnce clears the list, and innerClose calls
	 * notifyAll on each entry.
	 */
	private LinkedList waitingLocks;

	// 表示目前是否在接收有效数据
	boolean headerFound;

	boolean cancelled;

	// 记录目前的录音线程
	private RecordingThread recordRunnable;

	//当前的传输模式
	Direction transmitMode;

	/**
	 * Copied from config.strict: in UP mode, wait on dataLock before playing.
	 */
	boolean waitBeforeSend;

	/**
	 * Copied from config.autoStart: in UP mode, sleep one second before playing.
	 */
	boolean delayAfterUp;

	//缓冲区所用的最小缓冲区的倍数
	private int bufferMultiplier;

	// 播放锁，控制同时播放和接收音频的次数
	private Object playLock;

	// 关闭锁，控制同时关闭声音采集的次数
	private Object closeLock;

	// 指示录音状态
	private WorkState status;

	// 当前声卡的录制配置
	RecorderConfig config;

	/**
	 * Guards the profile load in the constructor; a fresh instance always has it false, so the
	 * load runs once per construction.
	 */
	private boolean configLoaded;

	// 上下文
	private Activity activity;

	// 回调引用
	private AudioEventListener callback;

	// 当前实例
	private static AudioEngine instance;

	// 读音频数据的超时
	int readTimeout;

	// 等待有效数据头的超时
	int headerTimeout;

	// 播放器
	AudioTrack audioTrack;

	// 用于录音的对象
	AudioRecord audioRecord;

	// 播放器缓冲区
	int playBufferSize;

	// 录音的缓冲区
	int recordBufferSize;

	// android 是否正在录音
	boolean recording;

	// 是否渠道是否打开
	boolean opened;

	/**
	 * Creates the shared engine on first use. The constructor also stores itself in instance, so
	 * any engine built with new becomes the one returned here.
	 */
	public static AudioEngine getInstance() {
		if (instance == null) {
			instance = new AudioEngine();
		}
		return instance;
	}

	/**
	 * Starts closed, with a 4000 ms read timeout and a 3000 ms header timeout. It then loads
	 * profile 1 and copies its direction, strict, retries and autoStart into transmitMode,
	 * waitBeforeSend, bufferMultiplier and delayAfterUp, and passes the remaining profile values
	 * to the native parser.
	 */
	public AudioEngine()
	{
		recording = false;
		opened = false;
		audioTrack = null;
		audioRecord = null;
		playBufferSize = 0;
		recordBufferSize = 0;
		threadGroup = new ThreadGroup(this.toString());
		recordThread = null;
		analysisThread = null;
		playThread = null;
		sessionTimer = new PcmRecorder();
		frameBuffer = new PcmBuffer();
		headerLock = new Object();
		dataLock = new Object();
		waitingLocks = new LinkedList();
		headerFound = false;
		cancelled = false;
		recordRunnable = null;
		transmitMode = RecorderConfig.defaultDirection;
		waitBeforeSend = false;
		delayAfterUp = false;
		bufferMultiplier = 2;
		playLock = new Object();
		closeLock = new Object();
		status = WorkState.FINISHED;
		config = null;
		configLoaded = false;
		activity = null;
		callback = null;
		readTimeout = 4000;
		headerTimeout = 3000;
		instance = this;
		//音频数据解析模块初始化
		if (!configLoaded) {
			config = ProfileSelector.selectProfile(1);
			transmitMode = config.direction;
			waitBeforeSend = config.strict;
			bufferMultiplier = config.retries;
			delayAfterUp = config.autoStart;

			NativeAudioDataParser.setAdapterParams(config.label, config.muted,
					config.filterEnabled, config.lowThreshold,
					config.highThreshold, config.version, config.sampleCount,
					config.windowSize, config.upperBound, config.lowerBound,
					RecorderConfig.getRevision(), config.gain,
					config.volumeLevel, config.reverse, config.padding,
					config.delay);

			configLoaded = true;
		}
	}

	/**
	 * 每隔20个采样点查找首个幅值达到阈值的采样点
	 *
	 * @return 采样点下标，未找到或通道已关闭时返回-1
	 */
	static int findSignalStart(AudioEngine engine, short[] samples, int length) {
		boolean found = false;
		int index;
		// Only indices 0, 20, 40 and so on are checked. With the first loud sample at 45, the
		// result is 60 if that sample also reaches config.upperBound. Clearing opened ends the
		// scan with -1.
		for (index = 0; index < length && engine.opened; index += 20) {
			if (Math.abs(samples[index]) >= engine.config.upperBound) {
				found = true;
				break;
			}
		}
		return found ? index : -1;
	}

	/**
	 * Package-level entry to the private setRecording for classes that receive this engine.
	 */
	static void markRecording(AudioEngine engine) {
		engine.setRecording(true);
	}

	/**
	 * 设置录音和播放状态的标识
	 * @param value
	 */
	private void setRecording(boolean value) {
		Logger.logVerbose("The flag \'isRecording\' was changed from " + recording + " to " + value);
		recording = value;
	}

	/**
	 * 发送一个命令报文并接收一个应答报文
	 *
	 * @param sendByteAry  需要发送的数据
	 *
	 * @return 交互结果码及接收到的数据
	 */
	private synchronized AudioChunk sendOnce(byte[] sendByteAry) {
		Logger.logDebug(">> send start");
		// Empties waitingLocks and waits for any earlier recording thread to end, so a new one can
		// be started for this exchange.
		waitingLocks.clear();
		if ((recordThread != null) && (recordThread.isAlive())) {
			Logger.logVerbose("Record thread is alive ,so wait until it was killed!");
			try {
				recordThread.join();
				recordThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		AudioChunk result ;
		if (sendByteAry == null) {

			Logger.logDebug("发送的数据输入有误，请检查，哥们!");
			result = new AudioChunk(-9);
			return result;
		}

		if (AudioConfig.isRecording) {
			StringBuilder sb = new StringBuilder();
			for (byte b : sendByteAry) {
				sb.append(String.format("%02x ", b));
			}
			Logger.logVerboseTagged("##单次发送数据 :" + sb.toString(), "dataIO");
		}
		// Reset before playback so a header flag left from an earlier exchange cannot make
		// receiveFrame skip its wait.
		headerFound = false;
		//播放发送内容 并开始接收数据  但并不解析数据，后续交由分析器解析
		int ret = playAudio(sendByteAry);
		if (ret != 0) {
			return new AudioChunk(ret);
		}
		result = receiveFrame();
		if (AudioConfig.isRecording) {
			StringBuilder sb = new StringBuilder();
			if ((result != null) && (result.data != null)) {
				for (byte b : result.data) {
					sb.append(String.format("%02x ", b));
				}
				Logger.logVerboseTagged("##单次接受 结果:" + result.size + " 接受到数据 :" + sb.toString(), "dataIO");
			}
		}
		// Reached only after playAudio returned 0; the early returns above leave native audio data
		// uncleared.
		NativeAudioDataParser.clearAudioData();
		return result;
	}

	/**
	 * 发送并接收命令。<br>
	 * 函数功能：<br>
	 * 1.将数据封装成帧后按72字节分包依次发送;<br>
	 * 2.每个包最多尝试3次，应答无效时改为发送纠错命令重新发送;<br>
	 * 3.某个包最终失败或通道关闭时停止;
	 * 
	 * @param sendByteAry byte[]发送的字节数组
	 * @return 最后一次交互的结果
	 */
	private AudioChunk sendWithRetryAndCheck2(byte[] sendByteAry) {
		// Mode 1 wraps the payload. A null payload is wrapped with length 0, which is how
		// parseResponse asks for the next reply frame.
		sendByteAry = NativeAudioDataParser.wrap(sendByteAry, sendByteAry != null ? sendByteAry.length : 0, 1);	
		// Number of whole 72-byte packets; for example, a 216-byte frame is sent as packets at
		// offsets 0, 72 and 144.
		int packetCount = sendByteAry.length / 72;
		//支持多帧发送
		if ((sendByteAry == null) || (sendByteAry.length == 0)) {
			return new AudioChunk(-17);
		}
		int frameIndex = 0;
		byte[] dataMissionAry = new byte[72];
		AudioChunk retInfo;
		while (true) {
			//分割字节数组
			System.arraycopy(sendByteAry, frameIndex * 72,
					dataMissionAry, 0, 72);
			AudioChunk singleRet = null;
			byte[] buffer = dataMissionAry;
			int retryCnt = 0;
			// Up to three tries per packet, each with freshly opened devices. innerClose runs
			// after every rejected try but is skipped when a reply is accepted, because the loop
			// breaks first.
			while ((retryCnt < 3) && (opened)) {
				//在每轮任务前重新初始化录音设备
				openRecorder();

				singleRet = sendOnce(buffer);	
				
				AudioPacket parser = new AudioPacket();
				parser.setData(singleRet.data);
				
				Logger.logDebugTagged("sendWithRetryAndCheck(): the return flag of send mission:" + singleRet.size, "dataIO");
				// A non-zero code or an invalid packet is retried, and 0 is rewritten to -12.
				// Unless the code was -4, a header timeout, the retry sends a mode-2 wrapped frame
				// instead of the packet. A valid data frame is rejected as -13 and a valid frame
				// on channel 1 as -14; any other valid frame ends the loop with code 0.
				if ((singleRet.size != 0) || (!parser.isValid())) {	
					retryCnt++;
					if (singleRet.size == 0)
						singleRet.size = -12;
					if (singleRet.size != -4) {
						buffer = NativeAudioDataParser.wrap(null, 0, 2);
					} 
				}else{
					if (parser.isDataFrame()){
						retryCnt++;
						singleRet.size = -13;
					} else {
						if (parser.getChannel() != 1) {
							break;
						}
						retryCnt++;
						singleRet.size = -14;
					}
				}
				Logger.logDebugTagged("sendWithRetryAndCheck(): the error flag after checked:" + singleRet.size, "dataIO");
				innerClose();
			}
			// If the engine was closed before the first try, -15 is reported.
			if ((!opened) && (singleRet == null)) {
				singleRet = new AudioChunk(-15);
			}
			retInfo = singleRet;
			Logger.logDebugTagged("sendWithRetryAndCheck(): the Final return flag of sendWithRetryAndCheck mission:" + retInfo.size, "dataIO");
			// The first packet whose final code is non-zero ends the whole send, and that code is
			// returned.
			if ((retInfo == null) || (retInfo.size != 0)) {
				break;
			}
			frameIndex++;
			if (frameIndex >= packetCount) {
				break;
			}
			if (!opened) {
				break;
			}
		}
		if ((!opened) && (retInfo == null)) {
			retInfo = new AudioChunk(-15);
		}
		return retInfo;
	}

	public static void initLogPath() {
		// The path is looked up only while unset, and the native side is told only when a path was
		// found.
		if (AudioConfig.outputPath == null) {
			AudioConfig.outputPath = StoragePaths.findSdCardPath();
			if (AudioConfig.outputPath != null) {
				NativeAudioDataParser.setLogSavePath(AudioConfig.outputPath);
			}
		}
	}

	/**
	 * 解析接收到的应答帧，多帧应答时继续接收后续帧并拼接数据
	 *
	 * @param aryFrame
	 * @return 解析结果及拼接后的数据
	 */
	private AudioChunk parseResponse(byte[] aryFrame) {
		AudioChunk result = new AudioChunk(0);
		AudioPacket parser = new AudioPacket(aryFrame);

		ByteBuffer buffer = ByteBuffer.allocate(1024);
		buffer.clear();

		// Checks run in order. An invalid packet gives -12 and version 0 on channel 3 gives 1000
		// with no data. Version 1 is a single frame whose payload must be non-empty, and any other
		// version is handled as a sequence of frames.
		if (!parser.isValid()) {
			result.size = -12;
			return result;
		}
		
		if ((parser.getVersion() == 0) && (parser.getChannel() == 3)) {
			// 接口层返回的消息为协议版本为0，且channel为3（未知定义通道）时，视为无效返回;
			result.size = 1000;
			result.data = null;
			return result;
		}
		if (parser.getVersion() == 1) {
			if (parser.getPayloadLength() > 0) {
				if (parser.readPayload(buffer) < 0) {
					result.size = -16;
					return result;
				}
			} else {
				result.size = -16;
				return result;
			}
			// Copies exactly the bytes written into the 1024-byte buffer.
			result.data = new byte[buffer.position()];
			buffer.flip();
			buffer.get(result.data);

		} else {
			for (;;) {
				byte version = parser.getVersion();
				byte sequence = parser.getSequence();
				int payloadLen = parser.getPayloadLength();
				if (payloadLen > 0) {
					if (parser.readPayload(buffer) < 0) {
						result.size = -16;
						return result;
					}
				} else if (payloadLen < 0) {
					result.size = -16;
					return result;
				}

				// Stops once getVersion() is no greater than getSequence(). For example, frames
				// reporting (3,1), (3,2) and (3,3) trigger two follow-up requests, and the three
				// payloads are joined in order.
				if (version <= sequence) {
					result.data = new byte[buffer.position()];
					buffer.flip();
					buffer.get(result.data);
					break;
				}

				// Asks for the next frame by sending an empty wrapped frame. A non-zero result
				// replaces the whole result and ends the loop.
				AudioChunk tmp = sendWithRetryAndCheck2(null);
				if (tmp.size == 0) {
					parser.setData(tmp.data);
				}else {
					result = tmp;
					break;
				}	
				
				if (!opened) {
					break;
				}
			}
			// Closing the engine during the loop replaces any collected data with -15.
			if (!opened) {
				result = new AudioChunk(-15);
			}
		}
		return result;
	}

	/**
	 * 启用本地日志开关和远程日志开关
	 *
	 */
	public static void enableDebug() {
		// Sets both debug flags; AudioConfig.isRecording also switches on the hex dumps in
		// sendOnce and interact.
		AudioConfig.playbackEnabled = true;
		AudioConfig.isRecording = true;
		NativeAudioDataParser.setLogcat(true, true);
	}

	/**
	 * 播放加错码后的音频数据
	 *
	 * @param sendByteAry byte[] 经过编码后的发送命令
	 * @return 功能执行结果代码
	 */
	private int playAudio(byte[] sendByteAry) {
		int ret;
		// playLock serialises playback, and stopReading first ends reader threads left from a
		// previous exchange.
		synchronized (playLock) {
			//先停止正在运行的读取线程
			stopReading();
			//判定录音设备状态
			if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {

				// -5 means the recorder is not initialised, so nothing is played.
				ret = -5;
			} else {
				//判定播放音频对象的状态 如果未初始化，进行重新初始化
				if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
					initPlayer();
					//如果初始化失败 则报错
					if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
						return -8;
					}
				}

				// In UP mode recording starts before playback. Depending on waitBeforeSend and
				// delayAfterUp, it then waits up to headerTimeout on dataLock and sleeps one
				// second.
				if (transmitMode == Direction.UP) {
					//设置标志位，开启录音线程
					startRecordThread();
					//是否等待录音线程通知后再发送
					if (waitBeforeSend) {
						synchronized (dataLock) {
							try {	
								dataLock.wait(headerTimeout);
								waitingLocks.add(dataLock);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					//是否延时1000毫秒
					if (delayAfterUp) {
						try {
							Thread.sleep(1000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				//开启播放线程 用于播放指定的音频数据
				Logger.logDebug("开始播放音频");
				FutureTask task = new FutureTask(new PlaybackTask(this, sendByteAry));
				playThread = new Thread(threadGroup, task);
				playThread.start();
				try {
					// Blocks until PlaybackTask returns its code; an interrupt or a failure inside
					// the task maps to -15.
					ret = ((Integer) task.get()).intValue();
				} catch (InterruptedException e) {
					e.printStackTrace();
					ret = -15;
				} catch (ExecutionException e) {
					e.printStackTrace();
					ret = -15;
				}
				Logger.logDebug("播放音频结束 ret:" + ret);
				// In DOWN mode recording starts only after playback returned 0.
				if ((ret == 0) && (transmitMode == Direction.DOWN)) {
					startRecordThread();
				}
			}
		}
		return ret;
	}

	/**
	 * 初始化sdk的播放和录制对象
	 *
	 * @return 初始化结果代码
	 */
	private synchronized int openRecorder() {
		// Recreates the player and waits for any live recording thread. It then makes up to three
		// attempts to build a fresh AudioRecord, releasing the previous one each time. It returns
		// 0 even if every attempt failed; playAudio then reports -5 on the uninitialised recorder.
		Logger.logDebug(">> innerOpen");
		//初始化播放器
		initPlayer();
		//如果录音线程还在运行 则等待线程结束
		if ((recordThread != null) && (recordThread.isAlive())) {
			Logger.logVerbose("Record thread is alive ,so wait until it was killed!");
			try {
				recordThread.join();
				recordThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//尝试录制器的初始化过程。
		//尝试新建录音对象，做三次尝试以减小生成出错的概率。
		for (int i = 0; i < 3; i++) {
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
			// The minimum is sized with recordSampleRate and channelConfig, while the recorder is
			// built with sampleRate and recordChannelConfig. Both rates are 44100.
			recordBufferSize = AudioRecord.getMinBufferSize(recordSampleRate,
					channelConfig, audioFormat);
			Logger.logVerbose("最小录音缓冲区为:" + recordBufferSize);
			// The recorder buffer is the minimum times bufferMultiplier; for example, a minimum of
			// 4096 with the default of 2 gives 8192.
			recordBufferSize *= bufferMultiplier;
			// 创建录音用的AudioRecord
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, recordChannelConfig, audioFormat, recordBufferSize);

			if ((audioRecord != null)
					&& (audioRecord.getState() == AudioRecord.STATE_INITIALIZED))
				break;
		}

		Logger.logDebug(">> innerOpen over!");
		return 0;
	}

	/**
	 * Under closeLock, it stops readers and wakes every thread waiting on a registered lock. It
	 * then releases the player, stops (but does not release) the recorder and stops native
	 * analysis; openRecorder releases the recorder on its next run.
	 */
	private int innerClose() {
		synchronized (closeLock) {
			Logger.logDebug(">> innerClose");
			stopReading();

			Iterator iter = waitingLocks.iterator();
			while (iter.hasNext()) {
				Object thiz = iter.next();
				synchronized (thiz) {

					try {
						thiz.notifyAll();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			releaseTrack();
			stopRecording();
			NativeAudioDataParser.stopAnalysis();
			Logger.logDebug(">> innerClose over!");
			return 0;
		}

	}

	/**
	 * 控制录音实例开始执行录音，并实例化一个新的录音执行线程
	 */
	final void startRecordThread()
	{
		//记录开启录音线程时的时间
		AudioDebug.lastWriteTime = SystemClock.elapsedRealtime();
		//录音机计时器启动
		sessionTimer.open();
		//新建录音线程
		recordRunnable = new RecordingThread(this);
		//开启录音线程
		recordThread = new Thread(threadGroup, recordRunnable);
		// Each call creates a new RecordingThread and keeps it in recordRunnable, which
		// receiveFrame hands to AnalysisTask.
		recordThread.start();
	}

	/**
	 * 初始化播放器 用于发送音频.
	 */
	private void initPlayer() {
		// Releases any previous track before building a new streaming track on the music stream.
		releaseTrack();
		int channelConfigOut = 2;
		// Four times the minimum.
		playBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfigOut, audioFormat);
		Logger.logVerbose("最小播放缓冲区为:" + playBufferSize);
		playBufferSize *= 4;
		// 实例化一个播放器
		 audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfigOut, audioFormat, playBufferSize, AudioTrack.MODE_STREAM);
		audioTrack.flush();
	}

	/**
	 * 开启分析器的接、读数据功能，并在完成口令码包信息读取后关闭分析器。
	 *
	 * @return 完成读取后的信息组合类AudioChunk
	 */
	private AudioChunk receiveFrame() {
		Logger.logDebug("等待有效数据头捕获");
		// Returns -15 if the engine is closed. Otherwise it waits up to headerTimeout on
		// headerLock unless headerFound is already set; the wait ends early only when headerLock
		// is notified.
		if (!opened) {
			return new AudioChunk(-15);
		}
		if (!headerFound) {
			synchronized (headerLock) {
				try {
					headerLock.wait(headerTimeout);
					waitingLocks.add(headerLock);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//NOTE 如果超时后仍然未找到有效数据头 就会进入这个分支
		if (!headerFound) {
			// With still no header, it returns -4 while open, after stopping readers, or -15 if
			// the engine was closed meanwhile.
			if (opened) {
				Logger.logDebug("在" + headerTimeout
						+ "内未能独到有效数据头，读取数据超时了！");

				stopReading();
				return new AudioChunk(-4);
			}

			return new AudioChunk(-15);
		}

		AudioChunk ret;
		Logger.logDebug("音频解析开始");
		// AnalysisTask gets the current recording runnable and runs in the shared group, and its
		// AudioChunk must arrive within readTimeout ms.
		FutureTask task = new FutureTask(new AnalysisTask(this, recordRunnable));
		analysisThread = new Thread(threadGroup, task);
		analysisThread.start();

		try {
			ret = (AudioChunk) task.get(readTimeout, TimeUnit.MILLISECONDS);

		} catch (InterruptedException e) {
			e.printStackTrace();
			ret = new AudioChunk(-15);

		} catch (ExecutionException e) {
			e.printStackTrace();
			ret = new AudioChunk(-15);

		} catch (TimeoutException e) {
			e.printStackTrace();
			// On timeout the task is cancelled with interruption and readers are stopped before
			// returning -6.
			task.cancel(true);
			stopReading();
			return new AudioChunk(-6);
		}

		// Readers are stopped after every finished analysis, whatever its code.
		stopReading();
		Logger.logDebug("音频解析结束  isRecording:" + recording);
		return ret;
	}

	/**
	 * 停止读取音频及关闭分析器
	 */
	private void stopReading() {
		// 指示分析器的运行状态：false已停止
		setRecording(false);
		// 意为目前没有有效数据标识
		headerFound = false;
		// activeCount is only an estimate; when it reports live threads, native analysis is
		// stopped and the whole group is interrupted.
		if (threadGroup.activeCount() != 0) {
			Logger.logVerbose("读取线程组有线程运行，将结束之");
			NativeAudioDataParser.stopAnalysis();
			threadGroup.interrupt();
		} else {
			Logger.logVerbose("读取线程组无线程运行中");
		}
	}

	/**
	 * 释放播放器音频功能设备
	 */
	private void releaseTrack() {
		// Only an initialised track is released. The reference is kept, and a released track
		// reports STATE_UNINITIALIZED, which playAudio checks before reinitialising.
		if ((audioTrack != null)
				&& (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)) {
			try {
				audioTrack.flush();
				audioTrack.stop();
				audioTrack.release();
			} catch (Exception e) {
				// Release is still attempted if flush or stop threw.
				audioTrack.release();
				e.printStackTrace();
			}

		}
	}

	/**
	 * 结束录音机的执行，停止录音.
	 */
	final void stopRecording() {
		// Stops only a recorder that is currently recording; it is not released here.
		if ((audioRecord != null)
				&& (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING))
			try {
				audioRecord.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 第一次成功发送数据并接收数据后停止，接收缓冲区满后停止
	 * 函数功能：执行发送/接收命令
	 *
	 * @param send_bytes 发送的音频数据
	 * @return 处理和解析过的音频数据
	 */
	public final AudioChunk interact(byte[] send_bytes)
	{
		AudioChunk ret = null;
		byte[] send;
		if (send_bytes == null) {
			send = null;
		} else {
			send = send_bytes;
		}
		//发送数据并接收应答帧
		ret = sendWithRetryAndCheck2(send);
		// A non-zero code from the send stage is returned unchanged; only code 0 leads to
		// parseResponse, whose result is returned.
		if (ret.size != 0) {
			Logger.logDebugTagged("此次interact结束了  不成功 cmd:" + 1 + " 错误码:"
					+ ret.size, "dataIO");
		} else {
			if (ret.size == 0) {
				byte[] aryFrame = ret.data;
				//解析分析器返回的结果
				ret = parseResponse(aryFrame);
				Logger.logDebug("##本轮交互返回码为:" + ret.size);
				if (ret.data != null) {
					Logger.logDebug("##本轮接收到有效数据 总长度为:" + ret.data.length);
				}
				// The reply is hex-dumped only when AudioConfig.isRecording is set and at least
				// two bytes arrived.
				if ((AudioConfig.isRecording) && (ret.data != null)
						&& (ret.data.length >= 2)) {
					String outStr = AudioDebug.toHex(ret.data);
					Logger.logVerboseTagged("##本轮接收到有效数据 内容为:" + outStr, "dataIO");
					// 复制去掉末尾两个字节的数据
					byte[] temp = new byte[ret.data.length - 2];
					System.arraycopy(ret.data, 0, temp, 0, ret.data.length - 2);
				}
			}
			Logger.logDebugTagged("此次interact结束了 成功  cmd:" + 1, "dataIO");
		}
		return ret;
	}

	/**
	 * Sets one value, in milliseconds, for both waits, replacing the defaults of 4000 for reading
	 * and 3000 for the header.
	 */
	public final void setTimeout(int timeout) {
		readTimeout = timeout;
		headerTimeout = timeout;
	}

	/**
	 * 对要使用的资源进行初始化，并标识状态
	 *
	 * @return 功能结果编码
	 */
	public final int open() {
		// Devices are prepared before opened is set. openRecorder always returns 0, so open()
		// always returns 0 too.
		openRecorder();
		opened = true;
		return 0;
	}

	/**
	 * 对资源进行释放，并停止线程工作，标识状态
	 *
	 * @return 功能结果编码
	 */
	public final int close() {

		// Clearing opened first lets running retry, parse and scan loops stop at their next check
		// before the devices are released.
		opened = false;
		innerClose();
		return 0;
	}

}
