/*
 * Base for the scene modules that ModuleLoader creates through a no-argument constructor: on start
 * it calls isEnable and then startWork, and on stop it calls isEnable and then destroy; achieve
 * takes a message of type T.
 */
package unnamed;

import android.content.Context;

/**
 * 场景模块的基类
 */
public abstract class SceneModule<T> {

	// 启动模块
	public abstract void startWork(final Context context) ;


    public abstract boolean isEnable(final Context context);

	public abstract void achieve(final Context context, T msg) ;

    // 停止模块
	public abstract void destroy(final Context context);
}
