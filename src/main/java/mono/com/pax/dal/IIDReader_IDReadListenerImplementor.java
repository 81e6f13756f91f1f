/*
 * Relays IIDReader.IDReadListener events into managed code. onRead carries an IDReadResult, while
 * onComplete carries nothing. Each one forwards to a native method that the static block binds to
 * a managed handler. The constructor activates a managed peer only for this exact class. refList
 * keeps added references until monodroidClearReferences runs.
 */
package mono.com.pax.dal;

public class IIDReader_IDReadListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IIDReader.IDReadListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// onComplete's ()V takes no arguments, and onRead's signature takes one IDReadResult. Both
		// return void.
		__md_methods = 
			"n_onComplete:()V:GetOnCompleteHandler:Com.Pax.Dal.IIDReaderDReadListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onRead:(Lcom/pax/dal/entity/IDReadResult;)V:GetOnRead_Lcom_pax_dal_entity_IDReadResult_Handler:Com.Pax.Dal.IIDReaderDReadListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IIDReaderDReadListenerImplementor, Wrap.Devices.Teya.Neptune", IIDReader_IDReadListenerImplementor.class, __md_methods);
	}


	public IIDReader_IDReadListenerImplementor ()
	{
		super ();
		if (getClass () == IIDReader_IDReadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IIDReaderDReadListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onComplete ()
	{
		// Only the event itself is forwarded, because no value accompanies completion.
		n_onComplete ();
	}

	private native void n_onComplete ();


	public void onRead (com.pax.dal.entity.IDReadResult result)
	{
		// The read result passes through unchanged, including a null.
		n_onRead (result);
	}

	private native void n_onRead (com.pax.dal.entity.IDReadResult result);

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
