/*
 * Passes the listener's integer result code to managed code: the static block registers the single
 * native method, and onResult forwards its value untouched.
 */
package mono.com.pax.dal;

public class IPhoneManager_IVSimAndESimListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IPhoneManager.IVSimAndESimListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onResult:(I)V:GetOnResult_IHandler:Com.Pax.Dal.IPhoneManagerVSimAndESimListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IPhoneManagerVSimAndESimListenerImplementor, Wrap.Devices.Teya.Neptune", IPhoneManager_IVSimAndESimListenerImplementor.class, __md_methods);
	}


	public IPhoneManager_IVSimAndESimListenerImplementor ()
	{
		super ();
		if (getClass () == IPhoneManager_IVSimAndESimListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IPhoneManagerVSimAndESimListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onResult (int p0)
	{
		n_onResult (p0);
	}

	private native void n_onResult (int p0);

	/**
	 * Created lazily on the first added reference, it keeps objects named by the managed side
	 * reachable from Java until monodroidClearReferences empties it; clearing keeps the list
	 * itself for later adds.
	 */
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
