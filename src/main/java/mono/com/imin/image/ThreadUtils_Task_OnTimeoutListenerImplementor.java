/*
 * Bridges the ThreadUtils.Task OnTimeoutListener into the managed runtime. onTimeout carries no
 * data and calls the native n_onTimeout, which the static block registers against a managed
 * handler. Only direct instances activate a managed peer in the constructor. refList holds Java
 * references until monodroidClearReferences empties it.
 */
package mono.com.imin.image;

public class ThreadUtils_Task_OnTimeoutListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.imin.image.ThreadUtils.Task.OnTimeoutListener
{
	public static final String __md_methods;
	// Registers the managed type that backs this Java peer.
	static {
		// ()V means no arguments and a void return, so the managed side receives only the fact
		// that the call happened.
		__md_methods = 
			"n_onTimeout:()V:GetOnTimeoutHandler:Com.Imin.Image.ThreadUtils/Task/IOnTimeoutListenerInvoker, Wrap.Devices.iMinLibs\n" +
			"";
		mono.android.Runtime.register ("Com.Imin.Image.ThreadUtils+Task+IOnTimeoutListenerImplementor, Wrap.Devices.iMinLibs", ThreadUtils_Task_OnTimeoutListenerImplementor.class, __md_methods);
	}


	public ThreadUtils_Task_OnTimeoutListenerImplementor ()
	{
		super ();
		// Instances of a subclass do not reach this activation call.
		if (getClass () == ThreadUtils_Task_OnTimeoutListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Imin.Image.ThreadUtils+Task+IOnTimeoutListenerImplementor, Wrap.Devices.iMinLibs", "", this, new java.lang.Object[] {  });
	}

	public void onTimeout ()
	{
		n_onTimeout ();
	}

	private native void n_onTimeout ();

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
