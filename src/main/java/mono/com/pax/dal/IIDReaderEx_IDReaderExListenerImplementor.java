/*
 * Relays the IIDReaderEx.IDReaderExListener callbacks into managed code. A failure reaches onError
 * as an int and a result reaches onSuccess as an IDReadResult. Each passes unchanged into the
 * matching native method, and the static block registers those against managed handlers. Direct
 * instances activate their managed peer on construction. refList pins added references until they
 * are cleared.
 */
package mono.com.pax.dal;

public class IIDReaderEx_IDReaderExListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IIDReaderEx.IDReaderExListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// Both entries name the same invoker type, and they differ only in method name, signature
		// and connector.
		__md_methods = 
			"n_onError:(I)V:GetOnErrorReaderEx_IHandler:Com.Pax.Dal.IIDReaderExDReaderExListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSuccess:(Lcom/pax/dal/entity/IDReadResult;)V:GetOnSuccessReaderEx_Lcom_pax_dal_entity_IDReadResult_Handler:Com.Pax.Dal.IIDReaderExDReaderExListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IIDReaderExDReaderExListenerImplementor, Wrap.Devices.Teya.Neptune", IIDReaderEx_IDReaderExListenerImplementor.class, __md_methods);
	}


	public IIDReaderEx_IDReaderExListenerImplementor ()
	{
		super ();
		// A subclass instance fails the exact-class test and skips this call.
		if (getClass () == IIDReaderEx_IDReaderExListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IIDReaderExDReaderExListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onError (int code)
	{
		n_onError (code);
	}

	private native void n_onError (int code);


	public void onSuccess (com.pax.dal.entity.IDReadResult result)
	{
		// The result object is handed across as is, and a null result is forwarded without a
		// check.
		n_onSuccess (result);
	}

	private native void n_onSuccess (com.pax.dal.entity.IDReadResult result);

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
