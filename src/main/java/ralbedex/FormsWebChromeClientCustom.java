/*
 * Extends the forms web chrome client so that managed code handles new-window requests, JavaScript
 * console output and window closing for a WebView. Registration ties the three native methods to
 * managed handlers, and the constructor activates the managed peer. Each override forwards its
 * arguments unchanged, and anything not overridden here is left to the parent class.
 */
package ralbedex;

public class FormsWebChromeClientCustom
	extends crc643f46942d9dd1fff9.FormsWebChromeClient
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateWindow:(Landroid/webkit/WebView;ZZLandroid/os/Message;)Z:GetOnCreateWindow_Landroid_webkit_WebView_ZZLandroid_os_Message_Handler\n" +
			"n_onConsoleMessage:(Ljava/lang/String;ILjava/lang/String;)V:GetOnConsoleMessage_Ljava_lang_String_ILjava_lang_String_Handler\n" +
			"n_onCloseWindow:(Landroid/webkit/WebView;)V:GetOnCloseWindow_Landroid_webkit_WebView_Handler\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.FormsWebChromeClientCustom, Wrap.Android", FormsWebChromeClientCustom.class, __md_methods);
	}


	public FormsWebChromeClientCustom ()
	{
		super ();
		if (getClass () == FormsWebChromeClientCustom.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.FormsWebChromeClientCustom, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Returning true means the handler creates the window and must send resultMsg with the new
	 * WebView to its target; returning false cancels the request.
	 */
	public boolean onCreateWindow (android.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg)
	{
		return n_onCreateWindow (view, isDialog, isUserGesture, resultMsg);
	}

	private native boolean n_onCreateWindow (android.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg);


	/**
	 * This overload receives only the text, its line number and the source id, rather than a
	 * ConsoleMessage object.
	 */
	public void onConsoleMessage (java.lang.String message, int lineNumber, java.lang.String sourceId)
	{
		n_onConsoleMessage (message, lineNumber, sourceId);
	}

	private native void n_onConsoleMessage (java.lang.String message, int lineNumber, java.lang.String sourceId);


	/**
	 * The WebView passed in is the one that should be removed from the view tree.
	 */
	public void onCloseWindow (android.webkit.WebView window)
	{
		n_onCloseWindow (window);
	}

	private native void n_onCloseWindow (android.webkit.WebView window);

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
