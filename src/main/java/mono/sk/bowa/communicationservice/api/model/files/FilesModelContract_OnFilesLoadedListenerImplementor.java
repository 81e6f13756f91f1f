/*
 * Acts as a Java listener for loading several files: filesLoaded passes the loaded List and
 * filesLoadingError reports failure, each forwarding unchanged to a native method bound through
 * the Mono Android runtime. Registration happens once when the class loads, and activation of the
 * managed peer happens when the object is constructed. refList holds objects the managed side
 * wants kept alive until it clears them.
 */
package mono.sk.bowa.communicationservice.api.model.files;

public class FilesModelContract_OnFilesLoadedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		sk.solnevik.communicationservice.api.model.files.FilesModelContract.OnFilesLoadedListener
{
	public static final String __md_methods;
	static {
		// The JNI signature (Ljava/util/List;)V must match the filesLoaded parameter, or the
		// runtime cannot bind n_filesLoaded to its handler.
		__md_methods = 
			"n_filesLoaded:(Ljava/util/List;)V:GetFilesLoaded_Ljava_util_List_Handler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFilesLoadedListenerInvoker, Wrap.Devices.Pegas\n" +
			"n_filesLoadingError:()V:GetFilesLoadingErrorHandler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFilesLoadedListenerInvoker, Wrap.Devices.Pegas\n" +
			"";
		mono.android.Runtime.register ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFilesLoadedListenerImplementor, Wrap.Devices.Pegas", FilesModelContract_OnFilesLoadedListenerImplementor.class, __md_methods);
	}

	public FilesModelContract_OnFilesLoadedListenerImplementor ()
	{
		super ();
		// The class check means only a direct instance activates the managed type here, while a
		// subclass instance skips this call.
		if (getClass () == FilesModelContract_OnFilesLoadedListenerImplementor.class)
			mono.android.TypeManager.Activate ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFilesLoadedListenerImplementor, Wrap.Devices.Pegas", "", this, new java.lang.Object[] {  });
	}

	public void filesLoaded (java.util.List p0)
	{
		n_filesLoaded (p0);
	}

	private native void n_filesLoaded (java.util.List p0);


	public void filesLoadingError ()
	{
		n_filesLoadingError ();
	}

	private native void n_filesLoadingError ();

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
