/*
 * Offers JavaScript in a tab WebView the same page commands as the other bridge, except for the
 * generic action and job methods, and forwards every call to a native method. A second constructor
 * lets the managed peer be activated with the tab it serves, passing that tab to the matching
 * managed constructor.
 */
package ralbedex;

public class JSBridgeTab
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_CloseView:()V:__export__\n" +
			"n_ReloadView:()V:__export__\n" +
			"n_DisableRefresh:()V:__export__\n" +
			"n_EnableRefresh:()V:__export__\n" +
			"n_LogoutUser:()V:__export__\n" +
			"n_LockScreen:()V:__export__\n" +
			"n_SarahScannerReadData:()V:__export__\n" +
			"n_SarahIsScannerReadData:()Z:__export__\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.JSBridgeTab, Wrap.Android", JSBridgeTab.class, __md_methods);
	}


	/**
	 * With no tab, the managed peer is built through its parameterless constructor, which the
	 * empty signature string selects.
	 */
	public JSBridgeTab ()
	{
		super ();
		if (getClass () == JSBridgeTab.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.JSBridgeTab, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public JSBridgeTab (ralbedex.WebViewTab tab)
	{
		super ();
		if (getClass () == JSBridgeTab.class) {
			// The signature string names the managed parameter type, so the runtime picks the
			// constructor that takes the tab and binds it to this same object.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.JSBridgeTab, Wrap.Android", "CustomRenderer.Droid.WebViewTab, Wrap.Android", this, new java.lang.Object[] { tab });
		}
	}


	@android.webkit.JavascriptInterface
	public void closeView ()
	{
		n_CloseView ();
	}

	private native void n_CloseView ();


	@android.webkit.JavascriptInterface
	public void reloadView ()
	{
		n_ReloadView ();
	}

	private native void n_ReloadView ();


	@android.webkit.JavascriptInterface
	public void disableRefresh ()
	{
		n_DisableRefresh ();
	}

	private native void n_DisableRefresh ();


	@android.webkit.JavascriptInterface
	public void enableRefresh ()
	{
		n_EnableRefresh ();
	}

	private native void n_EnableRefresh ();


	@android.webkit.JavascriptInterface
	public void logoutUser ()
	{
		n_LogoutUser ();
	}

	private native void n_LogoutUser ();


	@android.webkit.JavascriptInterface
	public void lockScreen ()
	{
		n_LockScreen ();
	}

	private native void n_LockScreen ();


	@android.webkit.JavascriptInterface
	public void sarahScannerReadData ()
	{
		n_SarahScannerReadData ();
	}

	private native void n_SarahScannerReadData ();


	/**
	 * Script calls this on the WebView's background thread, and the native result is returned
	 * unchanged.
	 */
	@android.webkit.JavascriptInterface
	public boolean sarahIsScannerReadData ()
	{
		return n_SarahIsScannerReadData ();
	}

	private native boolean n_SarahIsScannerReadData ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * A list that is still null stays null, so calling this before any add does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
