/*
 * Lets managed code decide how touch gestures are handled. GestureDetector calls onDown and
 * onFling here, and each result comes back from a native method once registration and peer
 * activation have set up the binding.
 */
package ralbedex;

public class CustomGestureListener
	extends android.view.GestureDetector.SimpleOnGestureListener
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The FF in the fling signature stands for the two float velocities.
		__md_methods = 
			"n_onDown:(Landroid/view/MotionEvent;)Z:GetOnDown_Landroid_view_MotionEvent_Handler\n" +
			"n_onFling:(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z:GetOnFling_Landroid_view_MotionEvent_Landroid_view_MotionEvent_FFHandler\n" +
			"";
		mono.android.Runtime.register ("CustomRenderer.Droid.CustomGestureListener, Wrap.Android", CustomGestureListener.class, __md_methods);
	}


	public CustomGestureListener ()
	{
		super ();
		if (getClass () == CustomGestureListener.class) {
			mono.android.TypeManager.Activate ("CustomRenderer.Droid.CustomGestureListener, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The value returned here tells GestureDetector whether the down event is consumed.
	 */
	public boolean onDown (android.view.MotionEvent event)
	{
		return n_onDown (event);
	}

	private native boolean n_onDown (android.view.MotionEvent event);


	/**
	 * e1 is the down event that began the fling and e2 is the current move event; the velocities
	 * are in pixels per second.
	 */
	public boolean onFling (android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY)
	{
		return n_onFling (e1, e2, velocityX, velocityY);
	}

	private native boolean n_onFling (android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY);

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
