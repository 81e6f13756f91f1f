/*
 * Bridges EposResponseListener callbacks from Java into the managed runtime. onResponse hands its
 * ResponseModel straight to the native n_onResponse, which the static block ties to a managed
 * handler. Construction activates the managed peer for direct instances. refList keeps objects
 * passed to monodroidAddReference referenced until they are cleared.
 */
package mono.co.braveno.epos.integrationlib;

public class EposResponseListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		co.braveno.epos.integrationlib.EposResponseListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// The signature (Lco/braveno/epos/models/response/ResponseModel;)V describes one
		// ResponseModel argument and a void return, matching onResponse.
		__md_methods = 
			"n_onResponse:(Lco/braveno/epos/models/response/ResponseModel;)V:GetOnResponse_Lco_braveno_epos_models_response_ResponseModel_Handler:CO.Braveno.Epos.Integrationlib.IEposResponseListenerInvoker, Wrap.Devices.Teya.CommIntegration\n" +
			"";
		mono.android.Runtime.register ("CO.Braveno.Epos.Integrationlib.IEposResponseListenerImplementor, Wrap.Devices.Teya.CommIntegration", EposResponseListenerImplementor.class, __md_methods);
	}


	public EposResponseListenerImplementor ()
	{
		super ();
		if (getClass () == EposResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("CO.Braveno.Epos.Integrationlib.IEposResponseListenerImplementor, Wrap.Devices.Teya.CommIntegration", "", this, new java.lang.Object[] {  });
	}

	public void onResponse (co.braveno.epos.models.response.ResponseModel model)
	{
		n_onResponse (model);
	}

	private native void n_onResponse (co.braveno.epos.models.response.ResponseModel model);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a peer that never gets a reference allocates no
		// list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// The null check makes clearing a no-op when nothing was ever added.
		if (refList != null)
			refList.clear ();
	}
}
