/*
 * Serves as the Java side of a WebView client whose behaviour lives in a managed class run by the
 * Mono runtime. The static block registers the managed type name and a table of native methods.
 * The constructor activates the matching managed object. Each overridden WebViewClient callback
 * passes its arguments unchanged to a private native method and hands back whatever that returns.
 * The refList field holds objects the managed peer adds, so the Java heap keeps them reachable
 * until monodroidClearReferences empties the list.
 */
package ralbedex;


public class WebViewClientCustom
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry has three colon-separated parts: the native method name, its JNI signature
		// and the managed handler getter. Entries end in a newline. The signature must match the
		// declared native method: shouldOverrideUrlLoading ends in Z because it returns boolean,
		// while void callbacks such as onPageFinished end in V.
		__md_methods = 
			"n_shouldInterceptRequest:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;:GetShouldInterceptRequest_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n" +
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n" +
			"n_onPageStarted:(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V:GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler\n" +
			"n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onReceivedError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V:GetOnReceivedError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceError_Handler\n" +
			"n_onRenderProcessGone:(Landroid/webkit/WebView;Landroid/webkit/RenderProcessGoneDetail;)Z:GetOnRenderProcessGone_Landroid_webkit_WebView_Landroid_webkit_RenderProcessGoneDetail_Handler\n" +
			"n_onReceivedHttpError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceResponse;)V:GetOnReceivedHttpError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceResponse_Handler\n" +
			"n_onUnhandledKeyEvent:(Landroid/webkit/WebView;Landroid/view/KeyEvent;)V:GetOnUnhandledKeyEvent_Landroid_webkit_WebView_Landroid_view_KeyEvent_Handler\n" +
			"";
		// Binds the managed type, written as type name then assembly, to this Java class together
		// with the method table. It runs once when the class is initialised, before any instance
		// or native call exists.
		mono.android.Runtime.register ("CustomRenderer.Droid.WebViewClientCustom, Wrap.Android", WebViewClientCustom.class, __md_methods);
	}


	public WebViewClientCustom ()
	{
		super ();
		// getClass returns the runtime class, so this test fails when a Java subclass is being
		// built. Activation then happens only for an exact WebViewClientCustom, and a subclass
		// constructor can activate its own managed type.
		if (getClass () == WebViewClientCustom.class) {
			// The empty signature string and empty argument array select the managed parameterless
			// constructor.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewClientCustom, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public android.webkit.WebResourceResponse shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// A null from the managed side is passed straight back, and per WebViewClient that tells
		// the WebView to load the resource itself.
		return n_shouldInterceptRequest (view, request);
	}

	private native android.webkit.WebResourceResponse n_shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	@Override
	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// True from the managed handler cancels the load in this WebView, and false lets it
		// proceed.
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
		// Per WebViewClient, returning false here lets the system kill the app after the renderer
		// process dies, so the managed handler's answer decides whether the app survives.
		return n_onRenderProcessGone (view, detail);
	}

	private native boolean n_onRenderProcessGone (android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail);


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
	 * Created on the first added reference and afterwards only cleared, never reset to null, so at
	 * most one list is allocated per instance.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// ArrayList does no de-duplication, so adding the same object twice stores it twice until
		// the next clear.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Does nothing when no reference was ever added, because the list is still null then.
		if (refList != null)
			refList.clear ();
	}
}
