/*
 * Exposes page commands to JavaScript running in a WebView. Each method marked as a JavaScript
 * interface forwards its arguments to a native method, so all behaviour lives on the managed side.
 * The class holds no state apart from the reference list, which keeps objects alive.
 */
package ralbedex;

public class JSBridge
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// These entries end in __export__ instead of a handler getter, so the managed methods are
		// bound as exported members.
		__md_methods = 
			"n_InvokeAction:(Ljava/lang/String;)V:__export__\n" +
			"n_CloseView:()V:__export__\n" +
			"n_DisableRefresh:()V:__export__\n" +
			"n_EnableRefresh:()V:__export__\n" +
			"n_LogoutUser:()V:__export__\n" +
			"n_LockScreen:()V:__export__\n" +
			"n_ReloadView:()V:__export__\n" +
			"n_SarahJobExecute:(Ljava/lang/String;Ljava/lang/String;)V:__export__\n" +
			"n_SarahScannerReadData:()V:__export__\n" +
			"n_SarahIsScannerReadData:()Z:__export__\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.JSBridge, Wrap.Android", JSBridge.class, __md_methods);
	}


	public JSBridge ()
	{
		super ();
		if (getClass () == JSBridge.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.JSBridge, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * On API 17 and later, page script can call only methods that carry this annotation, and
	 * WebView runs those calls on a background thread, not the UI thread.
	 */
	@android.webkit.JavascriptInterface
	public void invokeAction (java.lang.String action)
	{
		n_InvokeAction (action);
	}

	private native void n_InvokeAction (java.lang.String action);


	@android.webkit.JavascriptInterface
	public void closeView ()
	{
		n_CloseView ();
	}

	private native void n_CloseView ();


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
	public void reloadView ()
	{
		n_ReloadView ();
	}

	private native void n_ReloadView ();


	/**
	 * Both strings are passed through unchecked, so the native side has to handle null.
	 */
	@android.webkit.JavascriptInterface
	public void sarahJobExecute (java.lang.String job, java.lang.String data)
	{
		n_SarahJobExecute (job, data);
	}

	private native void n_SarahJobExecute (java.lang.String job, java.lang.String data);


	@android.webkit.JavascriptInterface
	public void sarahScannerReadData ()
	{
		n_SarahScannerReadData ();
	}

	private native void n_SarahScannerReadData ();


	/**
	 * The boolean result goes back to the calling script as a JavaScript boolean.
	 */
	@android.webkit.JavascriptInterface
	public boolean sarahIsScannerReadData ()
	{
		return n_SarahIsScannerReadData ();
	}

	private native boolean n_SarahIsScannerReadData ();

	/**
	 * Referenced objects stay reachable until monodroidClearReferences empties the list, and the
	 * list object itself is kept.
	 */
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
