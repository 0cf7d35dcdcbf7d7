/*
 * Starts and stops the scene modules that ModuleRegistry lists by class name. startModules creates
 * each listed class by reflection through its no-argument constructor, starts it only when it
 * reports itself enabled, and records it in the shared loadedModules map. stopModules destroys
 * recorded modules that now report themselves disabled and removes them from the map. Because the
 * map is keyed by class name, repeated start calls skip modules that are already running.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ModuleLoader {
	/**
	 * Keyed by fully qualified class name; holds only modules that were enabled and whose
	 * startWork returned normally.
	 */
	public static HashMap<String, SceneModule> loadedModules = new HashMap<String, SceneModule>();

	public static void startModules(final Context context) {
		if (context == null) {
			return ;
		}

		// Only the keys are used here; the integer types registered with each name play no part in
		// loading.
		HashMap<String, Integer> sceneTypes = ModuleRegistry.sceneTypes;

		Set<Map.Entry<String, Integer>> sceneSet = sceneTypes.entrySet();
		for (Map.Entry<String, Integer> entry : sceneSet) {
			try {
				String fullClazzName = entry.getKey();

				// 判断当前类是否在loadedModules里存在
				if (!fullClazzName.isEmpty() && !loadedModules.containsKey(fullClazzName)) {
					Class<? extends SceneModule> sceneModuleClazz =
							Class.forName(fullClazzName).asSubclass(SceneModule.class);

					if (sceneModuleClazz != null) {
						Constructor<? extends SceneModule> constructor =
								sceneModuleClazz.getDeclaredConstructor();
						// 反射能越过安全检查
						constructor.setAccessible(true);
						SceneModule module = constructor.newInstance();

						// A module that reports itself disabled is discarded, not stored, so the
						// next call creates it again and repeats the check.
						if (module.isEnable(context.getApplicationContext())) {
							// 启动类的work
							module.startWork(context.getApplicationContext());

							// 将启动的module加载到loadedModules
							loadedModules.put(fullClazzName, module);
						}
					}
				}
			} catch (ClassNotFoundException e) {
				// Each caught failure is printed and the loop moves on to the next registered
				// class.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	// 停止模块的运行
    public static void stopModules(final Context ctx) {
		// 准备已经停止的列表
		HashMap<String, SceneModule> stopModuleList = new HashMap<String, SceneModule>();

		// 遍历list将已经可以停的返回给stopModuleList
		Set<Map.Entry<String, SceneModule>> moduleList = loadedModules.entrySet();
		for(Map.Entry<String, SceneModule> entry : moduleList) {
			if (null == entry.getValue()) {
				continue;
			}
			SceneModule sceneModule = entry.getValue();
			// Modules that still report themselves enabled stay loaded and keep running.
			if (!sceneModule.isEnable(ctx)) {
				sceneModule.destroy(ctx);
				stopModuleList.put(entry.getKey(), entry.getValue());
			}
		}

		// 将已经停止的模块从loadedModules中移除
		Set<Map.Entry<String, SceneModule>> stopList = stopModuleList.entrySet();
		for (Map.Entry<String, SceneModule> stopModule : stopList) {
			if (!TextUtils.isEmpty(stopModule.getKey())) {
				loadedModules.remove(stopModule.getKey());
			}
		}
    }
}
