// Stand-in for the managed app's ICallbackStub peer base class (a printer service's callback
// binder), which the project's Java peers extend. The managed app is not part of this build.
package crc640339beceb7c0e181;

public class ICallbackStub extends android.os.Binder {
	public ICallbackStub() {
		super();
	}

	public ICallbackStub(String descriptor) {
		super(descriptor);
	}
}
