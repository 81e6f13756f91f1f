/*
 * Serves as the Java peer of a managed page renderer extending crc643f46942d9dd1fff9.PageRenderer
 * without overriding any callback. Its empty method table means registration only links the
 * managed type name to this class. The three constructors mirror the superclass ones and activate
 * the managed object, and refList holds references the managed peer adds.
 */
package ralbedex;


public class WebViewPageRenderer
	extends crc643f46942d9dd1fff9.PageRenderer
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// No native methods are bound, so every view callback runs the inherited Java code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.WebViewPageRenderer, Wrap.Android", WebViewPageRenderer.class, __md_methods);
	}


	public WebViewPageRenderer (android.content.Context context)
	{
		super (context);
		// When a subclass is being built, getClass returns that subclass and activation is left to
		// it.
		if (getClass () == WebViewPageRenderer.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewPageRenderer, Wrap.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public WebViewPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == WebViewPageRenderer.class) {
			// Context and IAttributeSet in the type list line up with the two elements of the
			// argument array.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewPageRenderer, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public WebViewPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == WebViewPageRenderer.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewPageRenderer, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	/**
	 * Stays null until the first monodroidAddReference call and is only emptied after that.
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
