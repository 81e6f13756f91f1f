/*
 * Relays ILPR.ILPRListener outcomes into managed code. A failure arrives at onError as an int code
 * and a success arrives at onSuccess as an LPRResult. Each passes directly to its native
 * counterpart, which the static block registers. Direct instances activate their managed object on
 * construction, and refList holds references added to the peer.
 */
package mono.com.pax.dal;

public class ILPR_ILPRListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.ILPR.ILPRListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// These are the two callback entries, (I)V for the int error code and one taking
		// com.pax.dal.entity.LPRResult for success.
		__md_methods = 
			"n_onError:(I)V:GetOnErrorLPR_IHandler:Com.Pax.Dal.ILPRLPRListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSuccess:(Lcom/pax/dal/entity/LPRResult;)V:GetOnSuccessLPR_Lcom_pax_dal_entity_LPRResult_Handler:Com.Pax.Dal.ILPRLPRListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.ILPRLPRListenerImplementor, Wrap.Devices.Teya.Neptune", ILPR_ILPRListenerImplementor.class, __md_methods);
	}


	public ILPR_ILPRListenerImplementor ()
	{
		super ();
		if (getClass () == ILPR_ILPRListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.ILPRLPRListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onError (int code)
	{
		// The error code is forwarded unchanged.
		n_onError (code);
	}

	private native void n_onError (int code);


	public void onSuccess (com.pax.dal.entity.LPRResult result)
	{
		n_onSuccess (result);
	}

	private native void n_onSuccess (com.pax.dal.entity.LPRResult result);

	/**
	 * The list stays null until monodroidAddReference first runs, and monodroidClearReferences
	 * empties it but keeps the list.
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
