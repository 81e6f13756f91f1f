/*
 * Serves as the Java peer of a managed WebView renderer built on
 * crc643f46942d9dd1fff9.WebViewRenderer. It registers three native methods and passes touch
 * dispatch, touch handling and scroll changes to them. Each of the three constructors calls the
 * matching superclass constructor first, then activates the managed object with the same
 * arguments. A colon-separated list of managed parameter types describes those arguments.
 */
package ralbedex;


public class WebViewHybridRenderer
	extends crc643f46942d9dd1fff9.WebViewRenderer
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// (IIII)V reads as four ints returning void, which matches onScrollChanged. The two touch
		// entries take a MotionEvent and return Z, a boolean.
		__md_methods = 
			"n_dispatchTouchEvent:(Landroid/view/MotionEvent;)Z:GetDispatchTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"n_onScrollChanged:(IIII)V:GetOnScrollChanged_IIIIHandler\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.WebViewHybridRenderer, Wrap.Android", WebViewHybridRenderer.class, __md_methods);
	}


	public WebViewHybridRenderer (android.content.Context context)
	{
		super (context);
		// Activates only for this exact class, because a subclass under construction makes
		// getClass differ.
		if (getClass () == WebViewHybridRenderer.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewHybridRenderer, Wrap.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public WebViewHybridRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == WebViewHybridRenderer.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewHybridRenderer, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public WebViewHybridRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == WebViewHybridRenderer.class) {
			// The type list has one entry per argument, in order: Context, IAttributeSet and
			// Int32. The Object array autoboxes defStyleAttr as an Integer to fill the Int32 slot.
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.WebViewHybridRenderer, Wrap.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	@Override
	public boolean dispatchTouchEvent (android.view.MotionEvent event)
	{
		// The boolean from the managed handler goes back to the parent view as the answer to
		// whether this view consumed the event.
		return n_dispatchTouchEvent (event);
	}

	private native boolean n_dispatchTouchEvent (android.view.MotionEvent event);


	@Override
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);


	@Override
	public void onScrollChanged (int left, int top, int oldLeft, int oldTop)
	{
		// Values are scroll offsets in pixels. Scrolling down 40 px from the top gives top 40 and
		// oldTop 0, with left and oldLeft unchanged.
		n_onScrollChanged (left, top, oldLeft, oldTop);
	}

	private native void n_onScrollChanged (int left, int top, int oldLeft, int oldTop);

	/**
	 * Created on first use and only cleared later, holding objects the managed peer needs kept
	 * alive.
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
