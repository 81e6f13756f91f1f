/*
 * Serves as the Java peer of a managed WebView subclass. It adds no overrides, so the empty method
 * table makes registration only tie the managed type name to this class. Each of the five
 * constructors calls the matching WebView constructor first. It then activates the managed object
 * with a type list and an argument array that line up one to one. refList keeps objects reachable
 * for the managed peer until they are cleared.
 */
package ralbedex;


public class WebViewTab
	extends android.webkit.WebView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The empty table binds no native methods, so all WebView behaviour is the inherited one.
		__md_methods = 
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.WebViewTab, Wrap.Android", WebViewTab.class, __md_methods);
	}


	public WebViewTab (android.content.Context context)
	{
		super (context);
		// Activation is skipped for subclasses, whose getClass differs from WebViewTab.class.
		if (getClass () == WebViewTab.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewTab, Wrap.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public WebViewTab (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == WebViewTab.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewTab, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public WebViewTab (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == WebViewTab.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewTab, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public WebViewTab (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, boolean privateBrowsing)
	{
		super (context, attrs, defStyleAttr, privateBrowsing);
		if (getClass () == WebViewTab.class) {
			// privateBrowsing reaches the WebView constructor as a primitive. It is boxed to a
			// Boolean for activation and described as System.Boolean.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewTab, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Boolean, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, privateBrowsing });
		}
	}


	public WebViewTab (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == WebViewTab.class) {
			// This overload and the previous one both take four arguments, so the type list tells
			// them apart on the managed side. Here the fourth entry is Int32 for defStyleRes,
			// while the previous overload uses Boolean for privateBrowsing.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewTab, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	/**
	 * Lazily created and never reset to null, and it may hold the same object more than once.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
