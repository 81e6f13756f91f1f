// Stand-in for the Mono (Xamarin) runtime's TypeManager, which creates the managed peer of a Java
// object built from Java. The managed code is not part of this build, so there is no peer to
// create: activating does nothing, and the Java peers can be constructed.
package mono.android;

public class TypeManager {
	public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
	}
}
