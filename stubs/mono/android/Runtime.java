// Stand-in for the Mono (Xamarin) runtime's registration of Java peers. The real runtime binds
// each peer's n_ methods to managed code; this one only records which managed type and methods
// each peer class registered, so that the peers load. The managed code is not part of this build.
package mono.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {
	private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
	private static final Map<Class<?>, String> methods = new ConcurrentHashMap<>();

	public static void register(String managedType, Class<?> javaClass, String methodList) {
		managedTypes.put(javaClass, managedType);
		methods.put(javaClass, methodList);
	}

	/** The managed type that javaClass registered, or null. */
	public static String getManagedType(Class<?> javaClass) {
		return managedTypes.get(javaClass);
	}

	/** The n_ method list that javaClass registered, or null. */
	public static String getMethods(Class<?> javaClass) {
		return methods.get(javaClass);
	}
}
