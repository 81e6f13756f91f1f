/*
 * Hooks the page-finished event of a forms WebView client so that managed code runs after each
 * page load. Registration binds that one native method, and both constructors activate the managed
 * peer.
 */
package ralbedex;

public class JavascriptWebViewClient
	extends crc643f46942d9dd1fff9.FormsWebViewClient
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.JavascriptWebViewClient, Wrap.Android", JavascriptWebViewClient.class, __md_methods);
	}


	public JavascriptWebViewClient ()
	{
		super ();
		if (getClass () == JavascriptWebViewClient.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.JavascriptWebViewClient, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Passes the renderer to the managed constructor whose parameter type the signature string
	 * names, while the Java superclass receives no renderer here.
	 */
	public JavascriptWebViewClient (crc643f46942d9dd1fff9.WebViewRenderer renderer)
	{
		super ();
		if (getClass () == JavascriptWebViewClient.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.JavascriptWebViewClient, Wrap.Android", "Xamarin.Forms.Platform.Android.WebViewRenderer, Xamarin.Forms.Platform.Android", this, new java.lang.Object[] { renderer });
		}
	}


	/**
	 * WebView calls this for the main frame only, and url is the address that finished loading.
	 */
	public void onPageFinished (android.webkit.WebView view, java.lang.String url)
	{
		n_onPageFinished (view, url);
	}

	private native void n_onPageFinished (android.webkit.WebView view, java.lang.String url);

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
