/*
 * Gives managed code a Java callback object for a service stub without adding any methods of its
 * own. The empty table means there is nothing to bind, and the constructors only activate a
 * managed peer of the matching shape.
 */
package talridor;

public class PrintCallback
	extends crc640339beceb7c0e181.ICallbackStub
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Wrap.Devices.Sunmi.ServiceT1.PrintCallback, Wrap.Devices.SunmiT1", PrintCallback.class, __md_methods);
	}


	public PrintCallback ()
	{
		super ();
		if (getClass () == PrintCallback.class) {
			mono.android.TypeManager.Activate ("Wrap.Devices.Sunmi.ServiceT1.PrintCallback, Wrap.Devices.SunmiT1", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * descriptor goes both to the stub superclass and, as a string, to the managed constructor.
	 */
	public PrintCallback (java.lang.String descriptor)
	{
		super (descriptor);
		if (getClass () == PrintCallback.class) {
			mono.android.TypeManager.Activate ("Wrap.Devices.Sunmi.ServiceT1.PrintCallback, Wrap.Devices.SunmiT1", "System.String, mscorlib", this, new java.lang.Object[] { descriptor });
		}
	}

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
