/*
 * Relays the two IFingerprintReader.FingerprintListener callbacks into managed code. onError
 * passes an int code and onSuccess passes a FingerprintResult. Each goes through its own native
 * method, and the static block binds both to a single invoker type. The constructor activates the
 * managed object for direct instances. refList keeps references added by monodroidAddReference
 * reachable until they are cleared.
 */
package mono.com.pax.dal;

public class IFingerprintReader_FingerprintListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IFingerprintReader.FingerprintListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// There are two entries, one per callback. (I)V takes a single int, and the second entry
		// takes a com.pax.dal.entity.FingerprintResult. Both return void.
		__md_methods = 
			"n_onError:(I)V:GetOnErrorFP_IHandler:Com.Pax.Dal.IFingerprintReaderFingerprintListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSuccess:(Lcom/pax/dal/entity/FingerprintResult;)V:GetOnSuccessFP_Lcom_pax_dal_entity_FingerprintResult_Handler:Com.Pax.Dal.IFingerprintReaderFingerprintListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IFingerprintReaderFingerprintListenerImplementor, Wrap.Devices.Teya.Neptune", IFingerprintReader_FingerprintListenerImplementor.class, __md_methods);
	}


	public IFingerprintReader_FingerprintListenerImplementor ()
	{
		super ();
		if (getClass () == IFingerprintReader_FingerprintListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IFingerprintReaderFingerprintListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onError (int code)
	{
		// The code is forwarded as received, with no check or mapping here.
		n_onError (code);
	}

	private native void n_onError (int code);


	public void onSuccess (com.pax.dal.entity.FingerprintResult result)
	{
		n_onSuccess (result);
	}

	private native void n_onSuccess (com.pax.dal.entity.FingerprintResult result);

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
