package zenmeza.qpos.PosAudio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import zenmeza.qpos.comm.CommChannel;
import zenmeza.qpos.comm.ResultListener;

/**
 * Channel to a reader on the audio jack. The CommChannel exchange comes down to the audio calls:
 * sendPacket to transfer, prepare to openDevice, pollResponse to takeReadData and cancelPending
 * to stopTransfer.
 */
public abstract class AudioChannelBase extends CommChannel {
	/** Whether init got both a context and a listener. */
	protected boolean deviceReady = false;

	public boolean init(Context context, ResultListener listener) {
		deviceReady = attach(context, listener);
		return deviceReady;
	}

	public abstract int transfer(byte[] data, int flag, int timeout, boolean closeFirst);

	/** 8195 when the device is open. */
	protected int openDevice() {
		return 8195;
	}

	public void closeDevice() {
	}

	public void destroy() {
		closeDevice();
	}

	public byte[] takeReadData() {
		return null;
	}

	public void resetAudio() {
	}

	public void stopTransfer() {
	}

	public void startWorker() {
	}

	public void stopWorker() {
	}

	public void applyCsRow(int row) {
	}

	public byte[] buildWriteData() {
		return null;
	}

	@Override
	protected int sendPacket(byte[] data, int packetTag, int timeout, boolean noEncrypt) {
		return transfer(data, packetTag, timeout, noEncrypt);
	}

	@Override
	protected int prepare() {
		return openDevice();
	}

	@Override
	protected byte[] pollResponse() {
		return takeReadData();
	}

	@Override
	public void cancelPending() {
		stopTransfer();
	}

	/** Plays 16-bit little-endian mono PCM at 44100 Hz on the music stream, once. */
	public static void playData(byte[] pcm) {
		int size = Math.max(pcm.length, AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size,
				AudioTrack.MODE_STREAM);
		track.play();
		track.write(pcm, 0, pcm.length);
		track.stop();
		track.release();
	}
}
