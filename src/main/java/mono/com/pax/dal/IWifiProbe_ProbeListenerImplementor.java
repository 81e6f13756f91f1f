/*
 * Carries Wi-Fi probe events into managed code: onProbeItem forwards a pair of strings, onFailure
 * an integer code and onFinish a bare signal. Registration in the static block binds the three
 * native stubs, and each direct instance is attached to its managed peer on construction.
 */
package mono.com.pax.dal;

public class IWifiProbe_ProbeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IWifiProbe.ProbeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The onProbeItem entry's JNI signature, two String parameters returning void, must stay
		// in step with the parameter list of n_onProbeItem.
		__md_methods = 
			"n_onFailure:(I)V:GetOnFailure_IHandler:Com.Pax.Dal.IWifiProbeProbeListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onFinish:()V:GetOnFinishHandler:Com.Pax.Dal.IWifiProbeProbeListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onProbeItem:(Ljava/lang/String;Ljava/lang/String;)V:GetOnProbeItem_Ljava_lang_String_Ljava_lang_String_Handler:Com.Pax.Dal.IWifiProbeProbeListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IWifiProbeProbeListenerImplementor, Wrap.Devices.Teya.Neptune", IWifiProbe_ProbeListenerImplementor.class, __md_methods);
	}


	public IWifiProbe_ProbeListenerImplementor ()
	{
		super ();
		if (getClass () == IWifiProbe_ProbeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IWifiProbeProbeListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onFailure (int p0)
	{
		n_onFailure (p0);
	}

	private native void n_onFailure (int p0);


	public void onFinish ()
	{
		n_onFinish ();
	}

	private native void n_onFinish ();


	public void onProbeItem (java.lang.String p0, java.lang.String p1)
	{
		// Both strings pass through as given, null included, with no checking on the Java side.
		n_onProbeItem (p0, p1);
	}

	private native void n_onProbeItem (java.lang.String p0, java.lang.String p1);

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
