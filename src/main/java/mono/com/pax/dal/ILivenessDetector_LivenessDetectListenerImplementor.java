/*
 * Relays all four ILivenessDetector.LivenessDetectListener callbacks into managed code. These are
 * two timing reports, an error with a code and message, and a success carrying a result list. Each
 * public method hands its arguments unchanged to a native method, and the static block binds all
 * four to one invoker type. The constructor activates the managed peer only for direct instances.
 * refList keeps added references reachable until they are cleared.
 */
package mono.com.pax.dal;

public class ILivenessDetector_LivenessDetectListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pax.dal.ILivenessDetector.LivenessDetectListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// In the signatures, (J)V is one long and (ILjava/lang/String;)V is an int followed by a
		// String. (Ljava/util/List;)V is a single List, and every entry returns void.
		__md_methods = 
			"n_onDetectTime:(J)V:GetOnDetectTimeLD_JHandler:Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onError:(ILjava/lang/String;)V:GetOnErrorLD_ILjava_lang_String_Handler:Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onInitTime:(J)V:GetOnInitTimeLD_JHandler:Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"n_onSuccess:(Ljava/util/List;)V:GetOnSuccessLD_Ljava_util_List_Handler:Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerInvoker, Wrap.Devices.Teya.Neptune\n" +
			"";
		mono.android.Runtime.register ("Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerImplementor, Wrap.Devices.Teya.Neptune", ILivenessDetector_LivenessDetectListenerImplementor.class, __md_methods);
	}


	public ILivenessDetector_LivenessDetectListenerImplementor ()
	{
		super ();
		if (getClass () == ILivenessDetector_LivenessDetectListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pax.Dal.ILivenessDetectorLivenessDetectListenerImplementor, Wrap.Devices.Teya.Neptune", "", this, new java.lang.Object[] {  });
	}

	public void onDetectTime (long time)
	{
		// The long value is passed as is, and no unit conversion happens here.
		n_onDetectTime (time);
	}

	private native void n_onDetectTime (long time);


	public void onError (int code, java.lang.String message)
	{
		// Both the code and the message are forwarded together in the same order.
		n_onError (code, message);
	}

	private native void n_onError (int code, java.lang.String message);


	public void onInitTime (long time)
	{
		// The value follows the same unconverted path as onDetectTime, but to a separate handler.
		n_onInitTime (time);
	}

	private native void n_onInitTime (long time);


	public void onSuccess (java.util.List results)
	{
		// The raw List carries no element type, so its contents reach the managed side without any
		// check here.
		n_onSuccess (results);
	}

	private native void n_onSuccess (java.util.List results);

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
