/*
 * Bridges EposExtensionResponseListener callbacks from Java into a managed object. Java code calls
 * onResponse with an ExtensionResponseModel, and the call passes unchanged into the native
 * n_onResponse, which the static block binds to a managed handler. The constructor creates the
 * managed counterpart only for this exact class. refList holds Java objects added through
 * monodroidAddReference until monodroidClearReferences runs.
 */
package mono.co.braveno.epos.integrationlib;

public class EposExtensionResponseListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		co.braveno.epos.integrationlib.EposExtensionResponseListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// Each entry joins four parts with colons: the native method name, its JNI signature, the
		// managed connector, and the invoker type with its assembly.
		__md_methods = 
			"n_onResponse:(Lco/braveno/epos/models/response/ExtensionResponseModel;)V:GetOnResponse_Lco_braveno_epos_models_response_ExtensionResponseModel_Handler:CO.Braveno.Epos.Integrationlib.IEposExtensionResponseListenerInvoker, Wrap.Devices.Teya.CommIntegration\n" +
			"";
		mono.android.Runtime.register ("CO.Braveno.Epos.Integrationlib.IEposExtensionResponseListenerImplementor, Wrap.Devices.Teya.CommIntegration", EposExtensionResponseListenerImplementor.class, __md_methods);
	}


	public EposExtensionResponseListenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass instance skips this activation call.
		if (getClass () == EposExtensionResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("CO.Braveno.Epos.Integrationlib.IEposExtensionResponseListenerImplementor, Wrap.Devices.Teya.CommIntegration", "", this, new java.lang.Object[] {  });
	}

	public void onResponse (co.braveno.epos.models.response.ExtensionResponseModel model)
	{
		n_onResponse (model);
	}

	private native void n_onResponse (co.braveno.epos.models.response.ExtensionResponseModel model);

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
