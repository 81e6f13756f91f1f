/*
 * Bridges the OCR listener's callbacks from Java into managed code through the Mono Android
 * runtime: the static block registers the native method table, the constructor binds each new
 * instance to a managed peer, and onError and onSucess pass their argument straight to the native
 * side.
 */
package mono.com.pax.dal;

public class IOCR_IOCRListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.IOCR.IOCRListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onError:(I)V:GetOnOCRError_IHandler:Com.Pax.Dal.IOCROCRListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSucess:(Lcom/pax/dal/entity/OCRResult;)V:GetOnOCRSuccess_Lcom_pax_dal_entity_OCRResult_Handler:Com.Pax.Dal.IOCROCRListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.IOCROCRListenerImplementor, Wrap.Devices.Teya.Neptune", IOCR_IOCRListenerImplementor.class, __md_methods);
	}


	public IOCR_IOCRListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class activates its managed peer here; a subclass
		// instance skips this activation.
		if (getClass () == IOCR_IOCRListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.IOCROCRListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onError (int p0)
	{
		n_onError (p0);
	}

	private native void n_onError (int p0);


	public void onSucess (com.pax.dal.entity.OCRResult p0)
	{
		n_onSucess (p0);
	}

	private native void n_onSucess (com.pax.dal.entity.OCRResult p0);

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
