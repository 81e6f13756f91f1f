/*
 * Forwards key events from the PIN-entry listener to managed code: registration in the static
 * block maps onKeyEvent to its native stub, and the constructor attaches each direct instance to
 * its managed peer.
 */
package mono.com.pax.dal;

public class IPed_IPedInputPinListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IPed.IPedInputPinListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a native method and its JNI signature with the managed
		// handler getter and its owning type; the trailing empty string only closes the
		// concatenation.
		__md_methods = 
			"n_onKeyEvent:(Lcom/pax/dal/entity/EKeyCode;)V:GetOnKeyEvent_Lcom_pax_dal_entity_EKeyCode_Handler:Com.Pax.Dal.IPedPedInputPinListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IPedPedInputPinListenerImplementor, Wrap.Devices.Teya.Neptune", IPed_IPedInputPinListenerImplementor.class, __md_methods);
	}


	public IPed_IPedInputPinListenerImplementor ()
	{
		super ();
		if (getClass () == IPed_IPedInputPinListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IPedPedInputPinListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onKeyEvent (com.pax.dal.entity.EKeyCode p0)
	{
		n_onKeyEvent (p0);
	}

	private native void n_onKeyEvent (com.pax.dal.entity.EKeyCode p0);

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
