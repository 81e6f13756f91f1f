// Stand-in for the Mono (Xamarin) runtime's registration of Java peers. The real runtime binds
// each peer's n_ methods to managed code; the managed code is not part of this build, so there is
// nothing to bind them to and registering does nothing: the peers load, and their n_ methods
// stay unbound.
package mono.android;

public class Runtime {
	public static void register(String managedType, Class<?> javaClass, String methodList) {
	}
}
