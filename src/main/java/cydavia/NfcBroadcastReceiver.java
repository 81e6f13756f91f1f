/*
 * Hands broadcast intents and NFC reader-mode tags to managed code. The static block registers the
 * native method table, the constructor binds a managed peer, and each callback forwards its
 * arguments to a native method.
 */
package cydavia;

public class NfcBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer,
		android.nfc.NfcAdapter.ReaderCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line gives a native method, its JNI signature and the handler used to bind it, and
		// the list ends with an empty string.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"n_onTagDiscovered:(Landroid/nfc/Tag;)V:GetOnTagDiscovered_Landroid_nfc_Tag_Handler:Android.Nfc.NfcAdapter/IReaderCallbackInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Wrap.Droid.Helpers.NfcBroadcastReceiver, Wrap.Android", NfcBroadcastReceiver.class, __md_methods);
	}


	public NfcBroadcastReceiver ()
	{
		super ();
		// Subclasses skip this step so that their own constructor activates the managed type that
		// matches the real class.
		if (getClass () == NfcBroadcastReceiver.class) {
			mono.android.TypeManager.Activate ("Wrap.Droid.Helpers.NfcBroadcastReceiver, Wrap.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);


	/**
	 * Reader mode calls this off the main thread, so the managed handler runs on that thread.
	 */
	public void onTagDiscovered (android.nfc.Tag tag)
	{
		n_onTagDiscovered (tag);
	}

	private native void n_onTagDiscovered (android.nfc.Tag tag);

	private java.util.ArrayList refList;
	/**
	 * Keeps obj strongly reachable from this peer, and the list is created on first use.
	 */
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
