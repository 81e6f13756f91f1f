// Stand-in for the Mono (Xamarin) runtime's TypeManager, which creates the managed peer of a Java
// object built from Java. There is no managed side here: it records the activation, so that the
// peers can be constructed and a caller can see which managed constructor would have run.
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager {
	private static final Map<Object, String> activations = Collections.synchronizedMap(new WeakHashMap<>());

	public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
		activations.put(instance, typeName + "(" + signature + ")#" + parameters.length);
	}

	/** "type(signature)#argument count" of the activation made for instance, or null. */
	public static String getActivation(Object instance) {
		return activations.get(instance);
	}
}
