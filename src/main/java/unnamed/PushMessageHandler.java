package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.wasp.sdk.push.model.PushMessage;

/**
 * Base class for app handlers of push messages; subclasses implement handleMessage.
 */
public abstract class PushMessageHandler {

	/**
	 * Handler 方式处理推送消息。
	 * <p>
	 * 开发者需要继承此类，实现handleMessage方法
	 * 
	 * @param message
	 *            推送消息
	 * @param context
	 *            上下文对象
	 */
	public abstract boolean handleMessage(PushMessage message, Context context);

	/**
	 * Does nothing by default; subclasses may override it to see events.
	 */
	public void onEvent(String event, Bundle extra) {
		// do nothing.
	}
}
