/*
 * Callback through which the channel reports timings and data by id.
 */
package zenmeza.qpos.comm;

/**
 * @Description:  结果回调接口
 */
public interface ResultListener {
	public void onResult(int id, Object message);
}
