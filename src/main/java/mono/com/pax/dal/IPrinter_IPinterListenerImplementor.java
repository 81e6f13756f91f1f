/*
 * Relays the printer listener's outcome to managed code: onError forwards an integer code and
 * onSucc carries no data, each through its own registered native method, after the constructor has
 * bound the instance to its managed peer.
 */
package mono.com.pax.dal;

public class IPrinter_IPinterListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IPrinter.IPinterListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The native names and signatures here must match the private native methods declared
		// below, since registration resolves them by name and signature; a mismatch leaves a
		// callback unbound.
		__md_methods = 
			"n_onError:(I)V:GetOnPrinterListenerError_IHandler:Com.Pax.Dal.IPrinterPinterListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSucc:()V:GetOnPrinterListenerSuccessHandler:Com.Pax.Dal.IPrinterPinterListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IPrinterPinterListenerImplementor, Wrap.Devices.Teya.Neptune", IPrinter_IPinterListenerImplementor.class, __md_methods);
	}


	public IPrinter_IPinterListenerImplementor ()
	{
		super ();
		if (getClass () == IPrinter_IPinterListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IPrinterPinterListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onError (int p0)
	{
		n_onError (p0);
	}

	private native void n_onError (int p0);


	public void onSucc ()
	{
		n_onSucc ();
	}

	private native void n_onSucc ();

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
