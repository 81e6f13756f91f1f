/*
 * Serves as the Java peer of a second managed WebView client. It follows the same pattern as
 * WebViewClientCustom: registration in the static block, activation in the constructor, and plain
 * forwarding of every callback to a native method. The difference is that it also forwards
 * shouldOverrideKeyEvent, so the managed side can claim key events before the WebView acts on
 * them. Keys the WebView does not handle still reach onUnhandledKeyEvent. refList keeps objects
 * reachable for the managed peer between monodroidAddReference and monodroidClearReferences.
 */
package ralbedex;


public class WebViewClientTabCustom
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// One line per native method, in the form name, JNI signature, handler getter. The
		// shouldOverrideKeyEvent entry takes a WebView and a KeyEvent and returns Z, a boolean,
		// matching the Java override below.
		__md_methods = 
			"n_shouldInterceptRequest:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;:GetShouldInterceptRequest_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n" +
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n" +
			"n_onPageStarted:(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V:GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler\n" +
			"n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onReceivedError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V:GetOnReceivedError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceError_Handler\n" +
			"n_onRenderProcessGone:(Landroid/webkit/WebView;Landroid/webkit/RenderProcessGoneDetail;)Z:GetOnRenderProcessGone_Landroid_webkit_WebView_Landroid_webkit_RenderProcessGoneDetail_Handler\n" +
			"n_shouldOverrideKeyEvent:(Landroid/webkit/WebView;Landroid/view/KeyEvent;)Z:GetShouldOverrideKeyEvent_Landroid_webkit_WebView_Landroid_view_KeyEvent_Handler\n" +
			"n_onReceivedHttpError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceResponse;)V:GetOnReceivedHttpError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceResponse_Handler\n" +
			"n_onUnhandledKeyEvent:(Landroid/webkit/WebView;Landroid/view/KeyEvent;)V:GetOnUnhandledKeyEvent_Landroid_webkit_WebView_Landroid_view_KeyEvent_Handler\n" +
			"";
		// The registration uses the managed name CustomRenderer.Droid.WebViewClientTabCustom,
		// which differs from the other client's name. Each Java class is therefore tied to its own
		// managed type even though both extend WebViewClient.
		mono.android.Runtime.register ("CustomRenderer.Droid.WebViewClientTabCustom, Wrap.Android", WebViewClientTabCustom.class, __md_methods);
	}


	public WebViewClientTabCustom ()
	{
		super ();
		// Skips activation when a subclass is being constructed, since getClass then returns that
		// subclass rather than this class.
		if (getClass () == WebViewClientTabCustom.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewClientTabCustom, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public android.webkit.WebResourceResponse shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// Returns the managed result unchanged, and null lets the WebView fetch the resource
		// normally.
		return n_shouldInterceptRequest (view, request);
	}

	private native android.webkit.WebResourceResponse n_shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	@Override
	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// True stops this WebView from loading the URL, and false lets it continue.
		return n_shouldOverrideUrlLoading (view, request);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	@Override
	public void onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon)
	{
		n_onPageStarted (view, url, favicon);
	}

	private native void n_onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon);


	@Override
	public void onPageFinished (android.webkit.WebView view, java.lang.String url)
	{
		n_onPageFinished (view, url);
	}

	private native void n_onPageFinished (android.webkit.WebView view, java.lang.String url);


	@Override
	public void onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error)
	{
		n_onReceivedError (view, request, error);
	}

	private native void n_onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error);


	@Override
	public boolean onRenderProcessGone (android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail)
	{
		// If this returns false, the WebViewClient contract lets the system terminate the app once
		// the renderer is gone.
		return n_onRenderProcessGone (view, detail);
	}

	private native boolean n_onRenderProcessGone (android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail);


	@Override
	public boolean shouldOverrideKeyEvent (android.webkit.WebView view, android.view.KeyEvent event)
	{
		// True means the app takes the key and the WebView ignores it. False lets the WebView
		// process it, and keys it then leaves unhandled come back through onUnhandledKeyEvent
		// below.
		return n_shouldOverrideKeyEvent (view, event);
	}

	private native boolean n_shouldOverrideKeyEvent (android.webkit.WebView view, android.view.KeyEvent event);


	@Override
	public void onReceivedHttpError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response)
	{
		n_onReceivedHttpError (view, request, response);
	}

	private native void n_onReceivedHttpError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response);


	@Override
	public void onUnhandledKeyEvent (android.webkit.WebView view, android.view.KeyEvent event)
	{
		n_onUnhandledKeyEvent (view, event);
	}

	private native void n_onUnhandledKeyEvent (android.webkit.WebView view, android.view.KeyEvent event);

	/**
	 * Allocated lazily by monodroidAddReference and emptied, not discarded, by
	 * monodroidClearReferences.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Repeated adds of one object are stored as separate entries.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// A null list means nothing was ever added, so there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
