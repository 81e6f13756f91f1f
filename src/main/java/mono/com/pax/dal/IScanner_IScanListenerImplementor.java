/*
 * Delivers scanner events to managed code: onRead carries a ScanResult, while onCancel and
 * onFinish signal without data. The static block registers all three native methods, the
 * constructor binds direct instances to their managed peer, and no callback inspects or stores its
 * argument before forwarding it.
 */
package mono.com.pax.dal;

public class IScanner_IScanListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IScanner.IScanListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCancel:()V:GetOnCancelHandler:Com.Pax.Dal.IScannerScanListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onFinish:()V:GetOnFinishHandler:Com.Pax.Dal.IScannerScanListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onRead:(Lcom/pax/dal/entity/ScanResult;)V:GetOnRead_Lcom_pax_dal_entity_ScanResult_Handler:Com.Pax.Dal.IScannerScanListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IScannerScanListenerImplementor, Wrap.Devices.Teya.Neptune", IScanner_IScanListenerImplementor.class, __md_methods);
	}


	public IScanner_IScanListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and an empty argument array, matching
		// this no-argument constructor.
		if (getClass () == IScanner_IScanListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IScannerScanListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onCancel ()
	{
		n_onCancel ();
	}

	private native void n_onCancel ();


	public void onFinish ()
	{
		n_onFinish ();
	}

	private native void n_onFinish ();


	public void onRead (com.pax.dal.entity.ScanResult p0)
	{
		n_onRead (p0);
	}

	private native void n_onRead (com.pax.dal.entity.ScanResult p0);

	private java.util.ArrayList refList;
	/**
	 * The same object may be added more than once; the list keeps duplicates until it is cleared.
	 */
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
