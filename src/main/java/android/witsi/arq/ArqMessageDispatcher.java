package android.witsi.arq;

/**
 * Thread that holds one received message and the callback it was meant for. Its run body is empty.
 */
final class ArqMessageDispatcher extends Thread {

	private ArqCallback callback;
	private ArqMessage message;
	final ArqService service;

	public ArqMessageDispatcher(ArqService arqService, ArqCallback arqCallback,
			ArqMessage arqMessage) {
		super();
		this.service = arqService;

		this.callback = arqCallback;
		this.message = arqMessage;
	}

	@Override
	public final void run() {
		// ArqCallback 未声明回调方法，此处不分发消息
	}
}
