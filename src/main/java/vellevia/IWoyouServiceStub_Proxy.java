/*
 * Java peer implementing android.os.IInterface for the managed IWoyouServiceStub proxy type. Its
 * single interface method, asBinder, is answered by managed code through n_asBinder. Two
 * constructors activate the managed object for direct instances. One takes no arguments and the
 * other passes an IBinder to the managed constructor. refList keeps added Java references
 * reachable until cleared.
 */
package vellevia;

public class IWoyouServiceStub_Proxy
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// This handler comes from the IInterfaceInvoker in Mono.Android rather than from the
		// device assembly, because asBinder belongs to the platform IInterface.
		__md_methods = 
			"n_asBinder:()Landroid/os/IBinder;:GetAsBinderHandler:Android.OS.IInterfaceInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Woyou.Aidlservice.Jiuiv5.IWoyouServiceStub+Proxy, Wrap.Devices.SunmiP2", IWoyouServiceStub_Proxy.class, __md_methods);
	}


	public IWoyouServiceStub_Proxy ()
	{
		super ();
		// An empty signature string and an empty argument array select the managed parameterless
		// constructor.
		if (getClass () == IWoyouServiceStub_Proxy.class)
			mono.android.TypeManager.Activate ("Woyou.Aidlservice.Jiuiv5.IWoyouServiceStub+Proxy, Wrap.Devices.SunmiP2", "", this, new java.lang.Object[] {  });
	}


	public IWoyouServiceStub_Proxy (android.os.IBinder binder)
	{
		super ();
		// The signature string names the managed parameter type, so activation uses the
		// constructor taking an IBinder and passes binder as its one argument.
		if (getClass () == IWoyouServiceStub_Proxy.class)
			mono.android.TypeManager.Activate ("Woyou.Aidlservice.Jiuiv5.IWoyouServiceStub+Proxy, Wrap.Devices.SunmiP2", "Android.OS.IBinder, Mono.Android", this, new java.lang.Object[] { binder });
	}


	public android.os.IBinder asBinder ()
	{
		// The IBinder returned is whatever the managed side supplies, and the Java side does not
		// check it.
		return n_asBinder ();
	}

	private native android.os.IBinder n_asBinder ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
