/*
 * Starts the launcher activity through its full lifecycle and calls static bridge methods
 * reflectively. It takes the first declared method whose name and argument count match, ignoring
 * access modifiers, and rethrows the method's own exception rather than the reflection wrapper.
 */
package com.Elvario;

import com.Elvario.mm.Cocos2dXFishMM;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;

/**
  *测试用：启动游戏，像 native 层那样调用桥接类的静态方法（JNI 不管访问权限）
 */
final class Game {

	static Cocos2dXFishMM start() {
		return Robolectric.buildActivity(Cocos2dXFishMM.class).setup().get();
	}

	static Object call(Class<?> bridge, String name, Object... args) throws Throwable {
		for (Method method : bridge.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				try {
					return method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}
}
